/*
 * Runs a three-step flow for pending operations that await the user's signature. initLayout loads
 * the pending list from the server, and SignaturesAsyncTask groups the operations by origin
 * account into _signaturesList. SignatureAdapter shows that list with check boxes and a balance
 * status per account. The second step shows only the checked operations the user has not yet
 * signed. executeService or onChallengeResponse signs them and stores the result, which
 * ThirdStepPagerAdapter splits into success and failure tabs. The floating menu selects, clears or
 * summarises the checks, and the remove button cancels the checked operations after confirmation
 * and reloads. Check state lives on wrapper objects shared by the list, the adapters and the
 * request builders.
 */
package pt.inm.bai.ui.fragments.operations.signatures;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import icepick.State;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import pt.inm.bai.R;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.entities.signatures.SignatureDialogAmountData;
import pt.inm.bai.entities.signatures.SignatureDialogCurrencyData;
import pt.inm.bai.entities.signatures.SignatureDialogData;
import pt.inm.bai.entities.signatures.SignaturesChildWrapper;
import pt.inm.bai.entities.signatures.SignaturesListEntityWrapper;
import pt.inm.bai.helpers.AnimationsHelper;
import pt.inm.bai.helpers.DatesHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.dialogs.SignaturesSelectedDialogFragment;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.views.CustomTextView;
import pt.inm.bai.views.DividerItemDecoration;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.requests.signatures.DeleteOperationsRequestData;
import pt.inm.banka.webrequests.entities.requests.signatures.SignaturesRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.MoneyResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.BatchFileSubmissionResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.ListSignatureResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.ListSignatureResumeResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.SignatureResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.SignatureWeightResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public class SignaturesOperationFragment extends OperationBaseFragment
{
    //Constants
    private final String REMOVE_SIGNATURES_ID = "Signatures:RemoveSignaturesId";
    /**
     * Length in milliseconds of the row expand, collapse and arrow rotation animations.
     */
    private final static int ANIM_DURATION = 300;
    /**
     * Share of the available balance, in percent, at which setupAmountStatus turns an account's
     * status from green to yellow.
     */
    private final int YELLOW_STATUS_PERCENTAGE = 80;
    /**
     * Checked count over total count of an account's operations, for example 2/5.
     */
    private final String MOVEMENT_OPERATIONS_FORMAT = "%s/%s";
    /**
     * Modes passed to SignatureAdapter: FIRST_STEP rows can be selected, and SECOND_STEP rows are
     * shown read-only.
     */
    private final int FIRST_STEP = 1, SECOND_STEP = 2;

    //Widgets
    @Bind(R.id.signatures_floating_menu)
    FloatingActionMenu _floatingMenu;
    @Bind(R.id.signatures_recycler)
    RecyclerView _firstStepRecyclerView;
    @Bind(R.id.empty_state_layout)
    View _emptyStateLayout;
    @Bind(R.id.empty_state_msg)
    CustomTextView _emptyStateMessage;
    @Bind(R.id.empty_state_check_filter)
    CustomTextView _emptyStateFilterMessage;

    //Views
    private View _customView, _secondStepLayout, _thirdStepLayout;
    /**
     * The remove and next buttons live in _customView, the custom bottom bar used only during the
     * first step.
     */
    private CustomTextView _removeSignatureBtn, _signatureNextBtn;
    private RecyclerView _secondStepRecycler;
    private ViewPager _thirdStepViewPager;
    private TabLayout _thirdStepTabLayout;
    /**
     * Rebuilt on each entry to the third step from the latest sign result.
     */
    private ThirdStepPagerAdapter _thirdStepPagerAdapter;

    //Others
    private ArrayList<SignaturesListEntityWrapper> _signaturesList;
    /**
     * While true, setupAmountStatus skips its per-account shortage alert. selectAllSignatures sets
     * it around its single generic alert.
     */
    @State
    boolean _showSpecialSnackBarMsg;
    /**
     * Ids chosen for removal. The field is kept in saved state, and the confirmation callback
     * sends it, because that callback only receives the dialog id.
     */
    @State
    DeleteOperationsRequestData _signaturesRequestData;
    /**
     * Assigned only in SignaturesAsyncTask.onPostExecute, so it stays null until the first list
     * has been grouped.
     */
    private SignatureAdapter _signatureAdapter;
    /**
     * dd/MM/yyyy formatter for each operation's date in the child cards. All cards share this one
     * instance.
     */
    private SimpleDateFormat _signatureDateFormat;

    //WEBREQUESTS
    private BaiWebRequest _signatureListWebRequest, _signOperationsWebRequest, _cancelOperationWebRequest;
    /**
     * onRequestRetry uses these ids to tell which request is being retried.
     */
    private final int SIGNATURE_LIST_REQUEST_ID = 1;
    private final int SIGN_OPERATIONS_REQUEST_ID = 2;
    private final int CANCEL_OPERATION_REQUEST_ID = 3;
    /**
     * Result of the last sign call, read by ThirdStepPagerAdapter. It must be set before
     * goToThirdStep builds that adapter.
     */
    private ListSignatureResumeResponseData _listSignatureResumeResponseData;

    /**
     * Signing weight reported with the list. It stays null until a non-empty list arrives, and a
     * value of exactly 0 blocks the second step.
     */
    @State
    public Integer _defaultAccountWeight;

    /**
     * Reacts to the local refresh broadcast by redrawing the rows from the current wrappers. It
     * does not reload anything from the server.
     */
    private BroadcastReceiver _refreshSignaturesBroadcast = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (_signatureAdapter != null)
                _signatureAdapter.notifyDataSetChanged();
        }
    };

    //Constructors
    public static SignaturesOperationFragment newInstance(String toolbarName)
    {
        // Stores the toolbar name in the arguments, under a key prefixed with
        // AuthenticatedBaseFragment.
        Bundle bundle = new Bundle();
        bundle.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        SignaturesOperationFragment signaturesOperationFragment = new SignaturesOperationFragment();
        signaturesOperationFragment.setArguments(bundle);
        return signaturesOperationFragment;
    }

    //Overrides
    @Override
    protected SparseArray<String> getInputNameMap()
    {
        return null;
    }

    @Override
    protected ViewGroup getOperationLayout()
    {
        return (ViewGroup) LayoutInflater.from(_screen).inflate(R.layout.signatures,null);
    }

    @Override
    protected int getCustomOperationContainerLayoutRes()
    {
        return R.layout.operation_signature_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver spans the fragment's
        // whole lifetime, including view recreation.
        LocalBroadcastManager.getInstance(_screen).registerReceiver(_refreshSignaturesBroadcast, new IntentFilter(":REFRESH_SIGNATURES_BROADCAST:"));
    }

    @Override
    protected void initLayout()
    {
        // One formatter is built here and reused by every child card on every bind.
        _signatureDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        _emptyStateFilterMessage.setVisibility(View.GONE);
        _firstStepRecyclerView.setLayoutManager(new LinearLayoutManager(_screen));
        // The first-step and second-step lists share one divider decoration.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(_screen,R.drawable.divider));
        _firstStepRecyclerView.addItemDecoration(itemDecoration);

        // Custom bottom bar for the first step. getSignatures also changes its visibility when the
        // empty state is shown or hidden.
        _customView = LayoutInflater.from(_screen).inflate(R.layout.signatures_custom_bottom_btns,null);
        _removeSignatureBtn = (CustomTextView)_customView.findViewById(R.id.signatures_remove_btn);
        _signatureNextBtn = (CustomTextView)_customView.findViewById(R.id.signatures_next_btn);
        setCustomBottomButtonsLayout(_customView);

        // The second-step and third-step layouts are inflated once here and handed to the base
        // class each time those steps are shown.
        _secondStepLayout = LayoutInflater.from(_screen).inflate(R.layout.signatures_second_step,null);
        _secondStepRecycler = (RecyclerView) _secondStepLayout.findViewById(R.id.signatures_second_step_recycler);
        _secondStepRecycler.setLayoutManager(new LinearLayoutManager(_screen));
        _secondStepRecycler.addItemDecoration(itemDecoration);

        _thirdStepLayout = LayoutInflater.from(_screen).inflate(R.layout.signatures_third_step,null);
        _thirdStepViewPager = (ViewPager) _thirdStepLayout.findViewById(R.id.signatures_third_step_view_pager);
        _thirdStepTabLayout = (TabLayout) _thirdStepLayout.findViewById(R.id.signatures_third_step_tab_layout);

        //Make -> server call
        getSignatures();
    }

    /**
     * Requests the pending list. A null or empty list switches to the empty state and hides the
     * bottom bar and the navigation. Otherwise the weight is stored, and grouping runs on a
     * background task that installs the adapter when it finishes.
     */
    private void getSignatures()
    {
        RequestManager.RequestListener<ListSignatureResponseData> listener = new RequestManager.RequestListener<ListSignatureResponseData>()
        {
            @Override
            public void onRequestSuccess(ListSignatureResponseData listSignatureResponseData)
            {
                // A null response leaves the screen as it is, loader included.
                if (listSignatureResponseData != null)
                {
                    // This call covers the empty case. In the non-empty case onPostExecute
                    // dismisses the loader again once the adapter is set.
                    dismissLoader();

                    ArrayList<SignatureResponseData> list = listSignatureResponseData.getList();

                    if (list == null || list.isEmpty())
                    {
                        _firstStepRecyclerView.setVisibility(View.GONE);
                        _emptyStateLayout.setVisibility(View.VISIBLE);

                        _emptyStateMessage.setText(BaseFragment.getStringFrom(R.string.empty_state_signatures));
                        // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
                        _customView.setVisibility(View.INVISIBLE);
                        setInvisibleNavigation();
                    }
                    else
                    {
                        _customView.setVisibility(View.VISIBLE);
                        _emptyStateLayout.setVisibility(View.GONE);
                        _firstStepRecyclerView.setVisibility(View.VISIBLE);

                        _defaultAccountWeight = listSignatureResponseData.getDefaultAccountWeight();

                        // Until this task finishes, _signaturesList and _signatureAdapter still
                        // hold the previous load, or null on the first load; the menu handlers
                        // check for null.
                        new SignaturesAsyncTask().execute(listSignatureResponseData);
                    }
                }
            }
        };

        // The same request object is reused for every load, including retries and the reload after
        // a removal.
        WebRequestsContainer.getInstance().getCustomerOperationWebRequests().getSignatures(_screen, _signatureListWebRequest, listener);
    }

    @Override
    protected void onRequestRetry(BaiWebRequest webRequest)
    {
        super.onRequestRetry(webRequest);
        // Only the list request is issued again here. The sign and cancel requests get only the
        // base class handling.
        if (webRequest.getId() == SIGNATURE_LIST_REQUEST_ID)
            getSignatures();
    }

    @Override
    protected void addFirstStepListenersAndWebRequests()
    {
        setupFloatingMenu();
        setupFirstStepBottomButtons();

        // Collects the ids of every checked operation across all accounts, including ones the user
        // already signed, and asks for confirmation. The cancel request itself is sent only from
        // onPositiveButtonClick.
        _removeSignatureBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (_signaturesList != null && !_signaturesList.isEmpty())
                {
                    ArrayList<String> operationIds = new ArrayList<>();

                    for (SignaturesListEntityWrapper listItem : _signaturesList)
                    {
                        ArrayList<SignaturesChildWrapper> childrenList = listItem.getChildrenList();

                        for (SignaturesChildWrapper childItem : childrenList)
                        {
                            if (childItem.isChecked())
                                operationIds.add(String.valueOf(childItem.getSignatureId()));
                        }
                    }

                    // With nothing checked, no dialog appears and no request is prepared.
                    if (!operationIds.isEmpty())
                    {
                        // Stored in a field so that removeSignature can read it once the user
                        // confirms.
                        _signaturesRequestData = new DeleteOperationsRequestData(operationIds);
                        _screen.showConfirmationDialog(getStringFrom(R.string.remove_signatures_text),
                                getStringFrom(R.string.yes),
                                getStringFrom(R.string.no),
                                REMOVE_SIGNATURES_ID,getStringFrom(R.string.remove_signatures_title));
                    }
                }
            }
        });

        _signatureNextBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The next button does nothing while the empty state is showing.
                if (_emptyStateLayout.getVisibility() != View.VISIBLE)
                    goToSecondStep();
            }
        });
    }

    @Override
    public void onPositiveButtonClick(String id, Bundle extras)
    {
        super.onPositiveButtonClick(id, extras);
        // Only the removal confirmation is handled here. The id must match the one passed to
        // showConfirmationDialog.
        if (id.equals(REMOVE_SIGNATURES_ID))
        {
            DLog.d(_tag, "Remove signatures!");
            removeSignature();
        }
    }

    private void setupFirstStepBottomButtons()
    {
        // The first step hides the standard bottom buttons and shows the custom remove/next bar.
        // goToSecondStep swaps them back.
        showBottomButtonsContainer(false);
        showCustomBottomButtonsContainer(true);
    }

    @Override
    protected void goToFirstStep()
    {
        setupFirstStepBottomButtons();

        super.goToFirstStep();
    }

    /**
     * Blocks only when the weight is exactly 0; a null weight passes. The step advances only if at
     * least one checked operation is not yet signed by the user. Otherwise
     * setupSelectedSignatureList has shown an alert and the screen stays on the first step.
     */
    @Override
    protected void goToSecondStep()
    {
        //Check sign permissions
        if (_defaultAccountWeight != null && _defaultAccountWeight == 0)
        {
            _screen.showDefaultAlertDialog(getString(R.string.signatures_no_permissions_error),null,true);
            return;
        }

        // The layout is handed over before the selection is checked, so it is set even when the
        // step does not open.
        setCustomSecondStepLayout(_secondStepLayout);
        ArrayList<SignaturesListEntityWrapper> selectedList = setupSelectedSignatureList(true);
        if (!selectedList.isEmpty())
        {
            // A new SECOND_STEP adapter over the entries built by setupSelectedSignatureList.
            // Their child lists hold the same wrapper objects as the first step.
            _secondStepRecycler.setAdapter(new SignatureAdapter(selectedList,SECOND_STEP));
            showCustomBottomButtonsContainer(false);
            showBottomButtonsContainer(true);
            super.goToSecondStep();
        }
    }

    @Override
    protected void goToThirdStep(View viewToHide)
    {
        // The result adapter reads _listSignatureResumeResponseData, so a sign call must have
        // succeeded before this runs.
        setCustomThirdStepLayout(_thirdStepLayout);

        _thirdStepPagerAdapter = new ThirdStepPagerAdapter(getChildFragmentManager());
        _thirdStepViewPager.setAdapter(_thirdStepPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so setupThirdStepTabs can only
        // attach the custom tab views after this call.
        _thirdStepTabLayout.setupWithViewPager(_thirdStepViewPager);

        setupThirdStepTabs();

        //Add handle to tab selection color change
        _thirdStepViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                //Not used for the moment
            }

            @Override
            public void onPageSelected(int position)
            {
                TabLayout.Tab tab;

                for (int i = 0; i < _thirdStepTabLayout.getTabCount(); i++)
                {
                    tab = _thirdStepTabLayout.getTabAt(i);
                    // Tabs without a custom view are skipped.
                    View view = tab.getCustomView();
                    if (view != null)
                    {
                        CustomTextView titleText = (CustomTextView) view.findViewById(R.id.signature_tab_view_title);
                        if (i == position)
                            titleText.setTextColor(ContextCompat.getColor(_screen, R.color.color_back_ground_home_screen_end_color));
                        else
                            titleText.setTextColor(ContextCompat.getColor(_screen, R.color.slate));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                //Not used for the moment
            }
        });

        super.goToThirdStep(viewToHide);
    }

    private void setupThirdStepTabs()
    {
        // Replaces each tab's default view with the title-and-count view from getTabView.
        for (int i = 0; i < _thirdStepTabLayout.getTabCount(); i++)
        {
            TabLayout.Tab tab = _thirdStepTabLayout.getTabAt(i);
            tab.setCustomView(_thirdStepPagerAdapter.getTabView(i));
        }
    }

    @Override
    protected boolean hideThirdStepSuccessText()
    {
        return true;
    }

    @Override
    protected boolean showThirdStepOptionsMenu()
    {
        return false;
    }

    private void setupFloatingMenu()
    {
        // Adds three buttons to the floating menu: clear all, select all and a summary of the
        // selection. The info button closes the menu itself, and the two select buttons close it
        // inside their handlers.
        _floatingMenu.setClosedOnTouchOutside(true);

        //INFO BUTTON
        FloatingActionButton infoBtn = new FloatingActionButton(_screen);
        infoBtn.setLabelText(getString(R.string.selected_signatures_info));
        infoBtn.setColorNormalResId(R.color.color_white);
        infoBtn.setColorPressedResId(R.color.color_blue_light_x);
        infoBtn.setImageResource(R.drawable.info_i);
        infoBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The summary is rebuilt from the current check state on every click.
                SignatureDialogData dialogData = setupDialogInfo();
                SignaturesSelectedDialogFragment signatureDialog = SignaturesSelectedDialogFragment.newInstance(dialogData);
                signatureDialog.show(_screen.getFragmentManager(),SignaturesSelectedDialogFragment.class.getSimpleName());
                _floatingMenu.close(true);
            }
        });


        //SELECT ALL BUTTON
        FloatingActionButton checkAllBtn = new FloatingActionButton(_screen);
        checkAllBtn.setLabelText(getString(R.string.select_all_signatures));
        checkAllBtn.setColorNormalResId(R.color.color_white);
        checkAllBtn.setColorPressedResId(R.color.color_blue_light_x);
        checkAllBtn.setImageResource(R.drawable.ic_selected_blue);

        checkAllBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectAllSignatures();
            }
        });


        //REMOVE CHECK ALL BUTTON
        FloatingActionButton unCheckAllBtn = new FloatingActionButton(_screen);
        unCheckAllBtn.setLabelText(getString(R.string.unselect_all_signatures));
        unCheckAllBtn.setColorNormalResId(R.color.color_white);
        unCheckAllBtn.setColorPressedResId(R.color.color_blue_light_x);
        unCheckAllBtn.setImageResource(R.drawable.info);

        unCheckAllBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                unSelectAllSignatures();
            }
        });


        //ADD
        _floatingMenu.addMenuButton(unCheckAllBtn);
        _floatingMenu.addMenuButton(checkAllBtn);
        _floatingMenu.addMenuButton(infoBtn);
    }

    /**
     * Checks every operation of every account and counts the accounts whose checked total exceeds
     * the available balance. If more than one account exceeds it, a single generic alert is shown.
     * Example: three accounts with two over balance give one generic alert, and one account over
     * balance gives no alert from this method.
     */
    private void selectAllSignatures()
    {
        int accountWithRemaining = 0;
        // The menu can be used before the async grouping has finished or when nothing was loaded.
        if (_signaturesList == null || _signatureAdapter == null)
        {
            _floatingMenu.close(true);
            return;
        }
        for (SignaturesListEntityWrapper listItem : _signaturesList)
        {
            ArrayList<SignaturesChildWrapper> childrenList = listItem.getChildrenList();

            BigDecimal selectedAmount = BigDecimal.ZERO;
            for (SignaturesChildWrapper childItem : childrenList)
            {
                childItem.setChecked(true);
                // Sums every child, including ones the user already signed. The row's transfer
                // amount leaves those out.
                selectedAmount = selectedAmount.add(childItem.getAmount());
            }

            // A null available amount is treated as zero, as in setupAmountStatus. compareTo
            // returning 1 means strictly greater; equal amounts don't count.
            if ((selectedAmount.compareTo(listItem.getAvailableAmount() == null ? BigDecimal.ZERO : listItem.getAvailableAmount())) == 1)
                accountWithRemaining++;
        }

        if (accountWithRemaining > 1)
        {
            // The flag is set before the alert and cleared after the redraw is requested.
            // setupAmountStatus reads it to skip its per-account alert.
            _showSpecialSnackBarMsg = true;
            showRemainingAlert(getString(R.string.remaining_alert_generic_msg));
        }

        _signatureAdapter.notifyDataSetChanged();
        _showSpecialSnackBarMsg = false;
        _floatingMenu.close(true);
    }


    /**
     * Unchecks everything and clears each account's showSnack flag. setupAmountStatus sets the
     * flag back to true when a rebound row has a zero transfer amount, which it then does, since
     * setupTransferAmount returns BigDecimal.ZERO when nothing is checked.
     */
    private void unSelectAllSignatures()
    {
        if (_signaturesList == null || _signatureAdapter == null)
        {
            _floatingMenu.close(true);
            return;
        }
        for (SignaturesListEntityWrapper listItem : _signaturesList)
        {
            listItem.setShowSnack(false);
            ArrayList<SignaturesChildWrapper> childrenList = listItem.getChildrenList();

            for (SignaturesChildWrapper childItem : childrenList)
            {
                childItem.setChecked(false);
            }
        }

        _showSpecialSnackBarMsg = false;
        _signatureAdapter.notifyDataSetChanged();
        _floatingMenu.close(true);
    }

    /**
     * Builds the summary dialog data: the number of checked operations, plus per-currency totals
     * in three sections. Every checked operation counts toward the sign total. Operations
     * dependent on others also count toward the authorized total; otherwise, operations dependent
     * on the user count toward the moved total. Example: checked EUR 100 dependent on others and
     * EUR 50 dependent on the user give sign EUR 150, authorized EUR 100 and moved EUR 50.
     */
    private SignatureDialogData setupDialogInfo()
    {
        int selectedItemCount = 0;
        HashMap<String,BigDecimal> totalAmountMap = new HashMap<>();
        HashMap<String,BigDecimal> authorizedAmountMap = new HashMap<>();
        HashMap<String,BigDecimal> movedAmountMap = new HashMap<>();

        // A null list, before the first grouping finishes, gives a count of 0 and three empty
        // sections.
        if (_signaturesList != null)
        for (SignaturesListEntityWrapper listItem : _signaturesList)
        {
            ArrayList<SignaturesChildWrapper> childrenList = listItem.getChildrenList();

            for (SignaturesChildWrapper childItem : childrenList)
            {
                if (childItem.isChecked())
                {
                    selectedItemCount++;

                    putIntoHasMap(totalAmountMap, childItem);

                    if (childItem.isDependentOnOthers())
                        putIntoHasMap(authorizedAmountMap, childItem);
                    else if (childItem.isDependentOnMe())
                        putIntoHasMap(movedAmountMap, childItem);
                }
            }
        }

        // Sections appear in the order of this array, and the switch picks each section's map by
        // its title resource.
        int[] titleArrays = {R.string.signature_sign_amount, R.string.signature_authorized_amount, R.string.signature_moved_amount};

        ArrayList<SignatureDialogAmountData> amountDataList = new ArrayList<>();
        for (int titleResId : titleArrays)
        {
            String titleStr = getStringFrom(titleResId);
            ArrayList<SignatureDialogCurrencyData> currencyDataList = null;

            switch (titleResId)
            {
                case R.string.signature_sign_amount:
                    currencyDataList = setupCurrencyList(totalAmountMap);
                    break;
                case R.string.signature_authorized_amount:
                    currencyDataList = setupCurrencyList(authorizedAmountMap);
                    break;
                case R.string.signature_moved_amount:
                    currencyDataList = setupCurrencyList(movedAmountMap);
                    break;
            }

            SignatureDialogAmountData amountData = new SignatureDialogAmountData(titleStr, currencyDataList);
            amountDataList.add(amountData);
        }

        return new SignatureDialogData(selectedItemCount,amountDataList);
    }

    /**
     * Makes one entry per currency, with the amount formatted with that currency. The order
     * follows HashMap iteration, so it is not fixed.
     */
    private ArrayList<SignatureDialogCurrencyData> setupCurrencyList(HashMap<String,BigDecimal> map)
    {
        ArrayList<SignatureDialogCurrencyData> currencyList = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> pair : map.entrySet()) {
            String currencyStr = pair.getKey();
            String amountStr = FormatterHelper.formatAmountWithCurrency(pair.getValue(), currencyStr);
            SignatureDialogCurrencyData currencyData = new SignatureDialogCurrencyData(currencyStr, amountStr);
            currencyList.add(currencyData);
        }

        return currencyList;
    }

    /**
     * Adds the child's amount to the running total for its currency, starting a new entry when
     * that currency is absent. Example: EUR 100, EUR 50 and USD 20 give EUR 150 and USD 20.
     */
    private void putIntoHasMap(HashMap<String,BigDecimal> hasMap, SignaturesChildWrapper childItem)
    {
        if (hasMap.isEmpty())
            hasMap.put(childItem.getCurrency(),childItem.getAmount());
        else
        {
            BigDecimal value = hasMap.get(childItem.getCurrency());
            BigDecimal result = value == null ? childItem.getAmount() : value.add(childItem.getAmount());
            hasMap.put(childItem.getCurrency(),result);
        }
    }

    /**
     * Builds the second-step list. Each account with at least one checked operation not yet signed
     * by the user gets a collapsed copy of its entry holding only those operations. Checked
     * operations the user already signed are left out and counted.
     */
    private ArrayList<SignaturesListEntityWrapper> setupSelectedSignatureList(boolean showDialog)
    {
        ArrayList<SignaturesListEntityWrapper> selectedItemsList = new ArrayList<>();
        if (_signaturesList != null)
        {
            int countSignedByMeIsChecked = 0;
            for (SignaturesListEntityWrapper listItem : _signaturesList)
            {
                ArrayList<SignaturesChildWrapper> childrenList = listItem.getChildrenList();
                ArrayList<SignaturesChildWrapper> newChildrenList = new ArrayList<>();
                for (SignaturesChildWrapper childItem : childrenList)
                {
                    if (childItem.isChecked() && !childItem.isSignedByMe())
                        newChildrenList.add(childItem);

                    if (childItem.isSignedByMe() && childItem.isChecked())
                        countSignedByMeIsChecked++;
                }

                if (newChildrenList.size() > 0)
                {
                    SignaturesListEntityWrapper newSignatureEntity = listItem.cloneSignature();
                    newSignatureEntity.setExpanded(false);
                    newSignatureEntity.setChildrenList(newChildrenList);
                    selectedItemsList.add(newSignatureEntity);
                }
            }

            // If showDialog is set and the result is not empty, an alert says how many checked
            // operations were skipped as already signed, in singular or plural text. When none
            // were skipped, no alert appears.
            if (showDialog && !selectedItemsList.isEmpty())
            {
                String msg;
                if (countSignedByMeIsChecked == 1)
                {
                    msg = getString(R.string.signatures_dialog_operations_sign_single,countSignedByMeIsChecked);
                    _screen.showDefaultAlertDialog(msg,null,true);
                }
                else if (countSignedByMeIsChecked > 1)
                {
                    msg = getString(R.string.signatures_dialog_operations_sign,countSignedByMeIsChecked);
                    _screen.showDefaultAlertDialog(msg,null,true);
                }
            }
            else
            {
                // Reached when nothing is left to sign or when showDialog is false. A null
                // _signaturesList skips the whole block, so it shows no alert and returns an empty
                // list.
                String msg = getString(R.string.signatures_dialog_operations_sign_no_operations);
                _screen.showDefaultAlertDialog(msg,null,true);
            }
        }

        return selectedItemsList;
    }

    @Override
    protected void getViewsToResumeLayout()
    {
        //Not used
    }

    @Override
    protected void createInputValidators(SparseArray<IValidator> inputValidators)
    {
        //Nothing to do here
    }

    /**
     * Signs every checked child not yet signed by this user, matching the filtered second-step
     * list.
     */
    @Override
    protected void executeService(BaiResponseValidator _responseValidator)
    {
        // On success the result is kept for the third-step tabs, and onExecutionServiceFinished is
        // called with null.
        RequestManager.RequestListener<ListSignatureResumeResponseData> listener = new RequestManager.RequestListener<ListSignatureResumeResponseData>()
        {
            @Override
            public void onRequestSuccess(ListSignatureResumeResponseData listSignatureResumeResponseData)
            {
                _listSignatureResumeResponseData = listSignatureResumeResponseData;
                onExecutionServiceFinished(null);
            }
        };

        // The ids are read from the current check state at the moment this call is made.
        WebRequestsContainer.getInstance().getCustomerOperationWebRequests().signSignatures(_screen, _signOperationsWebRequest,
                setupSignatureRequestData(), listener, _responseValidator, null);
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponse)
    {
        // Answers a challenge by sending the user's response and the challenge id on the same sign
        // request. It expects the same result type and handles it the same way as the direct call.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponse, challengeResponseData.getId());

        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(_screen, _signOperationsWebRequest, challengeRequestData,
                new RequestManager.RequestListener<ListSignatureResumeResponseData>()
                {
                    @Override
                    public void onRequestSuccess(ListSignatureResumeResponseData listSignatureResumeResponseData)
                    {
                        _listSignatureResumeResponseData = listSignatureResumeResponseData;
                        onExecutionServiceFinished(null);
                    }
                }, ListSignatureResumeResponseData.class, _challengeResponseValidator);
    }

    /**
     * Walks _signaturesList without a null check, so the list must already be loaded. Ids come out
     * in account order, then in child order.
     */
    private SignaturesRequestData setupSignatureRequestData()
    {
        ArrayList<Long> signatureIds = new ArrayList<>();
        for (SignaturesListEntityWrapper signature : _signaturesList)
        {
            ArrayList<SignaturesChildWrapper> signatureChildren = signature.getChildrenList();
            for (SignaturesChildWrapper child : signatureChildren)
            {
                if (child.isChecked() && !child.isSignedByMe())
                    signatureIds.add(child.getSignatureId());
            }
        }

        return new SignaturesRequestData(signatureIds);
    }

    @Override
    protected void initWebRequests()
    {
        // Only the list request is built with the two extra boolean flags.
        _signatureListWebRequest = new BaiWebRequest(getWebRequestsContext(), SIGNATURE_LIST_REQUEST_ID, true, true);
        _signOperationsWebRequest = new BaiWebRequest(getWebRequestsContext(), SIGN_OPERATIONS_REQUEST_ID);
        _cancelOperationWebRequest = new BaiWebRequest(getWebRequestsContext(), CANCEL_OPERATION_REQUEST_ID);
    }

    @Override
    protected Favorite getOperationFavorite()
    {
        return null;
    }

    @Override
    protected int getOperationMenuId()
    {
        return getIntegerFrom(R.integer.menu_approvals_id);
    }

    @Override
    protected String getFirstStepTitle()
    {
        return getStringFrom(R.string.signature_1_step_title);
    }

    @Override
    protected String getSecondStepTitle()
    {
        return getStringFrom(R.string.signature_1_step_title);
    }

    @Override
    public String getAnalyticsScreenName()
    {
        return getStringFrom(R.string.analytics_pending_operation_detail_screen);
    }

    @Override
    public StackLevel getStackLevel()
    {
        return StackLevel.FIRST_LEVEL;
    }

    @Override
    public boolean needDownloadAccounts()
    {
        return false;
    }

    @Override
    protected int getThirdStepPopUpMenu()
    {
        return R.menu.menu_operation_signature;
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onCreate. Without it, the broadcast manager would keep
        // this receiver registered after the fragment is destroyed.
        LocalBroadcastManager.getInstance(_screen).unregisterReceiver(_refreshSignaturesBroadcast);

        super.onDestroy();
    }

    //Pages Adapters
    public class ThirdStepPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Two pages: index 0 lists the successful operations and index 1 the failed ones.
         * stringRes and imageResId follow the same order.
         */
        private final int PAGES_NUM = 2;
        private int[] stringRes = {R.string.successful_operations, R.string.failed_operations};
        private int[] imageResId = {R.drawable.circle_green_dark_signature, R.drawable.circle_red_signature};

        /**
         * The constructor builds both page fragments once, and getItem returns them.
         */
        private SignaturesThirdStepPagerFragment successOperationsFragment, failedOperationsFragment;

        /**
         * Throws if no sign result has been stored yet. A null success or failure list gives an
         * empty page and a count of 0 in getTabView.
         */
        public ThirdStepPagerAdapter(FragmentManager fm)
        {
            super(fm);

            // transformToChildWrapper turns a null list into an empty one.
            ArrayList<SignaturesChildWrapper> successList = transformToChildWrapper(_listSignatureResumeResponseData.getSuccessfulList());
            ArrayList<SignaturesChildWrapper> failedList = transformToChildWrapper(_listSignatureResumeResponseData.getFailedList());

            successOperationsFragment = SignaturesThirdStepPagerFragment.newInstance(successList, true);
            failedOperationsFragment = SignaturesThirdStepPagerFragment.newInstance(failedList, false);
        }

        /**
         * Builds a page's tab view: title, coloured count badge and, for the tab selected at that
         * moment, the highlight colour. Example: 3 successes and 1 failure give badges 3 and 1.
         */
        public View getTabView(int position)
        {
            View tabView = LayoutInflater.from(_screen).inflate(R.layout.signature_tab_view, null);

            CustomTextView titleText = (CustomTextView) tabView.findViewById(R.id.signature_tab_view_title);
            titleText.setText(stringRes[position]);

            CustomTextView numberText = (CustomTextView) tabView.findViewById(R.id.signature_tab_view_number);
            numberText.setBackground(ContextCompat.getDrawable(_screen, imageResId[position]));

            String successfulNumber = String.valueOf(_listSignatureResumeResponseData.getSuccessfulList() == null ? 0 : _listSignatureResumeResponseData.getSuccessfulList().size());
            String failedNumber = String.valueOf(_listSignatureResumeResponseData.getFailedList() == null ? 0 : _listSignatureResumeResponseData.getFailedList().size());
            if (position == 0)
                numberText.setText(successfulNumber);
            else
                numberText.setText(failedNumber);

            // Sets only the starting colour. Later changes come from the page-change listener
            // added in goToThirdStep.
            if (position == _thirdStepTabLayout.getSelectedTabPosition())
                titleText.setTextColor(ContextCompat.getColor(_screen, R.color.color_back_ground_home_screen_end_color));

            return tabView;
        }

        @Override
        public Fragment getItem(int position)
        {
            return (position == 0) ? successOperationsFragment : failedOperationsFragment;
        }

        @Override
        public int getCount()
        {
            return PAGES_NUM;
        }
    }

    /**
     * Shows one row per account entry, with an expandable panel of its operations. Expansion state
     * lives on the entry objects, and clicking a row collapses the others.
     */
    public class SignatureAdapter extends RecyclerView.Adapter<SignatureViewHolder>
    {
        //Others
        private int[] _expandContainerHeight;
        private ArrayList<SignaturesListEntityWrapper> signaturesList;
        /**
         * Set when a check box changes, so that the next bind sets panel heights directly instead
         * of animating. The end of each bind clears it.
         */
        private boolean doNotAnimate = false;
        private int mode;

        public SignatureAdapter(ArrayList<SignaturesListEntityWrapper> signaturesList, int mode)
        {
            this.signaturesList = signaturesList;
            // One measured panel height per position, 0 until that row is first clicked. The array
            // is sized once, so the list must keep its length while this adapter is in use.
            this._expandContainerHeight = new int[signaturesList.size()];
            this.mode = mode; //FIRST_STEP or SECOND_STEP
        }

        @Override
        public SignatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(_screen).inflate(R.layout.signatures_list_row, parent, false);
            return new SignatureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SignatureViewHolder holder, final int position)
        {
            // Row position captured for the click listener, which uses it to index the height
            // cache.
            final int finalPos = position;
            final SignaturesListEntityWrapper item = signaturesList.get(position);
            holder.accountNameText.setText(item.getAccountName());
            holder.accountNumberText.setText(item.getAccountNumber());

            ArrayList<SignaturesChildWrapper> childrenList = item.getChildrenList();
            // The transfer amount and checked count are recomputed from the children on every
            // bind.
            BigDecimal transferAmount = setupTransferAmount(childrenList);
            int checkedChildren = calculateCheckedChildren(childrenList);

            setupAmountStatus(holder, item, transferAmount, position);
            setupInfo(item, holder, transferAmount,position);

            // The check status icon appears only in first-step mode. Second-step rows hide it but
            // keep its space.
            if (mode == FIRST_STEP)
                setupCheckStatus(holder.checkStatusImg, checkedChildren, childrenList.size());
            else
                holder.checkStatusImg.setVisibility(View.INVISIBLE);


            //CLICK LISTENER
            holder.rowParent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // On the first click the panel is measured unconstrained and its height
                    // cached, so later animations know the full height.
                    if (_expandContainerHeight[finalPos] == 0)
                    {
                        holder.infoContainerLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        _expandContainerHeight[finalPos] = holder.infoContainerLayout.getMeasuredHeight();
                    }

                    // Toggles this row and collapses the others. The full redraw then runs the
                    // bind logic below, which plays the animations.
                    item.setExpanded(!item.isExpanded());
                    collapseOthers(item);
                    notifyDataSetChanged();
                }
            });


            //ANIMATIONS
            if (!doNotAnimate)
            {
                // isExpanded is the wanted state and isWasExpanded the state last drawn. Wanted
                // open and already drawn open: set the height directly. Wanted open but drawn
                // closed: animate open, rotate the arrow and start the marquee. Wanted closed but
                // drawn open: animate closed and turn the arrow back. Both closed: height 0 with
                // no animation.
                if (item.isExpanded())
                {
                    if (item.isWasExpanded())
                    {
                        ViewGroup.LayoutParams lp = holder.infoContainerLayout.getLayoutParams();
                        // Rebinding a row that is already open, for example after another row
                        // toggled, keeps it at full height without replaying the animation.
                        lp.height = _expandContainerHeight[position];
                        holder.infoContainerLayout.setLayoutParams(lp);
                    }
                    else
                    {
                        AnimationsHelper.expandOrCollapse(holder.infoContainerLayout,_expandContainerHeight[position],0,ANIM_DURATION);

                        if (!item.isWasExpanded())
                        {
                            // The arrow turns to -180 degrees. Selecting both texts lets them
                            // scroll as a marquee while the row is open.
                            holder.arrowImg.animate().setDuration(ANIM_DURATION).rotation(-180).start();

                            //Marquee animation
                            holder.accountNumberText.setSelected(true);
                            holder.accountNameText.setSelected(true);
                        }
                        else
                            holder.arrowImg.animate().setDuration(0).rotation(-180).start();

                        item.setWasExpanded(true);
                    }
                }
                else
                {
                    if (item.isWasExpanded())
                    {
                        AnimationsHelper.expandOrCollapse(holder.infoContainerLayout,0,_expandContainerHeight[position],ANIM_DURATION);
                        // The arrow first snaps to -180 degrees with zero duration, so the closing
                        // turn always starts from the open angle.
                        holder.arrowImg.animate().setDuration(0).rotation(-180).start();
                        holder.arrowImg.animate().setDuration(ANIM_DURATION).rotation(0).start();
                        item.setWasExpanded(false);

                        //Reset marquee animation
                        holder.accountNumberText.setSelected(false);
                        holder.accountNameText.setSelected(false);
                    }
                    else
                    {
                        ViewGroup.LayoutParams lp = holder.infoContainerLayout.getLayoutParams();
                        lp.height = 0;
                        holder.infoContainerLayout.setLayoutParams(lp);
                        holder.arrowImg.animate().setDuration(0).rotation(0).start();
                    }
                }
            }
            else
            {
                // With animation suppressed, the panel height follows the wanted state directly.
                ViewGroup.LayoutParams lp = holder.infoContainerLayout.getLayoutParams();

                if (!item.isExpanded())
                    lp.height = 0;
                else
                    lp.height = _expandContainerHeight[position];

                holder.infoContainerLayout.setLayoutParams(lp);
            }

            // Suppression lasts for one bind only.
            doNotAnimate = false;
        }

        /**
         * Sums the checked operations not yet signed by the user. Example: checked 100 and 50,
         * with the 50 already signed, gives 100. Nothing checked gives BigDecimal.ZERO.
         */
        private BigDecimal setupTransferAmount(ArrayList<SignaturesChildWrapper> childrenList)
        {
            BigDecimal transferAmount = BigDecimal.ZERO;
            for (SignaturesChildWrapper item : childrenList)
            {
                if (item.isChecked() && !item.isSignedByMe())
                    transferAmount = transferAmount.add(item.getAmount());
            }

            return transferAmount;
        }

        private void setupInfo(SignaturesListEntityWrapper item, SignatureViewHolder holder, BigDecimal transferAmount, int position)
        {
            holder.availableAmountText.setText(FormatterHelper.getValueFormattedWithCurrency(item.getAvailableAmount(), item.getCurrency()));
            holder.transferAmountText.setText(FormatterHelper.getValueFormattedWithCurrency(transferAmount, item.getCurrency()));
            // Counts every checked child, signed or not, over the total number of children.
            holder.movementOperationText.setText(String.format(MOVEMENT_OPERATIONS_FORMAT,calculateCheckedChildren(item.getChildrenList()),item.getChildrenList().size()));

            // The child cards are rebuilt on every bind.
            setupChildrenContainer(item.getChildrenList(), holder.childrenContainerLayout,position,mode);
        }

        /**
         * Clears the container and inflates one card per operation on each call. File signatures
         * show the file name where the destination account would go. In SECOND_STEP mode the cards
         * get a read-only blue style and no listeners. In the first step, operations the user
         * already signed get a green style, and every card gets check and detail listeners.
         */
        private void setupChildrenContainer(ArrayList<SignaturesChildWrapper> childrenList, LinearLayout childrenContainerLayout, int position, int mode)
        {
            childrenContainerLayout.removeAllViews();

            for (final SignaturesChildWrapper item : childrenList)
            {
                View view = LayoutInflater.from(_screen).inflate(R.layout.signature_inner_row, null);

                CardView cardView = (CardView) view.findViewById(R.id.signature_card_view);
                LinearLayout cardInnerLayout = (LinearLayout) view.findViewById(R.id.signature_card_inner_layout);
                ImageView firstStatusImg = (ImageView) view.findViewById(R.id.signature_card_status_1_img);
                ImageView secondStatusImg = (ImageView) view.findViewById(R.id.signature_card_status_2_img);
                ImageView expandImg = (ImageView) view.findViewById(R.id.signature_card_expand_img);
                CustomTextView typologyText = (CustomTextView) view.findViewById(R.id.signature_card_typology);
                CustomTextView originAccountText = (CustomTextView) view.findViewById(R.id.signature_card_origin_account);
                CustomTextView destinationAccountText = (CustomTextView) view.findViewById(R.id.signature_card_destination_account);
                CustomTextView destinationAccountLabel = (CustomTextView) view.findViewById(R.id.signature_card_destination_account_label);
                CustomTextView amountText = (CustomTextView) view.findViewById(R.id.signature_card_amount);
                CustomTextView amountLabel = (CustomTextView) view.findViewById(R.id.signature_card_amount_label);
                View amountLayout = view.findViewById(R.id.signature_card_amount_layout);
                CardView groupLayout = (CardView) view.findViewById(R.id.signature_card_group_card);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.signature_inner_row_check);
                final View checkBoxLayout = view.findViewById(R.id.signature_inner_row_check_layout);
                CustomTextView dataText = (CustomTextView) view.findViewById(R.id.signature_card_date);
                CustomTextView signetStatusText = (CustomTextView) view.findViewById(R.id.signature_card_signed_status_text);
                ImageView  signedByMeImg = (ImageView) view.findViewById(R.id.signature_card_signed_by_me_img);

                if (item.isDependentOnMe())
                    firstStatusImg.setImageResource(R.drawable.icn_status_me);
                else
                    firstStatusImg.setImageResource(R.drawable.icn_status_group);

                typologyText.setText(item.getTypology());

                originAccountText.setText(item.getOriginAccountNumber());

                if (item.isFileSignature())
                {
                    groupLayout.setVisibility(View.VISIBLE);
                    destinationAccountLabel.setText(getString(R.string.file_name));
                    // File signatures read their batch data without a null check.
                    // transformToChildWrapper sets the file flag and this data together.
                    String fileName = item.getBatchFileSubmissionResponseData().getOriginalFileName();
                    destinationAccountText.setText(fileName);
                }
                else
                {
                    groupLayout.setVisibility(View.INVISIBLE);
                    String destAccount = item.getDestinationAccount();
                    // With no destination, the label is hidden but keeps its space, and the text
                    // is cleared.
                    if (TextUtils.isEmpty(destAccount))
                    {
                        destinationAccountLabel.setVisibility(View.INVISIBLE);
                        destinationAccountText.setText("");
                    }
                    else
                    {
                        destinationAccountLabel.setVisibility(View.VISIBLE);
                        destinationAccountText.setText(item.getDestinationAccount());
                    }
                }

                amountText.setText(FormatterHelper.getValueFormattedWithCurrency(item.getAmount(), item.getCurrency()));

                // With no date, the text keeps whatever the inflated layout holds.
                if (item.getDate() != null)
                    dataText.setText(DatesHelper.getDateFormatted(item.getDate(), _signatureDateFormat));

                String signStatusText = getSignedCountFormattedString(item.getSignatureList());
                signetStatusText.setText(signStatusText);

                if (mode == SECOND_STEP)
                {
                    // Disabling both the wrapper and the box stops selection, and no click
                    // listeners are attached in this mode.
                    checkBoxLayout.setEnabled(false);
                    checkBox.setVisibility(View.INVISIBLE);
                    checkBox.setEnabled(false);
                    cardView.setCardElevation(0);
                    groupLayout.setCardElevation(0);
                    cardView.setCardBackgroundColor(ContextCompat.getColor(_screen,R.color.transparent));
                    cardInnerLayout.setBackground(ContextCompat.getDrawable(_screen,R.drawable.signature_blue_border));
                    groupLayout.setCardBackgroundColor(ContextCompat.getColor(_screen,R.color.signature_blue_dark_color));
                    amountLayout.setBackgroundColor(ContextCompat.getColor(_screen,R.color.signature_blue_color));
                    signedByMeImg.setVisibility(View.GONE);
                    expandImg.setAlpha(0.5f);
                }
                else
                {
                    expandImg.setAlpha(1.0f);
                    checkBoxLayout.setEnabled(true);
                    boolean isSignedByMe = item.isSignedByMe();
                    if (isSignedByMe)
                    {
                        checkBox.setVisibility(View.VISIBLE);
                        // Activated is cleared while the stored state is written; this newly
                        // inflated box has no listener yet at that point. The change listener
                        // redraws only while the box is activated, which holds from the next line
                        // on.
                        checkBox.setActivated(false);
                        checkBox.setChecked(item.isChecked());
                        checkBox.setActivated(true);
                        cardView.setCardElevation(0);
                        groupLayout.setCardElevation(0);
                        cardView.setCardBackgroundColor(ContextCompat.getColor(_screen,R.color.transparent));
                        cardInnerLayout.setBackground(ContextCompat.getDrawable(_screen,R.drawable.signature_green_border));
                        groupLayout.setCardBackgroundColor(ContextCompat.getColor(_screen,R.color.color_green_dark_x));
                        amountLayout.setBackgroundColor(ContextCompat.getColor(_screen,R.color.color_green_light_x));
                        amountText.setTextColor(ContextCompat.getColor(_screen,R.color.color_white));
                        amountLabel.setTextColor(ContextCompat.getColor(_screen,R.color.color_white));
                        signedByMeImg.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        groupLayout.setCardBackgroundColor(ContextCompat.getColor(_screen, R.color.signature_gray));
                        signedByMeImg.setVisibility(View.GONE);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setActivated(false);
                        checkBox.setChecked(item.isChecked());
                        checkBox.setActivated(true);
                    }

                    checkBoxLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Tapping anywhere in the wrapper area toggles the box.
                            checkBox.performClick();
                        }
                    });

                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            // Writes the new state to the shared wrapper, which the totals, the
                            // dialogs and the request builders read. The redraw then refreshes the
                            // account totals without the expand animation.
                            item.setChecked(isChecked);
                            if (buttonView.isActivated())
                            {
                                doNotAnimate = true;
                                notifyDataSetChanged();
                            }
                        }
                    });

                    cardView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the detail screen for this operation.
                            _screen.addFragment(SignaturesOperationDetailFragment.newInstance(item));
                        }
                    });
                }

                childrenContainerLayout.addView(view);
            }
        }

        /**
         * Closes every entry other than the clicked one, comparing entries with equals.
         */
        private void collapseOthers(SignaturesListEntityWrapper currentItem)
        {
            for (SignaturesListEntityWrapper item : signaturesList)
            {
                if (!item.equals(currentItem))
                    item.setExpanded(false);
            }
        }

        private int calculateCheckedChildren(ArrayList<SignaturesChildWrapper> childrenList)
        {
            int checkedCount = 0;
            for (SignaturesChildWrapper child : childrenList)
            {
                if (child.isChecked())
                    checkedCount++;
            }

            return checkedCount;
        }

        /**
         * Gray when none are checked, the full icon when all are, and the partial icon otherwise;
         * for example, 2 of 5 gives the partial icon. An account with no children gets the gray
         * icon, because the 0 case is tested first.
         */
        private void setupCheckStatus(ImageView checkStatusImg,int checkedChildren,int totalChildren)
        {
            if (checkedChildren == 0)
                checkStatusImg.setImageResource(R.drawable.icn_selected_gray);
            else if (checkedChildren == totalChildren)
                checkStatusImg.setImageResource(R.drawable.icn_selected);
            else
                checkStatusImg.setImageResource(R.drawable.icn_some_selected);
        }

        /**
         * Colours the row status and fills in the shortfall. A null available amount counts as 0,
         * and the threshold is 80% of the available amount. For available 1000 the threshold is
         * 800: transfer 0 gives steel with no info, 1200 gives red with 200 remaining, 900 gives
         * yellow and 500 gives green. A transfer equal to the available amount is yellow, not red.
         */
        private void setupAmountStatus(SignatureViewHolder holder, SignaturesListEntityWrapper item, BigDecimal transferAmount, int position)
        {
            BigDecimal availableAmount = item.getAvailableAmount();
            if (availableAmount == null)
                availableAmount = BigDecimal.ZERO;

            BigDecimal percentageDecimal = new BigDecimal(YELLOW_STATUS_PERCENTAGE);
            // divide keeps the product's scale and rounds up. 80% of 12.33 is 986.40 / 100 =
            // 9.864, stored as 9.87.
            BigDecimal percentageValue = (availableAmount.multiply(percentageDecimal)).divide(new BigDecimal(100),BigDecimal.ROUND_UP);

            Drawable statusCircleDrawable = ContextCompat.getDrawable(_screen, R.drawable.circle_white);
            if (transferAmount.equals(BigDecimal.ZERO))
            {
                statusCircleDrawable.setColorFilter(ContextCompat.getColor(_screen, R.color.steel), PorterDuff.Mode.MULTIPLY);
                setupRemainingAmount(holder, null, null);
                holder.situationText.setText(BaseFragment.getStringFrom(R.string.no_info_str));
                // Each non-red state re-arms the account's alert, so it can fire again the next
                // time the row turns red.
                item.setShowSnack(true);
            }
            else if (transferAmount.compareTo(availableAmount) == 1)
            {
                statusCircleDrawable.setColorFilter(ContextCompat.getColor(_screen, R.color.signature_red), PorterDuff.Mode.MULTIPLY);
                BigDecimal remainingBigDecimal = transferAmount.subtract(availableAmount);
                setupRemainingAmount(holder, remainingBigDecimal, item.getCurrency());
                holder.situationText.setText(BaseFragment.getStringFrom(R.string.no_enough_balance));

                // Mode 1 is FIRST_STEP. The alert fires once per red episode, and not while
                // _showSpecialSnackBarMsg is set.
                if (!_showSpecialSnackBarMsg && item.isShowSnack() && mode == 1)
                {
                    item.setShowSnack(false);
                    showRemainingAlert(getString(R.string.remaining_alert_msg,FormatterHelper.formatCurrencyFromBigDecimal(remainingBigDecimal),item.getCurrency()));
                }
            }
            else if (transferAmount.compareTo(percentageValue) >= 0)
            {
                statusCircleDrawable.setColorFilter(ContextCompat.getColor(_screen, R.color.signature_yellow), PorterDuff.Mode.MULTIPLY);
                setupRemainingAmount(holder, null, null);
                holder.situationText.setText(BaseFragment.getStringFrom(R.string.enough_balance));
                item.setShowSnack(true);
            }
            else
            {
                statusCircleDrawable.setColorFilter(ContextCompat.getColor(_screen, R.color.signature_green), PorterDuff.Mode.MULTIPLY);
                setupRemainingAmount(holder, null, null);
                holder.situationText.setText(BaseFragment.getStringFrom(R.string.enough_balance));
                item.setShowSnack(true);
            }

            holder.amountStatusImg.setImageDrawable(statusCircleDrawable);
        }

        /**
         * A null amount shows the no-info text in slate. Otherwise the shortfall is shown in red
         * with its currency.
         */
        private void setupRemainingAmount(SignatureViewHolder holder, BigDecimal amount, String currency)
        {
            if (amount != null)
            {
                holder.remainingText.setText(FormatterHelper.getValueFormattedWithCurrency(amount, currency));
                holder.remainingText.setTextColor(ContextCompat.getColor(_screen,R.color.signature_red));
            }
            else
            {
                holder.remainingText.setText(BaseFragment.getStringFrom(R.string.no_info_str));
                holder.remainingText.setTextColor(ContextCompat.getColor(_screen,R.color.slate));
            }
        }

        @Override
        public int getItemCount()
        {
            return signaturesList.size();
        }


    }

    /**
     * Counts the signers with positive weight and how many of them have a sign date. Example:
     * weights 2 signed, 1 unsigned and 0 signed give (1/2). Entries with weight 0 are ignored even
     * when signed.
     */
    public static String getSignedCountFormattedString(ArrayList<SignatureWeightResponseData> signatureList)
    {
        String signedCount = "(%d/%d)";
        int totalSubscribers=0;
        int signedSubscribers=0;
        for (SignatureWeightResponseData item : signatureList)
        {
            if(item.getWeight() > 0)
            {
                totalSubscribers++;
                if(item.getSignDate() != null)
                    signedSubscribers ++;
            }
        }

        return String.format(Locale.getDefault(), signedCount, signedSubscribers, totalSubscribers);
    }

    public class SignatureViewHolder extends RecyclerView.ViewHolder
    {
        View rowParent;
        ImageView amountStatusImg,checkStatusImg, arrowImg;
        CustomTextView accountNameText, accountNumberText;
        CustomTextView availableAmountText, transferAmountText,situationText, remainingText, remainingLabel, movementOperationText;
        LinearLayout childrenContainerLayout;
        View infoContainerLayout;

        public SignatureViewHolder(View itemView)
        {
            super(itemView);

            amountStatusImg = (ImageView) itemView.findViewById(R.id.signatures_list_row_amount_status_img);
            checkStatusImg = (ImageView) itemView.findViewById(R.id.signatures_list_row_checked_status_img);

            accountNameText = (CustomTextView) itemView.findViewById(R.id.signatures_list_row_account_name);
            accountNumberText = (CustomTextView) itemView.findViewById(R.id.signatures_list_row_account_number);

            infoContainerLayout = itemView.findViewById(R.id.signature_list_row_container);
            rowParent = itemView.findViewById(R.id.signature_list_row);
            arrowImg = (ImageView) itemView.findViewById(R.id.signatures_list_row_arrow);
            availableAmountText = (CustomTextView) itemView.findViewById(R.id.signature_inner_layout_destination_account);
            transferAmountText = (CustomTextView)itemView.findViewById(R.id.signature_inner_layout_transfer_amount);
            situationText = (CustomTextView) itemView.findViewById(R.id.signature_inner_layout_situation);
            remainingText = (CustomTextView) itemView.findViewById(R.id.signature_inner_layout_remaining);
            remainingLabel = (CustomTextView) itemView.findViewById(R.id.signature_inner_layout_remaining_label);
            movementOperationText = (CustomTextView)itemView.findViewById(R.id.signature_inner_layout_move_operations);
            childrenContainerLayout = (LinearLayout) itemView.findViewById(R.id.signature_inner_container);
        }
    }

    /**
     * True as soon as an entry marked as the user has a sign date. An entry for the user without a
     * date does not stop the search.
     */
    private boolean isSignatureSignedByMe(ArrayList<SignatureWeightResponseData> weightList)
    {
        boolean signedByMe = false;
        for (SignatureWeightResponseData item : weightList)
        {
            if (item.isMe())
            {
                if (item.getSignDate() != null)
                {
                    signedByMe = true;
                    break;
                }
            }
        }

        return signedByMe;
    }

    /**
     * Maps server operations to wrapper objects. Amount and currency come from the operation's
     * money data, which must be present. For a batch file submission the amount is replaced by the
     * batch total and the file data is attached. Signed-by-me is derived from the weight list.
     */
    private ArrayList<SignaturesChildWrapper> transformToChildWrapper(ArrayList<SignatureResponseData> responseList)
    {
        ArrayList<SignaturesChildWrapper> outputList = new ArrayList<>();

        if (responseList == null)
            return outputList;

        for (SignatureResponseData signatureChildData : responseList)
        {
            MoneyResponseData moneyResponseData = signatureChildData.getAmount();
            ArrayList<SignatureWeightResponseData> signatureList = signatureChildData.getSignatureList();
            SignaturesChildWrapper childWrapper = new SignaturesChildWrapper(
                    signatureChildData.getOriginAccountId(),
                    signatureChildData.getId(),
                    signatureChildData.getTypeDescription(),
                    signatureChildData.getOriginAccountDescription(),
                    signatureChildData.getOriginAccountNumber(),
                    signatureChildData.getDestinationAccountDescription(),
                    signatureChildData.getOriginAccountBalance(),
                    moneyResponseData.getAmount(),
                    moneyResponseData.getCurrency(),
                    signatureChildData.getCreateDate(),
                    0,
                    0,
                    signatureList);
            childWrapper.setSignedByMe(isSignatureSignedByMe(signatureList));
            childWrapper.setDependentOnMe(signatureChildData.isDependentOnMe());
            childWrapper.setDependentOnOthers(signatureChildData.isDependentOnOthers());
            childWrapper.setExecuted(signatureChildData.isExecuted());
            childWrapper.setErrorMessage(signatureChildData.getErrorMessage());

            BatchFileSubmissionResponseData batchFileSubmission = signatureChildData.getBatchFileSubmission();
            if (batchFileSubmission != null)
            {
                childWrapper.setFileSignature(true);
                childWrapper.setAmount(batchFileSubmission.getTotalAmount());
                childWrapper.setBatchFileSubmissionResponseData(batchFileSubmission);
            }

            outputList.add(childWrapper);
        }

        return outputList;
    }

    /**
     * Groups operations by origin account id in the background, then installs a new FIRST_STEP
     * adapter on the main thread.
     */
    public class SignaturesAsyncTask extends AsyncTask<ListSignatureResponseData,Void,Void>
    {
        @Override
        protected Void doInBackground(ListSignatureResponseData... params)
        {
            ListSignatureResponseData listSignatureResponseData = params[0];

            //Setup children, grouped by account id
            HashMap<Long,ArrayList<SignaturesChildWrapper>> childrenHashMap = new HashMap<>();
            // Server order is kept within each account. The order of the accounts follows HashMap
            // iteration.
            ArrayList<SignaturesChildWrapper> childWrappers = transformToChildWrapper(listSignatureResponseData.getList());
            for (SignaturesChildWrapper childWrapper : childWrappers)
            {
                long accountId = childWrapper.getAccountId();
                ArrayList<SignaturesChildWrapper> mapChildWrappers = childrenHashMap.get(accountId);
                if (mapChildWrappers == null)
                {
                    ArrayList<SignaturesChildWrapper> newList = new ArrayList<>();
                    newList.add(childWrapper);
                    childrenHashMap.put(accountId,newList);
                }
                else
                    mapChildWrappers.add(childWrapper);
            }

            //Setup signature items
            _signaturesList = new ArrayList<>();
            // _signaturesList is replaced on this background thread and filled by this loop. Each
            // account's header fields come from the first operation in its group.
            for (ArrayList<SignaturesChildWrapper> childrenList : childrenHashMap.values())
            {
                if (!childrenList.isEmpty())
                {
                    SignaturesChildWrapper firstChild = childrenList.get(0);
                    if (firstChild != null)
                    {
                        SignaturesListEntityWrapper signatureEntity = new SignaturesListEntityWrapper(
                                firstChild.getAccountId(),
                                firstChild.getOriginAccount(),
                                firstChild.getOriginAccountNumber(),
                                firstChild.getOriginAccountBalance(),
                                firstChild.getCurrency(),
                                childrenList);

                        _signaturesList.add(signatureEntity);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // Runs on the main thread, so only this method touches the views and the adapter.
            _signatureAdapter = new SignatureAdapter(_signaturesList,FIRST_STEP);
            _firstStepRecyclerView.setAdapter(_signatureAdapter);

            dismissLoader();
        }
    }

    /**
     * Cancels the operations stored in _signaturesRequestData, then reloads the whole list on
     * success, which rebuilds the grouping and the adapter.
     */
    private void removeSignature()
    {
        RequestManager.RequestListener<Void> listener = new RequestManager.RequestListener<Void>()
        {
            @Override
            public void onRequestSuccess(Void aVoid)
            {
                getSignatures();
            }
        };

        WebRequestsContainer.getInstance().getCustomerOperationWebRequests().cancelOperations(_screen,_cancelOperationWebRequest,_signaturesRequestData,listener);
    }

    /**
     * Shows a long snackbar on the fragment's root view with custom background and text colours.
     * The text view is found by the support design library's snackbar text id.
     */
    private void showRemainingAlert(String msg)
    {
        Snackbar snackbar = Snackbar.make(_rootView, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(_screen, R.color.signature_snack_bar_bg));
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(_screen, R.color.bluish));
        snackbar.show();
    }
}
