/*
 * Presents a list of voucher entries as spinner rows, using the list passed in directly with no
 * sorting or filtering. Each row recycles its inflated view through a holder stored in the view
 * tag and shows a label made from the entry's units description and amount description.
 */
package pt.inm.bai.adapter.emis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher.EmiVoucherResponseData;

public class EmiVoucherProductAdapter extends BaseAdapter {

	private Context _context;

	private ArrayList<EmiVoucherResponseData> _amountList;

	public EmiVoucherProductAdapter(Context context, ArrayList<EmiVoucherResponseData> amountList) {
		_context = context;
		_amountList = amountList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AmountViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.payment_spinner_row, parent, false);
			viewHolder = new AmountViewHolder();
			viewHolder.productAmountName = (CustomTextView) convertView.findViewById(R.id.payment_spinner_row_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AmountViewHolder) convertView.getTag();
		}

		EmiVoucherResponseData item = getItem(position);

		// Uses the two-argument formatter with no currency. Unlike the refill and special-amount
		// adapters there is no USER_SPECIFIED branch, so every entry gets the same kind of label.
		String productName = FormatterHelper.formatProductAmount(item.getAmountInUnitsDescription(),
				item.getAmountDescription());
		viewHolder.productAmountName.setText(productName);

		return convertView;
	}

	@Override
	public int getCount() {
		return _amountList.size();
	}

	@Override
	public EmiVoucherResponseData getItem(int position) {
		return _amountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are a constant 0, so callers have to rely on position.
		return 0;
	}

	private class AmountViewHolder {
		CustomTextView productAmountName;
	}
}
