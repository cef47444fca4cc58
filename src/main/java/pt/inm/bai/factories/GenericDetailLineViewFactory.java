/*
 * Turns one server-described detail line into an Android view by looking up a creator for the
 * line's type in a static table and handing the work to it. The table is filled once when the
 * class loads, and createViewTo reads it on every call. Unknown types fall back to the name/value
 * creator, while a missing line or a missing type yields null after logging.
 */
package pt.inm.bai.factories;

import android.view.View;

import java.util.HashMap;

import pt.inm.bai.creators.details.GenericDetailLineViewAmountCreator;
import pt.inm.bai.creators.details.GenericDetailLineViewDateCreator;
import pt.inm.bai.creators.details.GenericDetailLineViewDecimalNumberCreator;
import pt.inm.bai.creators.details.GenericDetailLineViewHeaderCreator;
import pt.inm.bai.creators.details.GenericDetailLineViewNameValueCreator;
import pt.inm.bai.creators.details.GenericDetailLineViewNumberCreator;
import pt.inm.bai.creators.details.GenericDetailLineViewPhoneNumberCreator;
import pt.inm.bai.interfaces.GenericDetailLineViewCreator;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineType;
import pt.inm.webrequests.utils.DLog;

public class GenericDetailLineViewFactory
{
    private static final String TAG = GenericDetailLineViewFactory.class.getSimpleName();

    /**
     * Holds one shared creator instance per line type, so the same creator object serves every
     * line and every screen.
     */
    private static final HashMap<LineType, GenericDetailLineViewCreator> MAP;

    static
    {
        MAP = new HashMap<>();

        MAP.put(LineType.NAME_VALUE, new GenericDetailLineViewNameValueCreator());
        MAP.put(LineType.AMOUNT, new GenericDetailLineViewAmountCreator());
        MAP.put(LineType.DATE, new GenericDetailLineViewDateCreator());
        MAP.put(LineType.DECIMAL_NUMBER, new GenericDetailLineViewDecimalNumberCreator());
        MAP.put(LineType.NUMBER, new GenericDetailLineViewNumberCreator());
        MAP.put(LineType.PHONE_NUMBER, new GenericDetailLineViewPhoneNumberCreator());
        MAP.put(LineType.HEADER, new GenericDetailLineViewHeaderCreator());
    }

    public static View createViewTo(AuthenticatedMainScreen screen, LineResponseData response)
    {
        View view = null;

        if (response == null)
        {
            DLog.e(TAG, "createViewTo() lineResponseDate is null");
        }
        else
        {
            LineType lineType = response.getLineType();

            if (lineType == null)
            {
                DLog.e(TAG, "lineType is null");
            }
            else
            {
                // Any LineType value not registered above is drawn with the NAME_VALUE creator, so
                // this lookup never leaves a null creator.
                GenericDetailLineViewCreator viewLineCreator = MAP.get(lineType);
                if (viewLineCreator == null)
                {
                    viewLineCreator = MAP.get(LineType.NAME_VALUE);
                }
                view = viewLineCreator.createView(screen, response);
            }
        }

        // Null when the response or its line type is null; callers must handle that before adding
        // the view to a layout.
        return view;
    }
}
