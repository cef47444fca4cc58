/*
 * Builds a detail row that shows a label and a formatted money amount from a LineResponseData.
 * When the line has no decimal value, it logs an error and returns null instead of a view.
 */
package pt.inm.bai.creators.details;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;

import pt.inm.bai.R;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.GenericDetailsHelper;
import pt.inm.bai.interfaces.GenericDetailLineViewCreator;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.webrequests.utils.DLog;

public class GenericDetailLineViewAmountCreator implements GenericDetailLineViewCreator {

    private static final String TAG = GenericDetailLineViewAmountCreator.class.getSimpleName();

    @Override
    public View createView(AuthenticatedMainScreen screen, LineResponseData lineResponseData) {
        // Stays null when the amount is missing, so callers must handle a null result.
        View view = null;

        BigDecimal lineDecimal = lineResponseData.getLineDecimal();

        if (lineDecimal == null) {
            DLog.e(TAG, "createView() amount is null");
        } else {
            // Inflating with a null parent means the caller must attach the view itself, and the
            // root's layout attributes are not applied until then.
            view = screen.getLayoutInflater().inflate(R.layout.generic_detail_line_view_amount, null);

            TextView labelTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_amount_label);
            TextView valueTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_amount_value);

            labelTextView.setText(lineResponseData.getLineLabel());
            // Formatting and styling of the amount with the line's currency are left to
            // FormatterHelper.
            FormatterHelper.applyFormatAndStyle(valueTextView, lineDecimal, lineResponseData.getLineCurrency(), false);
            // The size from GenericDetailsHelper is applied in sp, so it scales with the user's
            // font setting.
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GenericDetailsHelper.getTextDimension(lineResponseData));
        }

        return view;
    }
}
