/*
 * Turns a refill response into spinner rows, one per entry of its refill detail list, using the
 * response's single currency for every amount. The constructor reorders that list in place so an
 * entry of type USER_SPECIFIED at the head moves to the tail. getView then labels that type with
 * the fixed other-amounts string, while every other entry gets a label built from its description,
 * amount and currency.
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
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.EmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.ListEmiRefillResponseData;

public class EmiRefillProductAdapter extends BaseAdapter {

	private Context _context;

	private ListEmiRefillResponseData _productResponseData;
	private ArrayList<EmiRefillResponseData> _amountList;
	private String _currency;

	public EmiRefillProductAdapter(Context context, ListEmiRefillResponseData listEmiRefillResponseData) {
		_context = context;
		_productResponseData = listEmiRefillResponseData;
		_amountList = listEmiRefillResponseData.getRefillDetails();
		_currency = listEmiRefillResponseData.getCurrency();

		// Runs before the adapter can be handed to any widget, so the positions used by getView
		// and getItem already reflect the reordered list.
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

		EmiRefillResponseData item = getItem(position);

		if (item.getType().equals("USER_SPECIFIED")) {
			viewHolder.productAmountName.setText(_context.getString(R.string.other_amounts));
		} else {
			String productName = FormatterHelper.formatProductAmount(item.getDescription(), item.getAmount(), _currency);
			viewHolder.productAmountName.setText(productName);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return _amountList.size();
	}

	@Override
	public EmiRefillResponseData getItem(int position) {
		return _amountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Only the first entry is checked: [USER_SPECIFIED, A, B] becomes [A, B, USER_SPECIFIED],
	 * while [A, USER_SPECIFIED, B] is left as is; a null or empty list is skipped.
	 */
	private void organizeList() {
		if (_amountList != null && !_amountList.isEmpty()) {
			EmiRefillResponseData firstItem = _amountList.get(0);

			if (firstItem.getType().equals("USER_SPECIFIED")) {
				_amountList.remove(0);
				_amountList.add(_amountList.size(), firstItem);
			}
		}
	}

	private class AmountViewHolder {
		CustomTextView productAmountName;
	}
}
