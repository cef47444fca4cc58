/*
 * Builds a detail row that shows a label and a phone number from a LineResponseData. It always
 * returns an inflated view, with no check on whether the phone field is set.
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

public class GenericDetailLineViewPhoneNumberCreator implements GenericDetailLineViewCreator {
    @Override
    public View createView(AuthenticatedMainScreen screen, LineResponseData lineResponseData) {
        // Inflated without a parent; the caller attaches the returned view.
        View view = screen.getLayoutInflater().inflate(R.layout.generic_detail_line_view_phone_number, null);

        TextView labelTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_phone_number_label);
        TextView valueTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_phone_number_value);

        labelTextView.setText(lineResponseData.getLineLabel());
        // The phone text is shown exactly as received, with no formatting.
        valueTextView.setText(lineResponseData.getLinePhone());
        // The size from GenericDetailsHelper is applied in sp units.
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GenericDetailsHelper.getTextDimension(lineResponseData));

        return view;
    }
}
