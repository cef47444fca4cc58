/*
 * Builds a detail row that shows a label and a plain decimal number from a LineResponseData. When
 * the line has no decimal value, it logs an error and returns null instead of a view.
 */
package pt.inm.bai.creators.details;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

import pt.inm.bai.R;
import pt.inm.bai.helpers.GenericDetailsHelper;
import pt.inm.bai.interfaces.GenericDetailLineViewCreator;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.webrequests.utils.DLog;

public class GenericDetailLineViewDecimalNumberCreator implements GenericDetailLineViewCreator {

    private static final String TAG = GenericDetailLineViewDecimalNumberCreator.class.getSimpleName();

    @Override
    public View createView(AuthenticatedMainScreen screen, LineResponseData lineResponseData) {
        // Stays null when the number is missing, so callers must handle a null result.
        View view = null;

        BigDecimal number = lineResponseData.getLineDecimal();

        if (number == null) {
            DLog.e(TAG, "createView() number is null");
        } else {
            view = screen.getLayoutInflater().inflate(R.layout.generic_detail_line_view_decimal_number, null);

            TextView labelTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_decimal_number_label);
            TextView valueTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_decimal_number_value);

            labelTextView.setText(lineResponseData.getLineLabel());
            // BigDecimal's own string form is shown, with no grouping or currency, and its scale
            // is kept; for example, 12.50 is shown as "12.50", not "12.5".
            valueTextView.setText(String.valueOf(number));
            // The size from GenericDetailsHelper is applied in sp units.
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GenericDetailsHelper.getTextDimension(lineResponseData));
        }

        return view;
    }
}
