/*
 * Builds a detail row that shows a header and a value from a LineResponseData. It always returns
 * an inflated view and has no null check.
 */
package pt.inm.bai.creators.details;

import android.view.View;
import android.widget.TextView;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.GenericDetailLineViewCreator;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;

public class GenericDetailLineViewHeaderCreator implements GenericDetailLineViewCreator {
    @Override
    public View createView(AuthenticatedMainScreen screen, LineResponseData lineResponseData) {
        // Inflated without a parent; the caller attaches it.
        View view = screen.getLayoutInflater().inflate(R.layout.generic_detail_line_view_header, null);

        TextView headerTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_header_label);
        TextView valueTextView = (TextView) view.findViewById(R.id.generic_detail_line_view_header_value);

        // Unlike the other row creators, this one uses the header field instead of the label and
        // keeps the layout's text size.
        headerTextView.setText(lineResponseData.getLineHeader());
        valueTextView.setText(lineResponseData.getLineValue());

        return view;
    }
}
