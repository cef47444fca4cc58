/*
 * Builds a View for one LineResponseData detail line, given the authenticated screen as context.
 */
package pt.inm.bai.interfaces;

import android.view.View;

import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;

public interface GenericDetailLineViewCreator {

    View createView(AuthenticatedMainScreen screen, LineResponseData data);
}
