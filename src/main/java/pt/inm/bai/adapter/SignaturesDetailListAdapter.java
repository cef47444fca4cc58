package pt.inm.bai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.ui.fragments.operations.signatures.SignaturesOperationDetailFragment.ListDetailSigned;
import pt.inm.bai.ui.fragments.operations.signatures.SignaturesOperationDetailFragment.ListDetailSignedRow;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.entities.responses.signatures.SignatureWeightResponseData;

/**
 * The signers of an operation under two headers: the first header opens the signed rows, the
 * second the rows still to sign (the order SignaturesOperationDetailFragment builds). A row shows
 * the signer, the weight of the signature in percent and, once signed, the date.
 */
public class SignaturesDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context _context;
    private List<ListDetailSigned> _dataList;

    public SignaturesDetailListAdapter(Context context, List<ListDetailSigned> dataList) {
        _context = context;
        _dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        return _dataList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(_context);
        if (viewType == ListDetailSigned.DETAIL_ROW_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.signatures_detail_list_header, parent, false));
        }
        return new SignatureViewHolder(inflater.inflate(R.layout.signatures_detail_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Only the first header in the list opens the signed rows.
            boolean signedHeader = isFirstHeader(position);
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.signedTitle.setVisibility(signedHeader ? View.VISIBLE : View.GONE);
            headerHolder.toSignTitle.setVisibility(signedHeader ? View.GONE : View.VISIBLE);
        } else {
            SignatureWeightResponseData signature = ((ListDetailSignedRow) _dataList.get(position)).getSignatureWeightResponseData();
            SignatureViewHolder rowHolder = (SignatureViewHolder) holder;
            rowHolder.name.setText(signature.getName());
            rowHolder.weight.setText(String.format("%d%%", signature.getWeight()));
            rowHolder.date.setText(signature.getSignDate() != null
                    ? DataHelper.formatDate(signature.getSignDate(), DataHelper.createSimpleDateFormat(DataHelper.FORMAT_DATE))
                    : "");
        }
    }

    @Override
    public int getItemCount() {
        return _dataList.size();
    }

    private boolean isFirstHeader(int position) {
        for (int i = 0; i < position; i++) {
            if (_dataList.get(i).getType() == ListDetailSigned.DETAIL_ROW_HEADER) {
                return false;
            }
        }
        return true;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        CustomTextView signedTitle;
        CustomTextView toSignTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            signedTitle = (CustomTextView) itemView.findViewById(R.id.signatures_detail_list_header_signed);
            toSignTitle = (CustomTextView) itemView.findViewById(R.id.signatures_detail_list_header_to_sign);
        }
    }

    private static class SignatureViewHolder extends RecyclerView.ViewHolder {
        CustomTextView name;
        CustomTextView weight;
        CustomTextView date;

        SignatureViewHolder(View itemView) {
            super(itemView);
            name = (CustomTextView) itemView.findViewById(R.id.signatures_detail_list_row_name);
            weight = (CustomTextView) itemView.findViewById(R.id.signatures_detail_list_row_weight);
            date = (CustomTextView) itemView.findViewById(R.id.signatures_detail_list_row_date);
        }
    }
}
