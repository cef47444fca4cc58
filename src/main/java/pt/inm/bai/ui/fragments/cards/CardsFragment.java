/*
 * Shows the user's cards as a swipeable carousel, with a tabbed detail pager for the selected
 * card, and lets the user cancel the card on screen. onActivityCreated styles the carousel and
 * starts the list request. Its success handler caches the array, builds the adapters in
 * setDataCard and refreshes the toolbar, which shows a cancel icon only once adapters exist. The
 * icon opens a confirmation dialog carrying the card and its position. The dialog's view hook
 * fills the reason fields, and a positive click runs cancelCard, which shows the server message on
 * success and reloads the list.
 */
package pt.inm.bai.ui.fragments.cards;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.adapter.CardViewPagerAdapter;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.card.CardCancelRequest;
import pt.inm.banka.webrequests.entities.responses.card.CardResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public class CardsFragment extends ServiceBaseFragment {
    //========================================================================
    // Constants
    //========================================================================
    private static final int DIALOG_CANCEL_CARD_ID = 1;
    private static final int DIALOG_CONFIRMATION_CANCEL_CARD_ID = 2;
    /**
     * A layout resource id, passed as the view argument that the cancel confirmation dialog
     * inflates.
     */
    private static final int DIALOG_PARTIAL_CANCEL_CARD = R.layout.cancel_card_partial_layout;
    /**
     * Bundle keys that carry the selected card and its carousel position in the cancel dialog's
     * extras.
     */
    private static final String CARD_RESPONSE_DATA_BUNDLE_DIALOG = ":CARD_RESPONSE_DATA_BUNDLE_DIALOG:";
    private static final String CARD_POS_RESPONSE_DATA_BUNDLE_DIALOG = ":CARD_POS_RESPONSE_DATA_BUNDLE_DIALOG:";
    /**
     * Request ids let onRequestRetry tell which request needs to be sent again.
     */
    private static final int GET_LIST_WEB_REQUEST_ID = 1;
    private static final int CANCEL_WEB_REQUEST_ID = 2;
    //========================================================================
    // Fields
    //========================================================================
    private BaiWebRequest _listCardBaiWebRequest;
    /**
     * Latest list result. CardPagerAdapter reads this field by position, so onRequestSuccess
     * assigns it before setDataCard builds that adapter.
     */
    private CardResponseData[] _cardsResponseDataArray;
    private BaiWebRequest _cancelCardBaiWebRequest;
    private CardPagerAdapter _cardViewPagerAdapter;
    /**
     * One detail adapter per card, indexed like the carousel. It is null when there are no cards,
     * which also keeps the cancel icon out of the toolbar.
     */
    private CardViewPagerAdapter[] _cardViewPagerAdapters;
    private Spinner _spinnerReason;
    /**
     * Last spinner choice, written by the dialog's selection listener and read by cancelCard.
     */
    private String _reasonSelected;
    private String _arrReason[];
    /**
     * Free-text reason field from the dialog. When it holds text, that text replaces the spinner
     * choice.
     */
    private EditText _reasonToCancel;
    /**
     * Milliseconds that the cancel icon stays disabled after a tap.
     */
    private static final int TIME_TO_WAIT_CLICK_CANCEL_CARD = 500;

    @Bind(R.id.cards_fragment_cards_viewpager)
    ViewPager _cardViewPager;
    @Bind(R.id.cards_fragment_info_tab_layout)
    TabLayout _cardsFragmentInfoTabLayout;
    @Bind(R.id.cards_fragment_info_viewpager)
    ViewPager _cardsFragmentInfoViewpager;
    @Bind(R.id.cards_fragment_info)
    View _cardFragmentInfoLayout;
    @Bind(R.id.card_fragment_empty_state)
    View _emptyState;
    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;
    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateFilterMsg;

    //========================================================================
    // Constructors
    //========================================================================
    public static CardsFragment newInstance(String toolbarName) {
        Bundle args = new Bundle();
        // Sets the toolbar title in the fragment arguments, so it is still there when the system
        // recreates the fragment.
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        CardsFragment frag = new CardsFragment();
        frag.setArguments(args);
        return frag;
    }

    //========================================================================
    // Lifecycle
    //========================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebRequest();
    }

    private void initWebRequest() {
        // Both request objects are built once per instance, so a retry reuses the same id. They
        // differ in their fourth flag.
        _listCardBaiWebRequest = new BaiWebRequest(getWebRequestsContext(), GET_LIST_WEB_REQUEST_ID, true, true);
        _cancelCardBaiWebRequest = new BaiWebRequest(getWebRequestsContext(), CANCEL_WEB_REQUEST_ID, true, false);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.cards_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // Let the neighbouring cards show at the edges of the view pager
        _cardViewPager.setClipToPadding(false);
        // The padding insets the current page, and the margin spaces the pages apart.
        int dimPaddingPager = getResources().getDimensionPixelSize(R.dimen.card_pager_padding);
        int dimMarginPager = getResources().getDimensionPixelSize(R.dimen.card_pager_margin);
        _cardViewPager.setPadding(dimPaddingPager, 0, dimPaddingPager, 0);
        _cardViewPager.setPageMargin(dimMarginPager);
        // Hides the filter hint and sets the cards message, so the empty state is ready if the
        // list comes back empty.
        _emptyStateFilterMsg.setVisibility(View.GONE);
        _emptyStateMsg.setText(getString(R.string.empty_state_cards));
        // The load starts here because its handler needs the views that were bound to the layout.
        getListCard();
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    //========================================================================
    // Methods
    //========================================================================
    public void getListCard() {
        // Failures are not handled in this listener. onRequestRetry calls this method again when
        // the list request is retried.
        RequestManager.RequestListener<CardResponseData[]> requestListener = new RequestManager.RequestListener<CardResponseData[]>() {
            @Override
            public void onRequestSuccess(CardResponseData[] cardResponseDataArray) {
                _cardsResponseDataArray = cardResponseDataArray;
                // Init View pager
                setDataCard(cardResponseDataArray);
                // The refresh must come after setDataCard, because the toolbar view depends on
                // _cardViewPagerAdapters being set.
                _screen.refreshToolbarFragment(CardsFragment.this);
            }
        };
        WebRequestsContainer.getInstance().getCardWebRequests()
                .getListCardsGetCards(_screen,
                        _listCardBaiWebRequest,
                        requestListener);
    }

    @Override
    public View getCustomToolbarPartialView() {
        // Stays null until a non-empty list has loaded, so no cancel icon appears while the list
        // is pending or empty.
        View toolbarView = null;
        if (_cardViewPagerAdapters != null) {
            toolbarView = _screen.getLayoutInflater().inflate(
                    R.layout.card_fragment_toolbar, null);

            final ImageView cancelCard = (ImageView) toolbarView.findViewById(R.id.card_fragment_toolbar_cancel_card);
            cancelCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Adding a timeout to the button in order to avoid double click
                    cancelCard.setEnabled(false);
                    // The Handler posts back to the thread that handled the click, and it
                    // re-enables the icon after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelCard.setEnabled(true);
                        }
                    }, TIME_TO_WAIT_CLICK_CANCEL_CARD);

                    // Take bundle and put cardResponseData here and the position of the card
                    int posCard = _cardViewPager.getCurrentItem();
                    // The carousel's current item indexes the detail adapters. For example, on the
                    // third card posCard is 2, and the card is taken from
                    // _cardViewPagerAdapters[2].
                    CardViewPagerAdapter cardViewPagerAdapter = _cardViewPagerAdapters[posCard];
                    CardResponseData cardResponseData = cardViewPagerAdapter.getCardResponseData();
                    Bundle bundleCardData = new Bundle();
                    bundleCardData.putParcelable(CARD_RESPONSE_DATA_BUNDLE_DIALOG, cardResponseData);
                    bundleCardData.putInt(CARD_POS_RESPONSE_DATA_BUNDLE_DIALOG, posCard);
                    // The trimmed card type becomes the dialog's sub-message. The bundle is where
                    // the dialog callbacks below read the card from.
                    _screen.showConfirmationDialogExtrasBundleWithViewAndSubMsg(
                            getString(R.string.cancel_card), getString(R.string.confirm_cancel_card_button),
                            getString(R.string.not_cancel_card_button), FormatterHelper.dialogId(_tag,
                                    DIALOG_CANCEL_CARD_ID), getString(R.string.cancel_card_title), cardResponseData.getType().trim(), DIALOG_PARTIAL_CANCEL_CARD, bundleCardData);
                }
            });
        }
        return toolbarView;
    }

    private void setDataCard(CardResponseData[] cards) {
        // A null or empty result shows the empty state instead, clearing _cardViewPagerAdapters.
        if (cards != null && cards.length > 0) {
            // A fresh array sized to this result drops the adapters from the previous load, for
            // example when the list reloads after a cancellation.
            _cardViewPagerAdapters = new CardViewPagerAdapter[cards.length];
            _emptyState.setVisibility(View.GONE);
            _cardFragmentInfoLayout.setVisibility(View.VISIBLE);
            // The carousel and detail adapters use the child manager, as they live inside this
            // fragment.
            _cardViewPagerAdapter = new CardPagerAdapter(getChildFragmentManager(),
                    cards.length);
            _cardViewPager.setAdapter(_cardViewPagerAdapter);
            // Only the first card's detail adapter is built now, because the carousel starts on
            // it. The others are built on selection.
            _cardViewPagerAdapters[0] = new CardViewPagerAdapter(
                    getChildFragmentManager(), cards[0]);
            _cardsFragmentInfoViewpager.setAdapter(_cardViewPagerAdapters[0]);
            _cardsFragmentInfoTabLayout.setupWithViewPager(_cardsFragmentInfoViewpager);
            // Each successful load replaces the pager's listener; the listener captures this
            // call's cards array.
            _cardViewPager.clearOnPageChangeListeners();
            _cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    DLog.d(getWebRequestsContext(), "onPageSelected -->" + String.valueOf(position));
                    // Adapters are created once per position and then reused. Swiping 0→1→0 builds
                    // index 1 once and reuses index 0 on the way back.
                    CardViewPagerAdapter cardViewPagerAdapter = _cardViewPagerAdapters[position];
                    if (cardViewPagerAdapter == null) {
                        cardViewPagerAdapter = _cardViewPagerAdapters[position] = new CardViewPagerAdapter(
                                getChildFragmentManager(), cards[position]);
                    }
                    _cardsFragmentInfoViewpager.setAdapter(cardViewPagerAdapter);

                    // The tabs are rebuilt from the newly set adapter, so their titles match the
                    // selected card.
                    _cardsFragmentInfoTabLayout.setupWithViewPager(_cardsFragmentInfoViewpager);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            _cardViewPagerAdapters = null;
            // Removing the adapter empties the carousel, so cards from an earlier load don't stay
            // on screen.
            _cardViewPager.setAdapter(null);
            _emptyState.setVisibility(View.VISIBLE);
            _cardFragmentInfoLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The reason starts as the spinner choice and is replaced by the typed text when that text is
     * non-empty. _reasonToCancel must already have been set by onFindViewsAndAddListeners for the
     * cancel dialog.
     */
    public void cancelCard(String id) {
        String reasonToCancelCard = _reasonSelected;
        CardCancelRequest cardCancelRequest = new CardCancelRequest();
        cardCancelRequest.setCancelationReason(reasonToCancelCard);
        String reasonToCancelEditText = _reasonToCancel.getText().toString();
        if (!TextUtils.isEmpty(reasonToCancelEditText)) {
            cardCancelRequest.setCancelationReason(reasonToCancelEditText);
        }

        RequestManager.RequestListener<Void> requestListener = new RequestManager.RequestListener<Void>() {
            @Override
            public void onRequestSuccess(Void result) {
                // Shows the response header's message in a dialog, then reloads the list so the
                // carousel reflects the cancellation.
                CardsFragment.this._screen.showConfirmationDialog(
                        _headerResponseData.getMessage(), 0, getString(R.string.ok), FormatterHelper.dialogId(_tag,
                                DIALOG_CONFIRMATION_CANCEL_CARD_ID), null, getString(R.string.alert_warning), 0);

                getListCard();
            }
        };
        WebRequestsContainer.getInstance().getCardWebRequests()
                .cancelCard(_screen,
                        id,
                        cardCancelRequest,
                        _cancelCardBaiWebRequest,
                        requestListener,
                        _challengeResponseValidator);
    }

    //========================================================================
    // BaseFragment
    //========================================================================
    @Override
    public void onPositiveButtonClick(String dialogTag, Bundle extras) {
        // The dialog tag combines this fragment's _tag with the dialog id, so only this fragment's
        // cancel dialog triggers a cancellation. The card id is sent as a string.
        if (FormatterHelper.dialogId(_tag, DIALOG_CANCEL_CARD_ID).equals(dialogTag)) {
            CardResponseData cardData = extras.getParcelable(CARD_RESPONSE_DATA_BUNDLE_DIALOG);
            cancelCard(String.valueOf(cardData.getId()));
        }
    }

    @Override
    public void onFindViewsAndAddListeners(String dialogTag, View root, Bundle extras) {
        super.onFindViewsAndAddListeners(dialogTag, root, extras);
        // Runs when the cancel dialog's view is ready. It keeps the spinner and text field in
        // fields, so cancelCard can read them later.
        if (dialogTag.equals(FormatterHelper.dialogId(_tag, DIALOG_CANCEL_CARD_ID))) {
            _spinnerReason = (Spinner) root.findViewById(R.id.cancel_card_partial_layout_spinner);
            // The spinner items come from a string array, and that same array is later indexed by
            // the selected position.
            _arrReason = getResources().getStringArray(R.array.reason_cancel_card);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(_screen,
                    R.layout.layout_spinner_reason_1, _arrReason);
            adapter.setDropDownViewResource(R.layout.layout_spinner_reason_1);
            _spinnerReason.setAdapter(adapter);
            CardResponseData card = extras.getParcelable(CARD_RESPONSE_DATA_BUNDLE_DIALOG);
            TextView tvAccountCard = (TextView) root.findViewById(R.id.cancel_card_partial_layout_account);
            TextView tvAmountCard = (TextView) root.findViewById(R.id.cancel_card_partial_layout_amount);
            _reasonToCancel = (EditText) root.findViewById(R.id.cancel_card_partial_layout_camcel);
            // Fills in the card's account number and its balance, formatted with the currency and
            // sign.
            tvAccountCard.setText(card.getAccountNumber());
            tvAmountCard.setText(FormatterHelper.getValueFormattedWithCurrencyWithSignal(
                    card.getBalance(), card.getCurrency()));
            _spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position maps to the array that was given to the adapter. For example,
                    // picking the second item stores _arrReason[1].
                    _reasonSelected = _arrReason[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

    }

    @Override
    protected void onRequestRetry(BaiWebRequest baiWebRequest) {
        super.onRequestRetry(baiWebRequest);

        // Only the list request is sent again. A cancel request that needs a retry gets just the
        // base class's handling.
        switch (baiWebRequest.getId()) {
            case GET_LIST_WEB_REQUEST_ID: {
                getListCard();
                break;
            }
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_card_list_screen);
    }

    @Override
    public boolean needDownloadAccounts() {
        // This screen needs no account download.
        return false;
    }

    //========================================================================
    // Auxiliar class
    //========================================================================
    private class CardPagerAdapter extends FragmentStatePagerAdapter {

        private int lengthCard;

        public CardPagerAdapter(FragmentManager fm, int length) {
            super(fm);
            this.lengthCard = length;
        }

        @Override
        public Fragment getItem(int position) {
            CardResponseData currentCardData = _cardsResponseDataArray[position];
            return CardPagerItemFragment.newInstance(currentCardData);
        }

        @Override
        public int getCount() {
            // Returns the card count captured from the list that created this adapter.
            return this.lengthCard;
        }
    }
}
