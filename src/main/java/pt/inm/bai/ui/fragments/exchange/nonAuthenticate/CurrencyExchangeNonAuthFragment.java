/*
 * Shows the public exchange rate table: once the activity exists it builds the web request, sets
 * up the toolbar with a calculator shortcut and fetches the table for "AKZ". On a non-empty
 * response the same entry list feeds two pages, a foreign currency page and a notes page, which
 * are kept in a SparseArray that a TableAdapter turns into tabs. On a null or empty response the
 * empty state is shown instead. The pager and update-time warning stay hidden until data arrives,
 * and a retry signalled for this fragment's request id runs the fetch again.
 */
package pt.inm.bai.ui.fragments.exchange.nonAuthenticate;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.adapter.TableAdapter;
import pt.inm.bai.controller.ToolbarController;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.ForeignCurrencyFragment;
import pt.inm.bai.ui.fragments.NotesFragment;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment;
import pt.inm.bai.ui.screens.ExchangeCalculatorScreen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.exchange.TableQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableEntryResponseData;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableResponseData;
import pt.inm.webrequests.RequestManager;

public class CurrencyExchangeNonAuthFragment extends PublicAreaBaseFragment {
    /**
     * Id of the exchange table request; onRequestRetry compares a retried request against it to
     * decide whether to fetch again.
     */
    private static final int CURRENCY_EXCHANGE_REQUEST_ID = 1;

    @Bind(R.id.currency_exchange_view_pager)
    ViewPager _viewPager;
    @Bind(R.id.currency_exchange_view_pager_sliding_tabs)
    TabLayout _tabLayout;

    @Bind(R.id.currency_exchange_view_toolbar)
    View _toolBar;

    private ToolbarController _toolbarController;

    /**
     * Maps page position to page fragment; keys 0 and 1 are the positions handed to TableAdapter,
     * and the map is rebuilt on every successful response.
     */
    private SparseArray<BasePagerFragment> map;
    private BaiWebRequest _getCurrencyExchangeWebRequest;

    @Bind(R.id.foreign_currency_exchange_warning)
    TextView _warning;

    @Bind(R.id.foreign_currency_exchangeempty_state)
    View _emptyState;

    @Bind(R.id.empty_state_msg)
    TextView _emptyStateMsg;

    @Bind(R.id.empty_state_check_filter)
    TextView _emptyStateCheckFilter;

    public static CurrencyExchangeNonAuthFragment newInstance() {
        return new CurrencyExchangeNonAuthFragment();
    }

    /**
     * Entries from the last successful response, the list both pages are created from.
     */
    private ArrayList<ExchangeTableEntryResponseData> exchangeList;
    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // Created before doAddListeners runs below, because the fetch needs this request object.
        _getCurrencyExchangeWebRequest = new BaiWebRequest(getWebRequestsContext(), CURRENCY_EXCHANGE_REQUEST_ID, true, true, false, false);

        // The filter hint in the shared empty-state layout does not apply here, so it is hidden
        // once up front.
        _emptyStateCheckFilter.setVisibility(View.GONE);
        setupToolbar();
        doAddListeners();
    }

    /**
     * Hides the pager and warning, then asks for the exchange table; the listener overrides only
     * onRequestSuccess, so on any other outcome both stay hidden. A retry calls this again, which
     * hides the content while the new request runs.
     */
    private void doAddListeners() {
        _viewPager.setVisibility(View.GONE);
        _warning.setVisibility(View.GONE);
        WebRequestsContainer.getInstance().getNonAuthExchangeWebRequests().getExchangeTable(_screen, _getCurrencyExchangeWebRequest,
                new TableQueryStringArgs("AKZ"),
                new RequestManager.RequestListener<ExchangeTableResponseData>(){
                    @Override
                    public void onRequestSuccess(final ExchangeTableResponseData exchangeTableResponseData){
                        // Either a null response or a table with zero entries counts as empty; the
                        // pager and warning then remain hidden and only the empty-state message
                        // shows.
                        if (exchangeTableResponseData == null || (exchangeTableResponseData != null && exchangeTableResponseData.getExchangeTableList().size() == 0) ){
                            _emptyStateMsg.setText(_screen.getString(R.string.empty_state_foreign_currency_fragment));
                            _emptyState.setVisibility(View.VISIBLE);
                        }else {
                            exchangeList = exchangeTableResponseData.getExchangeTableList();
                            map = new SparseArray<BasePagerFragment>();

                            // Both pages receive the full entry list; the foreign currency page
                            // sits at position 0 and the notes page at position 1.
                            map.put(0, ForeignCurrencyFragment.newInstance(exchangeList));
                            map.put(1, NotesFragment.newInstance(exchangeList));

                            // The child fragment manager is used because the pages are nested
                            // inside this fragment.
                            TableAdapter pagerAdapter = new TableAdapter(getChildFragmentManager(), map);


                            _viewPager.setVisibility(View.VISIBLE);
                            _warning.setVisibility(View.VISIBLE);
                            // The warning is already made visible on the line above;
                            // setLastExchangeUpdate only fills in its text when the response
                            // carries a date.
                            setLastExchangeUpdate(exchangeTableResponseData);

                            _viewPager.setAdapter(pagerAdapter);
                            // Called after setAdapter so the tabs are built from the adapter that
                            // was just attached.
                            _tabLayout.setupWithViewPager(_viewPager);
                            _viewPager.setCurrentItem(0);
                        }
                    }
                });
    }

    /**
     * Sets the title, shows the toolbar view and puts a calculator icon in the toolbar's partial
     * view slot, reusing the movements toolbar layout with its filter icon image swapped for the
     * calculator drawable.
     */
    private void setupToolbar() {
        _toolbarController = new ToolbarController<>(_screen, _rootView);
        _toolbarController.setTitle(getString(R.string.home_screen_currency_exchange), 0);

        _toolBar.setVisibility(View.VISIBLE);

        View partialView = _screen.getLayoutInflater().inflate(R.layout.movements_fragment_toolbar_partial_view, null);
        ImageView calculatorIcon = (ImageView) partialView.findViewById(R.id.movements_fragment_toolbar_partial_view_filter_icon);
        calculatorIcon.setImageDrawable(ContextCompat.getDrawable(_screen, R.drawable.ic_exchange_calculator));

        calculatorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_screen, ExchangeCalculatorScreen.class);
                // false marks the calculator as opened from outside the authenticated area.
                intent.putExtra("FROM_AUTHENTICATED_SCREEN", false);
                _screen.startActivity(intent);
            }
        });

        _toolbarController.setToolbarPartialView(partialView);
    }

    /**
     * Fills the warning text only when a last update date is present. The same date is formatted
     * twice, once with "dd-MM-yyyy" for the day and once with "h:mm a" for a 12-hour time such as
     * 2:07 PM. The two results go to the warning string as its first and second format arguments.
     */
    private void setLastExchangeUpdate(ExchangeTableResponseData exchangeResponse) {
        Date lastUpdateDate = exchangeResponse.getLastUpdateDate();
        if (lastUpdateDate != null) {
            _warning.setVisibility(View.VISIBLE);

            String date = DataHelper.formatDate(exchangeResponse.getLastUpdateDate(), DataHelper.createSimpleDateFormat("dd-MM-yyyy"));
            String time = DataHelper.formatDate(exchangeResponse.getLastUpdateDate(), DataHelper.createSimpleDateFormat("h:mm a"));

            String warningText = String.format(getString(R.string.foreign_currency_exchange_warning), date, time);

            _warning.setText(warningText);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.foreign_currency_exchange_view_pager;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_currency_exchange_screen);
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest) {
        // Only a retry of the exchange request triggers a new fetch; other ids are ignored, and
        // unlike the generic details fragments this override does not call super.
        if (webRequest.getId() == CURRENCY_EXCHANGE_REQUEST_ID){
            doAddListeners();
        }
    }

}
