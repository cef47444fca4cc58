/*
 * Shows a dialog that sums up selected signature operations: a count line, then a list of amount
 * groups, each with one row per currency. newInstance parcels one SignatureDialogData into the
 * arguments, and onCreate reads it back and keeps its amount list. onCreateView inflates and binds
 * the layout, and onActivityCreated, which runs after the views exist, fills the text, close
 * button and list. When the data is null, that filling is skipped and the views keep their layout
 * defaults.
 */
package pt.inm.bai.ui.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.entities.signatures.SignatureDialogAmountData;
import pt.inm.bai.entities.signatures.SignatureDialogCurrencyData;
import pt.inm.bai.entities.signatures.SignatureDialogData;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.CustomTextView;

public class SignaturesSelectedDialogFragment extends DialogFragment {


    private static final String DIALOG_DATA_ARG = "DIALOG_DATA_ARG";


    @Bind(R.id.signature_info_dialog_text)                      CustomTextView  _selectedItemsText;
    @Bind(R.id.signature_info_dialog_close_btn)                 CustomTextView  _closeBtn;

    @Bind(R.id.signature_info_dialog_recycler)                  RecyclerView _signaturesRecycler;

    private SignatureDialogData _signatureDialogData;

    private ArrayList<SignatureDialogAmountData> _amountDataList;


    public static SignaturesSelectedDialogFragment newInstance(SignatureDialogData data) {

        Bundle args = new Bundle();
        args.putParcelable(DIALOG_DATA_ARG, data);

        SignaturesSelectedDialogFragment fragment = new SignaturesSelectedDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the InnerDialogStyle theme; setStyle has to be called here, before the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.InnerDialogStyle);

        Bundle args = getArguments();
        _signatureDialogData = args.getParcelable(DIALOG_DATA_ARG);

        // _amountDataList stays null without data, and in that case the adapter that reads it is
        // never installed.
        if(_signatureDialogData != null) {
            _amountDataList = _signatureDialogData.getAmountDataList();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(_signatureDialogData != null) {

            _signaturesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

            int selectedItemsCount = _signatureDialogData.getSelectedItems();

            StringBuilder selectedMessage = new StringBuilder();

            selectedMessage.append(selectedItemsCount).append(" ");

            // Exactly one picks the singular string; 0 and 2 or more pick the plural. For example,
            // 3 gives "3 " followed by the plural text.
            if(selectedItemsCount == 1) {
                selectedMessage.append(getString(R.string.signature_selected_operation));
            } else {
                selectedMessage.append(getString(R.string.signature_selected_operations));
            }

            _selectedItemsText.setText(selectedMessage);

            _closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast throws if the host activity is not a Screen.
                    Screen screen = (Screen) getActivity();

                    // A tap while the app is in the background is ignored and the dialog stays
                    // open.
                    if(screen.isAppInBackground()) return;

                    dismiss();
                }
            });

            _signaturesRecycler.setAdapter(new SignatureDialogAdapter());
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.signature_info_dialog, container, false);
        ButterKnife.bind(this, view);

        return view;
    }


    private class SignatureDialogAdapter extends RecyclerView.Adapter<SignatureDialogViewHolder> {

        @Override
        public SignatureDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.signature_info_dialog_row, parent, false);

            return new SignatureDialogViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SignatureDialogViewHolder holder, int position) {

            // Each list row is one amount group, taken from the outer fragment's list by position.
            SignatureDialogAmountData amountData = _amountDataList.get(position);

            holder.title.setText(amountData.getTitle());


            ArrayList<SignatureDialogCurrencyData> currencyDataList = amountData.getCurrencyDataList();

            // A recycled holder still has currency rows from its earlier position, so they are
            // cleared before this group's rows are added.
            holder.innerContainer.removeAllViews();

            for(SignatureDialogCurrencyData currencyData : currencyDataList) {

                // Inflated without a parent, so the row root's layout_ attributes are ignored and
                // addView gives it the container's default layout parameters.
                View innerView = LayoutInflater.from(getActivity()).inflate(R.layout.signatures_info_dialog_currency_row, null);

                CustomTextView currencyTitle = (CustomTextView) innerView.findViewById(R.id.signature_info_dialog_row_currency_title);
                CustomTextView currencyValue = (CustomTextView) innerView.findViewById(R.id.signature_info_dialog_row_currency_value);

                // The currency code is formatted into the amount_in string; the amount text is
                // shown as given.
                currencyTitle.setText(getString(R.string.amount_in, currencyData.getCurrency()));
                currencyValue.setText(currencyData.getAmount());

                holder.innerContainer.addView(innerView);
            }

        }

        @Override
        public int getItemCount() {
            // One row per amount group.
            return _amountDataList.size();
        }
    }


    /**
     * Holds the group title and the LinearLayout that receives one inflated row per currency.
     */
    private class SignatureDialogViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView title;
        public LinearLayout innerContainer;

        public SignatureDialogViewHolder(View itemView) {
            super(itemView);

            this.title = (CustomTextView) itemView.findViewById(R.id.signature_info_dialog_row_title);
            this.innerContainer = (LinearLayout) itemView.findViewById(R.id.signature_info_dialog_row_container);
        }
    }

}
