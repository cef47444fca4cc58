/*
 * Shows the results of the signatures flow's third step as a RecyclerView of cards, or an
 * empty-state message when the list is null or empty. newInstance packs the list and a success
 * flag into the arguments Bundle. onCreate unpacks them and reads padding sizes, and
 * onActivityCreated then chooses between the empty state and the adapter. The inner adapter binds
 * each SignaturesChildWrapper to a view holder. It styles every card green when the flag is true,
 * and red with the item's error message when it is false, so one instance shows a single outcome
 * for all its cards.
 */
package pt.inm.bai.ui.fragments.operations.signatures;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import pt.inm.bai.R;
import pt.inm.bai.entities.signatures.SignaturesChildWrapper;
import pt.inm.bai.helpers.DatesHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.views.CustomTextView;

/**
 * Signatures flow third step
 *
 */
public class SignaturesThirdStepPagerFragment extends BaseFragment {

    /**
     * Bundle keys used by both newInstance and onCreate. They must match for the list and the flag
     * to round-trip through the arguments.
     */
    private static final String SIGNATURES_DATA_ARG = "SIGNATURES_DATA_ARG";
    private static final String SIGNATURES_STATE_ARG = "SIGNATURES_STATE_ARG";

    /**
     * Set from the inflated layout by the generated ViewBinder, and set back to null by its
     * unbind.
     */
    @Bind(R.id.signatures_second_step_recycler) RecyclerView _recyclerView;
    @Bind(R.id.empty_state_layout) View _emptyStateLayout;
    @Bind(R.id.empty_state_msg) CustomTextView _emptyStateMessage;
    @Bind(R.id.empty_state_check_filter) CustomTextView _emptyStateFilterMessage;

    /**
     * The adapter reads this list directly by position, so it must stay non-null while an adapter
     * is attached.
     */
    private ArrayList<SignaturesChildWrapper> _signaturesList;
    /**
     * When true, every card gets the success style. When false, every card gets the error style
     * and shows its own error message.
     */
    boolean _successSignatures;

    /**
     * Pixel sizes read in onCreate and used as card padding in onBindViewHolder.
     */
    private int _padding;
    private int _bottomPadding;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.signatures_resume;
    }

    /**
     * The framework recreates fragments through a no-argument constructor, so state has to come
     * from the arguments set by newInstance.
     */
    public SignaturesThirdStepPagerFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Factory method to create a new instance of this fragment
     * @return A new instance of fragment SignaturesThirdStepPagerFragment.
     */
    public static SignaturesThirdStepPagerFragment newInstance(ArrayList<SignaturesChildWrapper> signaturesList,
                                                               boolean successSignatures) {
        // Keeping the data in arguments lets the list and flag survive recreation.
        // putParcelableArrayList requires the element type to be Parcelable.
        Bundle args = new Bundle();
        args.putParcelableArrayList(SIGNATURES_DATA_ARG, signaturesList);
        args.putBoolean(SIGNATURES_STATE_ARG, successSignatures);
        SignaturesThirdStepPagerFragment fragment = new SignaturesThirdStepPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Depends on newInstance having set the arguments. A fragment built with the bare
        // constructor has no Bundle here.
        _signaturesList = args.getParcelableArrayList(SIGNATURES_DATA_ARG);
        _successSignatures = args.getBoolean(SIGNATURES_STATE_ARG);

        // Both values are read from the same dimension resource. They are read here because
        // getResources needs the fragment to be attached.
        _padding = getResources().getDimensionPixelSize(R.dimen.signature_card_right_margin);
        _bottomPadding = getResources().getDimensionPixelSize(R.dimen.signature_card_right_margin);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // Setup Recycler View properties
        _recyclerView.setLayoutManager(new LinearLayoutManager(_screen));
        // A null list and an empty list are handled the same way. With zero items, the signatures
        // empty-state text is shown and the list is hidden.
        if (_signaturesList == null || _signaturesList.isEmpty()) {
            _emptyStateLayout.setVisibility(View.VISIBLE);
            _emptyStateMessage.setText(getStringFrom(R.string.empty_state_signatures));
            _recyclerView.setVisibility(View.GONE);
        } else {
            // Setup adapter
            _emptyStateLayout.setVisibility(View.GONE);
            _recyclerView.setVisibility(View.VISIBLE);
            _recyclerView.setAdapter(new SignatureThirdStepAdapter());
        }
        // The filter hint is hidden whichever branch ran above.
        _emptyStateFilterMessage.setVisibility(View.GONE);
    }

    // ============================================================================================
    //  View holder class definition used on our RecyclerView
    // ============================================================================================

    private class SignThirdStepViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView firstStatusImg;
        ImageView secondStatusImg;
        CustomTextView typologyText;
        CustomTextView originAccountText;
        CustomTextView destinationAccountText;
        CustomTextView destinationAccountLabel;
        CustomTextView amountText;
        CustomTextView amountLabel;
        View amountLayout;
        CardView groupLayout;
        CustomTextView dataText;
        View parentView;
        LinearLayout cardInnerLayout;
        LinearLayout statusLayout;
        CustomTextView statusLabel;
        CustomTextView statusText;
        CustomTextView signetStatusText;
        ImageView expandImg;

        /**
         * Looks up each card subview once per inflated card, so onBindViewHolder can reuse the
         * references on recycled rows. Each cast assumes the matching view type in the
         * signature_card layout.
         */
        public SignThirdStepViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.signature_card_view);
            firstStatusImg = (ImageView) view.findViewById(R.id.signature_card_status_1_img);
            secondStatusImg = (ImageView) view.findViewById(R.id.signature_card_status_2_img);
            typologyText = (CustomTextView) view.findViewById(R.id.signature_card_typology);
            originAccountText = (CustomTextView) view.findViewById(R.id.signature_card_origin_account);
            destinationAccountText = (CustomTextView) view.findViewById(R.id.signature_card_destination_account);
            destinationAccountLabel = (CustomTextView) view.findViewById(R.id.signature_card_destination_account_label);
            amountText = (CustomTextView) view.findViewById(R.id.signature_card_amount);
            amountLabel = (CustomTextView) view.findViewById(R.id.signature_card_amount_label);
            amountLayout = view.findViewById(R.id.signature_card_amount_layout);
            groupLayout = (CardView) view.findViewById(R.id.signature_card_group_card);
            dataText = (CustomTextView) view.findViewById(R.id.signature_card_date);
            parentView = view.findViewById(R.id.signature_card_parent);
            cardInnerLayout = (LinearLayout) view.findViewById(R.id.signature_card_inner_layout);
            statusLayout = (LinearLayout) view.findViewById(R.id.signature_card_status_layout);
            statusLabel = (CustomTextView) view.findViewById(R.id.signature_card_status_label);
            statusText = (CustomTextView) view.findViewById(R.id.signature_card_status_text);
            signetStatusText = (CustomTextView) view.findViewById(R.id.signature_card_signed_status_text);
            expandImg = (ImageView) view.findViewById(R.id.signature_card_expand_img);
        }
    }

    // ============================================================================================
    //  Adapter class definition used on our RecyclerView
    // ============================================================================================

    private class SignatureThirdStepAdapter extends RecyclerView.Adapter<SignThirdStepViewHolder> {

        @Override
        public SignThirdStepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself. The parent
            // is still passed so its layout params apply.
            View view = LayoutInflater.from(_screen).inflate(R.layout.signature_card, parent, false);
            return new SignThirdStepViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SignThirdStepViewHolder holder, int position) {
            // The position indexes straight into _signaturesList and stays within 0 to size minus
            // 1, as reported by getItemCount.
            SignaturesChildWrapper item = _signaturesList.get(position);
            // INVISIBLE hides the group card but keeps its space in the layout, unlike GONE.
            holder.groupLayout.setVisibility(View.INVISIBLE);
            // Pads left, right and bottom but not the top. For example, a 12px dimension gives
            // padding of 12, 0, 12, 12.
            holder.parentView.setPadding(_padding, 0, _padding, _padding);
            holder.typologyText.setText(item.getTypology());
            holder.originAccountText.setText(item.getOriginAccountNumber());
            String destAccount = item.getDestinationAccount();
            // TextUtils.isEmpty covers both null and "". The text is cleared as well, so a
            // recycled row does not show a previous item's account.
            if (TextUtils.isEmpty(destAccount)) {
                holder.destinationAccountLabel.setVisibility(View.INVISIBLE);
                holder.destinationAccountText.setText("");
            } else {
                holder.destinationAccountLabel.setVisibility(View.VISIBLE);
                holder.destinationAccountText.setText(item.getDestinationAccount());
            }
            // The amount is formatted together with the item's own currency by FormatterHelper.
            holder.amountText.setText(FormatterHelper.getValueFormattedWithCurrency(item.getAmount(), item.getCurrency()));
            // A new formatter is built on each bind, using a day/month/year pattern and the
            // device's default locale.
            holder.dataText.setText(DatesHelper.getDateFormatted(item.getDate(), new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())));
            // The signed-count text is built by SignaturesOperationFragment from the item's list
            // of signatures.
            holder.signetStatusText.setText(SignaturesOperationFragment.getSignedCountFormattedString(item.getSignatureList()));
            holder.expandImg.setAlpha(0.5f);
            // Mutually exclusive flows
            if (_successSignatures) {
                // Success styling sets a green border on the inner layout, plus dark and light
                // green fills on the group card and the amount area.
                holder.cardInnerLayout.setBackground(ContextCompat.getDrawable(_screen, R.drawable.signature_green_border));
                holder.groupLayout.setCardBackgroundColor(ContextCompat.getColor(_screen, R.color.color_green_dark_x));
                holder.amountLayout.setBackgroundColor(ContextCompat.getColor(_screen, R.color.color_green_light_x));
            } else { // ERROR (red) status
                holder.cardInnerLayout.setBackground(ContextCompat.getDrawable(_screen, R.drawable.signature_red_border));
                holder.groupLayout.setCardBackgroundColor(ContextCompat.getColor(_screen, R.color.pale_red_dark));
                holder.amountLayout.setBackgroundColor(ContextCompat.getColor(_screen, R.color.pale_red));
                // Error styling also reveals the status block, with a fixed label and the item's
                // own error message as the text.
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.statusLabel.setText(getStringFrom(R.string.status_error_signature));
                holder.statusText.setText(item.getErrorMessage());
            }
            // Common style
            holder.amountText.setTextColor(ContextCompat.getColor(_screen, R.color.color_white));
            // White text for the amount and its label is applied in both branches, over the green
            // or red amount background.
            holder.amountLabel.setTextColor(ContextCompat.getColor(_screen, R.color.color_white));
            // Elevation
            holder.cardView.setCardElevation(0);
            // Both cards lose their elevation and the outer card becomes transparent, so the
            // coloured inner border is the visible outline.
            holder.groupLayout.setCardElevation(0);
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(_screen, R.color.transparent));

            // First status image
            if (item.isExecuted()) {
                // Executed items get the signed icon and all other items get the group icon. Only
                // the first status image is set here.
                holder.firstStatusImg.setImageResource(R.drawable.icn_status_signed);
            } else {
                holder.firstStatusImg.setImageResource(R.drawable.icn_status_group);
            }
        }

        @Override
        public int getItemCount() {
            // This is only reached with a non-empty list, because onActivityCreated attaches the
            // adapter only in that branch.
            return _signaturesList.size();
        }
    }

}
