/*
 * Builds spinner rows from a special-payment amount response: its product detail list supplies one
 * row per entry, and its currency is applied to every formatted amount. Row views are recycled
 * through a holder kept in the view tag. Construction moves a leading USER_SPECIFIED entry to the
 * end, mutating the list obtained from getProductDetails, and rendering shows that entry as the
 * other-amounts string instead of a formatted amount.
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
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.EmiPaymentAmountResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.ListEmiPaymentAmountResponseData;

public class EmiSpecialAmountAdapter extends BaseAdapter {

	private Context _context;

	private ListEmiPaymentAmountResponseData _productResponseData;
	private ArrayList<EmiPaymentAmountResponseData> _amountList;
	private String _currency;

	public EmiSpecialAmountAdapter(Context context, ListEmiPaymentAmountResponseData listEmiPaymentAmountResponseData) {
		_context = context;
		_productResponseData = listEmiPaymentAmountResponseData;
		_amountList = listEmiPaymentAmountResponseData.getProductDetails();
		_currency = listEmiPaymentAmountResponseData.getCurrency();

		organizeList();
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

		EmiPaymentAmountResponseData item = getItem(position);

		// The literal type check picks the label; equals is called on getType(), so each entry
		// needs a non-null type by the time it is drawn.
		if (item.getType().equals("USER_SPECIFIED")) {
			viewHolder.productAmountName.setText(_context.getString(R.string.other_amounts));
		} else {
			String productName = FormatterHelper.formatProductAmount(item.getAmountDescription(), item.getAmount(),
					_currency);
			viewHolder.productAmountName.setText(productName);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return _amountList.size();
	}

	@Override
	public EmiPaymentAmountResponseData getItem(int position) {
		return _amountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void organizeList() {
		if (_amountList != null && !_amountList.isEmpty()) {
			EmiPaymentAmountResponseData firstItem = _amountList.get(0);

			if (firstItem.getType().equals("USER_SPECIFIED")) {
				_amountList.remove(0);
				// Appending at index size() puts the removed head after all remaining entries: a
				// four-entry list keeps its other three in order, and the former first item lands
				// at position 3.
				_amountList.add(_amountList.size(), firstItem);
			}
		}
	}

	private class AmountViewHolder {
		CustomTextView productAmountName;
	}
}
