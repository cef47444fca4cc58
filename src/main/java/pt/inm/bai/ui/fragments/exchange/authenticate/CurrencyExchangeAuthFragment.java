/*
 * Shows the signed-in user's currency exchange table as two tabbed pages: foreign currency and
 * notes. Once the activity exists, the web request object is built, the toolbar is hidden and the
 * exchange table is fetched for the app's default currency. A non-empty result fills a ViewPager
 * and TabLayout and shows a last-update warning. An empty result shows the empty-state message
 * instead. A retry of the same request id repeats the fetch, and the custom toolbar icon opens the
 * exchange calculator screen.
 */
package pt.inm.bai.ui.fragments.exchange.authenticate;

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
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.ForeignCurrencyFragment;
import pt.inm.bai.ui.fragments.NotesFragment;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.BasePagerFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.ExchangeCalculatorScreen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.exchange.TableQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableEntryResponseData;
import pt.inm.banka.webrequests.entities.responses.foreigncurrency.ExchangeTableResponseData;
import pt.inm.webrequests.RequestManager;

/**
 * Its view fields are set by the matching view binder, so they are only usable after binding.
 */
public class CurrencyExchangeAuthFragment extends ServiceBaseFragment {

   /**
    * This id is given to the request object and checked in onRequestRetry, so only this fetch is
    * repeated.
    */
   private static final int CURRENCY_EXCHANGE_AUTH_REQUEST_ID = 1;

   @Bind(R.id.currency_exchange_view_pager)
   ViewPager _viewPager;

   @Bind(R.id.currency_exchange_view_pager_sliding_tabs)
   TabLayout _tabLayout;

   @Bind(R.id.foreign_currency_exchange_warning)
   TextView _warning;

   @Bind(R.id.currency_exchange_view_toolbar)
   View _toolBar;

   @Bind(R.id.foreign_currency_exchangeempty_state)
   View _emptyState;

   @Bind(R.id.empty_state_msg)
   TextView _emptyStateMsg;

   @Bind(R.id.empty_state_check_filter)
   TextView _emptyStateCheckFilter;

   private BaiWebRequest _getCurrencyExchangeWebRequest;
   /**
    * This maps tab positions to page fragments. It is rebuilt on every successful response.
    */
   private SparseArray<BasePagerFragment> _map;
   /**
    * This holds the last successful table, and both pages are built from the same list.
    */
   private ArrayList<ExchangeTableEntryResponseData> _exchangeList;

   public static CurrencyExchangeAuthFragment newInstance(String title) {
      Bundle arg = new Bundle();
      // The title is stored under the key string that the authenticated base fragment uses for the
      // toolbar name.
      arg.putString("AuthenticatedBaseFragment:ToolbarName", title);

      CurrencyExchangeAuthFragment frag = new CurrencyExchangeAuthFragment();
      frag.setArguments(arg);

      return frag;
   }

   @Override
   public String getAnalyticsScreenName() {
      return getStringFrom(R.string.analytics_currency_exchange_screen);
   }

   @Override
   public AuthenticatedBaseFragment.StackLevel getStackLevel() {
      return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
   }

   @Override
   protected int getLayoutResourceId() {
      return R.layout.foreign_currency_exchange_view_pager;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceSate) {
      super.onActivityCreated(savedInstanceSate);
      // The request is created here, so executeExchangeRequest can only run after
      // onActivityCreated has set this field.
      _getCurrencyExchangeWebRequest = new BaiWebRequest(
            getWebRequestsContext(), CURRENCY_EXCHANGE_AUTH_REQUEST_ID, true, true
      );
      // The filter hint belongs to the shared empty-state layout, and this screen has no filter,
      // so it stays hidden.
      _emptyStateCheckFilter.setVisibility(View.GONE);
      doAddListeners();

   }

   /**
    * Despite its name, this registers no listeners. It hides the toolbar view and starts the first
    * fetch.
    */
   private void doAddListeners() {

      _toolBar.setVisibility(View.GONE);
      executeExchangeRequest();

   }

   /**
    * When the response has no update date, the warning keeps whatever visibility the layout gives
    * it. Otherwise the date and time are formatted separately and put into the warning string.
    */
   private void setLastExchangeUpdate(ExchangeTableResponseData exchangeResponse) {

      Date lastUpdateDate = exchangeResponse.getLastUpdateDate();
      if(lastUpdateDate != null){
         _warning.setVisibility(View.VISIBLE);
         String date = DataHelper.formatDate(exchangeResponse.getLastUpdateDate(), DataHelper.createSimpleDateFormat("dd-MM-yyyy"));
         String time = DataHelper.formatDate(exchangeResponse.getLastUpdateDate(), DataHelper.createSimpleDateFormat("h:mm a"));
         String warningText = String.format(getString(R.string.foreign_currency_exchange_warning), date, time);
         _warning.setText(warningText);
      }
   }

   @Override
   protected void onRequestRetry(BaiWebRequest webRequest) {
      super.onRequestRetry(webRequest);
      // Retries for any other request id are left to the base class alone.
      if(webRequest.getId() == CURRENCY_EXCHANGE_AUTH_REQUEST_ID) {
         executeExchangeRequest();
      }
   }

   private void executeExchangeRequest() {
      // The default currency is sent as the table query argument.
      String country = BaiApplication.getInstance().getDefaultCurrency();
      WebRequestsContainer.getInstance().getExchangeWebRequests()
            .getExchangeTable(_screen, _getCurrencyExchangeWebRequest, new TableQueryStringArgs(country),
                  new RequestManager.RequestListener<ExchangeTableResponseData>() {
                     @Override
                     public void onRequestSuccess(ExchangeTableResponseData exchangeTableResponseData) {

                        // Since the first test already requires a non-null response, this amounts
                        // to a non-null response with a non-empty list.
                        if(exchangeTableResponseData != null && (exchangeTableResponseData == null || exchangeTableResponseData.getExchangeTableList().size() != 0)){
                           _exchangeList = exchangeTableResponseData.getExchangeTableList();
                           // Position 0 holds the foreign currency page and position 1 holds the
                           // notes page. Both pages get the same list.
                           _map = new SparseArray<BasePagerFragment>();
                           _map.put(0, ForeignCurrencyFragment.newInstance(_exchangeList));
                           _map.put(1, NotesFragment.newInstance(_exchangeList));
                           // The pages belong to this fragment, so they are kept by its child
                           // fragment manager.
                           TableAdapter adapter = new TableAdapter(getChildFragmentManager(), _map);
                           // The warning is updated before the adapter is attached, so it appears
                           // together with the pages.
                           setLastExchangeUpdate(exchangeTableResponseData);
                           _viewPager.setAdapter(adapter);
                           // The tabs are linked only after the pager has an adapter, so they can
                           // be built from its pages.
                           _tabLayout.setupWithViewPager(_viewPager);
                           _viewPager.setCurrentItem(0);

                        }else {

                           // On an empty table the pager gets no adapter, and only the empty-state
                           // view is shown.
                           _emptyStateMsg.setText(_screen.getString(R.string.empty_state_foreign_currency_fragment));
                           _emptyState.setVisibility(View.VISIBLE);

                        }
                     }
                  }
            );
   }


   @Override
   public boolean needDownloadAccounts() {
      return false;
   }

   @Override
   public View getCustomToolbarPartialView() {
      // The movements toolbar layout is reused, and its filter icon is turned into a calculator
      // button. It is inflated with no parent, so the caller attaches it.
      View partialView = _screen.getLayoutInflater().inflate(R.layout.movements_fragment_toolbar_partial_view, null);
      ImageView calculatorIcon = (ImageView) partialView.findViewById(R.id.movements_fragment_toolbar_partial_view_filter_icon);
      calculatorIcon.setImageDrawable(ContextCompat.getDrawable(_screen, R.drawable.ic_exchange_calculator));

      calculatorIcon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(_screen, ExchangeCalculatorScreen.class);
            // The flag tells the calculator screen it was opened from the signed-in area.
            intent.putExtra("FROM_AUTHENTICATED_SCREEN", true);
            _screen.startActivity(intent);
         }
      });
      return partialView;
   }

}
