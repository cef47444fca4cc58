/*
 * Builds a detail row that shows a label and an integer from a LineResponseData. When the line has
 * no number, it logs an error and returns null instead of a view.
 */
package pt.inm.bai.creators.details;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import pt.inm.bai.R;
import pt.inm.bai.helpers.GenericDetailsHelper;
import pt.inm.bai.interfaces.GenericDetailLineViewCreator;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.webrequests.utils.DLog;

public class GenericDetailLineViewNumberCreator implements GenericDetailLineViewCreator {

    private static final String TAG = GenericDetailLineViewNumberCreator.class.getSimpleName();

    @Override
    public View createView(AuthenticatedMainScreen screen, LineResponseData lineResponseData) {
        // Stays null when the number is missing, so callers must handle a null result.
        View view = null;

        Integer lineNumber = lineResponseData.getLineNumber();

        if (lineNumber == null) {
            DLog.e(TAG, "createView() number is null");
        } else {
            view = screen.getLayoutInflater().inflate(R.layout.generic_detail_line_view_number, null);

            TextView labelTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_number_label);
            TextView valueTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_number_value);

            labelTextView.setText(lineResponseData.getLineLabel());
            // The null check above stops String.valueOf from rendering a missing value as "null".
            // For example, 42 is shown as "42", with no grouping.
            valueTextView.setText(String.valueOf(lineNumber));
            // The size from GenericDetailsHelper is applied in sp units.
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GenericDetailsHelper.getTextDimension(lineResponseData));
        }

        return view;
    }
}
