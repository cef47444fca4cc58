/*
 * Builds a detail row that shows a label and a date taken from a LineResponseData. When the line
 * has no date, it logs an error and returns null instead of a view.
 */
package pt.inm.bai.creators.details;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pt.inm.bai.R;
import pt.inm.bai.helpers.GenericDetailsHelper;
import pt.inm.bai.interfaces.GenericDetailLineViewCreator;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.webrequests.utils.DLog;

public class GenericDetailLineViewDateCreator implements GenericDetailLineViewCreator {

    private static final String TAG = GenericDetailLineViewDateCreator.class.getSimpleName();

    /**
     * The pattern gives a two-digit day, the full month name and a four-digit year. Month names
     * are in Portuguese because of the pt-AO locale, whatever the device language.
     */
    private static final SimpleDateFormat UI_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy", new Locale("pt", "AO"));

    @Override
    public View createView(AuthenticatedMainScreen screen, LineResponseData lineResponseData) {
        // Stays null when the date is missing, so callers must handle a null result.
        View view = null;

        Date lineDate = lineResponseData.getLineDate();

        if (lineDate == null) {
            DLog.e(TAG, "createView() date is null");
        } else {
            // Inflated without a parent; the caller attaches the returned view.
            view = screen.getLayoutInflater().inflate(R.layout.generic_detail_line_view_date, null);

            TextView labelTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_date_label);
            TextView valueTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_date_value);

            labelTextView.setText(lineResponseData.getLineLabel());
            valueTextView.setText(UI_DATE_FORMAT.format(lineDate));
            // The size from GenericDetailsHelper is applied in sp units.
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GenericDetailsHelper.getTextDimension(lineResponseData));
        }

        return view;
    }
}
