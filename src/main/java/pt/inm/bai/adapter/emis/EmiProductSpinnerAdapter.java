/*
 * Feeds a list of product response objects to a spinner or list widget, one row per entry, each
 * row a single text view showing the entry's description. Rows are inflated once and then
 * recycled: a holder caching the text view is stored in the row's tag and fetched back when the
 * widget passes in a previously built view.
 */
package pt.inm.bai.adapter.emis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products.EmiPaymentProductResponseData;

public class EmiProductSpinnerAdapter extends BaseAdapter {

	private Context _context;
	private ArrayList<EmiPaymentProductResponseData> _productList;

	public EmiProductSpinnerAdapter(Context context, ArrayList<EmiPaymentProductResponseData> productList) {
		_productList = productList;
		_context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.payment_spinner_row, parent, false);
			viewHolder = new ProductViewHolder();
			viewHolder.productName = (CustomTextView) convertView.findViewById(R.id.payment_spinner_row_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) convertView.getTag();
		}

		viewHolder.productName.setText(getItem(position).getDescription());

		return convertView;
	}

	@Override
	public int getCount() {
		return _productList.size();
	}

	@Override
	public EmiPaymentProductResponseData getItem(int position) {
		return _productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart; a selection has to be resolved by
		// position through getItem.
		return 0;
	}

	private class ProductViewHolder {
		CustomTextView productName;
	}
}
