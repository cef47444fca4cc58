/*
 * Shows one card's details as a page in a pager. newInstance stores the card data in the fragment
 * arguments, onCreate reads it back, and onActivityCreated writes the account number, owner, type,
 * number, status and expiry date into the bound text views. The fragment must be created through
 * newInstance so that the arguments exist.
 */
package pt.inm.bai.ui.screens.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;
import pt.inm.banka.webrequests.entities.responses.card.CardResponseData;

public class CardInformationFragment extends BasePagerFragment {
    private static final String CARD_INFORMATION_BUNDLE = ":CARD_INFORMATION_BUNDLE:";
    private CardResponseData cardResponseData;

    @Bind(R.id.card_information_fragment_account) TextView card_information_fragment_account;
    @Bind(R.id.card_information_first_owner) TextView card_information_first_owner;
    @Bind(R.id.card_information_type_card) TextView card_information_type_card;
    @Bind(R.id.card_information_number_card) TextView card_information_number_card;
    @Bind(R.id.card_information_status) TextView card_information_status;
    @Bind(R.id.card_information_expiration_date) TextView card_information_expiration_date;

    public CardInformationFragment() {
    }

    /**
     * Putting the card in the arguments bundle, not a field, means Android can restore it when it
     * recreates the fragment.
     */
    public static CardInformationFragment newInstance(CardResponseData cardResponseData) {
        CardInformationFragment fragment = new CardInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CARD_INFORMATION_BUNDLE,cardResponseData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null if the fragment was built with the bare constructor instead of
        // newInstance, which makes this line throw.
        cardResponseData = getArguments().getParcelable(CARD_INFORMATION_BUNDLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // Runs after onCreate, so cardResponseData is already set; the account number goes through
        // FormatterHelper, while the other fields are shown as received.
        card_information_fragment_account.setText(FormatterHelper.formatAccountNumber(cardResponseData.getAccountNumber()));
        card_information_first_owner.setText(cardResponseData.getName());
        card_information_type_card.setText(cardResponseData.getType());
        card_information_number_card.setText(cardResponseData.getCardNumber());
        card_information_status.setText(cardResponseData.getStatusDescriptive());

        // The pattern gives a two-digit month, a spaced hyphen and a four-digit year, with no day.
        card_information_expiration_date.setText(DataHelper.formatDate(cardResponseData.getExpiryDate(), DataHelper.createSimpleDateFormat("MM - yyyy")));

    }

    @Override
    public int getTitleId() {
        return R.string.information;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.card_information_fragment;
    }
}
