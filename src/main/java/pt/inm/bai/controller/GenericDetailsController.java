/*
 * Fills a GenericDetailsView once, at construction, with one child view per detail line. Each view
 * is built by GenericDetailLineViewFactory and added in list order. A null list or a null line is
 * logged and skipped, so no view is added for it.
 */
package pt.inm.bai.controller;

import android.view.View;

import java.util.List;

import pt.inm.bai.factories.GenericDetailLineViewFactory;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.GenericDetailsView;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.webrequests.utils.DLog;

public class GenericDetailsController extends BaseController<AuthenticatedMainScreen> {

    private static final String TAG = GenericDetailsController.class.getSimpleName();

    private GenericDetailsView _genericDetailsView;

    private List<LineResponseData> _lines;

    public GenericDetailsController(AuthenticatedMainScreen screen, GenericDetailsView genericDetailsView, List<LineResponseData> lines) {
        super(screen);

        _genericDetailsView = genericDetailsView;

        _lines = lines;

        populateDetailLines(_lines);

    }

    /**
     * A null list adds nothing; otherwise the lines are added in iteration order.
     */
    private void populateDetailLines(List<LineResponseData> lines) {
        if (lines != null) {
            for (LineResponseData line : lines) {
                populateDetailLine(line);
            }
        } else {
            DLog.e(TAG, "populateDetails() lines is null");
        }
    }

    /**
     * A null entry is logged and skipped, so the remaining lines are still added.
     */
    private void populateDetailLine(LineResponseData line) {
        if (line != null) {
            View view = GenericDetailLineViewFactory.createViewTo(_screen, line);
            _genericDetailsView.addView(view);
        } else {
            DLog.e(TAG, "populateDetailLine() line is null");
        }
    }
}
