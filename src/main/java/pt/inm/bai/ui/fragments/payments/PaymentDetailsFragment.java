/*
 * Shows the detail of one past payment. The list item passed to newInstance supplies the header
 * amount and operator name. A detail request then fills the date, the receipt text and a list of
 * label/value lines chosen by the operator's payment flow. The order is: newInstance stores the
 * item, onCreate reads it and prepares the request and the flow factories, and onActivityCreated
 * fills the header and starts the request. The success callback then stores the detail response,
 * which every EmisDetail constructor and the add-favourite action read. A toolbar popup, offered
 * only for receipt-bearing or favoritable payments, adds a favourite or downloads the receipt once
 * storage permission is granted.
 */
package pt.inm.bai.ui.fragments.payments;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pt.inm.bai.R;
import pt.inm.bai.controller.GenericDetailsController;
import pt.inm.bai.controller.PermissionController;
import pt.inm.bai.entities.favourites.Favorite;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FavouritesHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.interfaces.PaymentDetailCreator;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.bai.views.GenericDetailsView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.generic.LineDisplayType;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineType;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.EmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.EmiPaymentAmountResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products.EmiPaymentProductResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher.EmiVoucherResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.minfin.DliResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.historic.HistoricGenericDetailResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.historic.HistoricPaymentOperatorResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.historic.HistoricPaymentResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;

public class PaymentDetailsFragment extends ServiceBaseFragment implements PopupMenu.OnMenuItemClickListener {

    @Bind(R.id.detail_historic_payment_layout_toolbar_operator_name)
    CustomTextView _operatorNameTextView;

    @Bind(R.id.detail_historic_payment_layout_toolbar_operator_date)
    CustomTextView _operatorDateTextView;

    @Bind(R.id.payment_result_amount_text)
    CustomTextView _cardAmountTextView;

    @Bind(R.id.detail_historic_payment_layout_generic_details_view)
    GenericDetailsView _genericDetailsView;

    @Bind(R.id.payment_result_bottom_msg)
    TextView               _paymentResultBottomMsg;
    @Bind(R.id.payment_result_operator_name)
    CustomTextView         _paymentResultOperatorName;

    @Bind(R.id.payment_result_parent)
    RelativeLayout cardPaymentParent;


    /**
     * Identifier handed to BaiWebRequest when the detail request object is created in
     * initWebRequests.
     */
    private static final int DETAIL_HISTORIC_PAYMENT_WEB_REQUEST = 1;
    private BaiWebRequest _detailHistoricPaymentWebRequest;
    /**
     * Bundle key shared by newInstance, which writes the payment, and onCreate, which reads it
     * back.
     */
    private static final String HISTORIC_PAYMENTS_RESPONSE_BUNDLE = "HISTORIC_PAYMENTS_RESPONSE_BUNDLE";

    /**
     * The history list item supplied through the arguments. Later methods dereference it without a
     * null check, so the fragment has to be created through newInstance.
     */
    private HistoricPaymentResponseData _historicPaymentResponseData;
    /**
     * Maps an operator flow string such as "emis_voucher" to a factory for the matching EmisDetail
     * subclass.
     */
    private HashMap<String, PaymentDetailCreator> _stringPaymentDetailCreatorHashMap;
    /**
     * Stays null until the detail request succeeds with a payments operator. EmisDetail
     * constructors and the add-favourite action read it.
     */
    private HistoricGenericDetailResponseData _historicGenericDetailResponseData;

    /**
     * Long-month pattern in Portuguese (Angola). For example, a creation date of 2021-03-05 is
     * shown as "05 março 2021".
     */
    private static final SimpleDateFormat UI_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy", new Locale("pt", "AO"));

    /**
     * Local dialog id that FormatterHelper.dialogId combines with this fragment's tag for the
     * "already a favourite" alert.
     */
    private final static int DIALOG_ALREADY_FAVORITE_ID                      = 1;



    /**
     * Packs the payment into a Parcelable argument, so onCreate recovers it after the system
     * recreates the fragment.
     */
    public static PaymentDetailsFragment newInstance(HistoricPaymentResponseData responseData) {
        Bundle arg = new Bundle();
        arg.putParcelable(HISTORIC_PAYMENTS_RESPONSE_BUNDLE, responseData);
        PaymentDetailsFragment frag = new PaymentDetailsFragment();
        frag.setArguments(arg);
        return frag;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onActivityCreated, which reads the payment straight away.
        _historicPaymentResponseData = getArguments().getParcelable(HISTORIC_PAYMENTS_RESPONSE_BUNDLE);
        initWebRequests();
        fillPaymentDetailCreatorHashMap();
    }

    /**
     * The map holds factories rather than ready objects because each EmisDetail constructor reads
     * _historicGenericDetailResponseData. That field only exists once the detail response arrives,
     * so instances can only be built at that point. A flow missing from these five keys produces
     * no detail lines.
     */
    private void fillPaymentDetailCreatorHashMap() {
        _stringPaymentDetailCreatorHashMap = new HashMap<String, PaymentDetailCreator>();
        _stringPaymentDetailCreatorHashMap.put("emis_service", new PaymentDetailCreator() {
            @Override
            public EmisDetail create() {
                return new EmisService();
            }
        });
        _stringPaymentDetailCreatorHashMap.put("emis_voucher", new PaymentDetailCreator() {
            @Override
            public EmisDetail create() {
                return new EmisVoucher();
            }
        });

        _stringPaymentDetailCreatorHashMap.put("emis_special_service", new PaymentDetailCreator() {
            @Override
            public EmisDetail create() {
                return new EmisSpecialService();
            }
        });

        _stringPaymentDetailCreatorHashMap.put("minfin", new PaymentDetailCreator() {
            @Override
            public EmisDetail create() {
                return new MinfinService();
            }
        });

        _stringPaymentDetailCreatorHashMap.put("emis_refill", new PaymentDetailCreator() {
            @Override
            public EmisDetail create() {
                return new EmisRefillDetail();
            }
        });
    }



    /**
     * One request object per fragment instance, reused by getHistoricPaymentDetail.
     */
    private void initWebRequests() {
        _detailHistoricPaymentWebRequest = new BaiWebRequest(getWebRequestsContext(), DETAIL_HISTORIC_PAYMENT_WEB_REQUEST);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // When the item has no operator, the toolbar name stays as the layout left it.
        final HistoricPaymentOperatorResponseData historicPaymentOperatorResponseData = _historicPaymentResponseData.getOperator();
        if (historicPaymentOperatorResponseData != null) {
            _operatorNameTextView.setText(historicPaymentOperatorResponseData.getName());
        }

        _cardAmountTextView.setText(FormatterHelper.formatAmountWithCurrency(_historicPaymentResponseData.getAmount(), _historicPaymentResponseData.getCurrency()));

        // The request is asynchronous, so the header above shows immediately and the rest fills in
        // on success.
        getHistoricPaymentDetail();

        // The receipt card is hidden for payments without a receipt. The favourite option can
        // still be reachable from the toolbar.
        if(!_historicPaymentResponseData.isHasReceipt()) {
            cardPaymentParent.setVisibility(View.GONE);
        }

    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_payment_history_detail_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }




    @Override
    protected int getLayoutResourceId() {
        return R.layout.detail_historic_payment_layout;
    }

    /**
     * Returns null when the payment has neither a receipt nor is favoritable, which leaves the
     * toolbar without an options button.
     */
    @Override
    public View getCustomToolbarPartialView() {
        View optionsLayouts = null;

        if (_historicPaymentResponseData.isHasReceipt() || _historicPaymentResponseData.isFavoritable()) {
            optionsLayouts = _screen.getLayoutInflater().inflate(R.layout.operation_details_toolbar, null, false);

            final ImageView buttonOptions = (ImageView) optionsLayouts.findViewById(R.id.operation_details_toolbar_options);
            // The popup is anchored on the whole inflated toolbar part rather than on the button
            // itself.
            final View anchorView = optionsLayouts;

            buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is chosen on each click from the two flags. Receipt without
                    // favourite inflates the variant without add-favourite, and favourite without
                    // receipt inflates the add-to-favourites variant. Both flags true falls to the
                    // full menu. Both false cannot reach here, because the button is only built
                    // when at least one flag is set.
                    PopupMenu popupMenu = new PopupMenu(getContext(), anchorView);
                    popupMenu.setOnMenuItemClickListener(PaymentDetailsFragment.this);
                    //Receipt yes - Favoritable no
                    if (_historicPaymentResponseData.isHasReceipt() && !_historicPaymentResponseData.isFavoritable()) {
                        popupMenu.inflate(R.menu.menu_payment_details_no_add_favorite);
                    } else if (!_historicPaymentResponseData.isHasReceipt() && _historicPaymentResponseData.isFavoritable()) { //Receipt no - Favoritable yes
                        popupMenu.inflate(R.menu.menu_payment_details_add_to_favourites);
                    } else { //All other options
                        popupMenu.inflate(R.menu.menu_payment_details);
                    }
                    popupMenu.show();
                }
            });
        }

        return optionsLayouts;
    }

    /**
     * Only the success callback is supplied here. A null response, or one without a payments
     * operator, changes nothing on screen and leaves _historicGenericDetailResponseData null.
     */
    private void getHistoricPaymentDetail() {

        RequestManager.RequestListener<HistoricGenericDetailResponseData> requestListener = new RequestManager.RequestListener<HistoricGenericDetailResponseData>() {
            @Override
            public void onRequestSuccess(HistoricGenericDetailResponseData historicGenericDetailResponseData) {
                if (historicGenericDetailResponseData != null && historicGenericDetailResponseData.getPaymentsOperator() != null) {

                    PaymentOperatorResponseData paymentOperatorResponseData = historicGenericDetailResponseData.getPaymentsOperator();
                    _paymentResultOperatorName.setText(paymentOperatorResponseData.getName());

                    // Must be stored before the factory below runs, because the EmisDetail
                    // constructor reads this field.
                    _historicGenericDetailResponseData = historicGenericDetailResponseData;

                    // Reformats the creation date for the header. For example, "2021-03-05"
                    // becomes "05-03-2021".
                    SimpleDateFormat generalDateFormat = DataHelper.createSimpleDateFormat("yyyy-MM-dd");
                    String paymentsResponseDate = historicGenericDetailResponseData.getCreationDate();
                    if (paymentsResponseDate != null) {
                        Date dateHeader = DataHelper.getDate(paymentsResponseDate, generalDateFormat);
                        SimpleDateFormat hourFormat = DataHelper.createSimpleDateFormat("dd-MM-yyyy");
                        String dateHeaderStr = DataHelper.formatDate(dateHeader, hourFormat);

                        _operatorDateTextView.setText(dateHeaderStr);
                    }

                    _paymentResultBottomMsg.setText(historicGenericDetailResponseData.getReceiptText());

                    // HashMap accepts a null key, so a null flow just yields no creator and no
                    // detail lines.
                    PaymentDetailCreator paymentDetailCreator = _stringPaymentDetailCreatorHashMap.get(paymentOperatorResponseData.getFlow());
                    if (paymentDetailCreator != null) {
                        EmisDetail detail = paymentDetailCreator.create();
                        List<LineResponseData> lines = detail.getLineResponseDatas();
                        if (lines != null) {
                            // The controller is constructed for its effect on _genericDetailsView,
                            // and no reference to it is kept. The cast requires _screen to be an
                            // AuthenticatedMainScreen.
                            new GenericDetailsController((AuthenticatedMainScreen) _screen, _genericDetailsView, lines);
                        }
                    }
                }
            }
        };

        WebRequestsContainer.getInstance().getPaymentWebRequests().getHistoricPaymentDetail(_screen, _detailHistoricPaymentWebRequest, _historicPaymentResponseData.getId(), requestListener);
    }


    /**
     * An inner, non-static class, so it reads the fragment's detail response and _screen directly.
     * The constructor builds the lines common to all flows in this order: operation date, unique
     * reference if present, origin account, amount, and operator if present. Subclasses call super
     * first and then append, so their flow-specific lines always follow these.
     */
    public abstract class EmisDetail {
        ArrayList<LineResponseData> _lineResponseDatas;

        public EmisDetail() {
            _lineResponseDatas = new ArrayList<LineResponseData>();

            // The creation date is parsed as yyyy-MM-dd and re-rendered with UI_DATE_FORMAT. For
            // example, "2021-03-05" becomes "05 março 2021".
            SimpleDateFormat generalDateFormat = DataHelper.createSimpleDateFormat("yyyy-MM-dd");
            String paymentsResponseDate = _historicGenericDetailResponseData.getCreationDate();

            Date dateHeader = DataHelper.getDate(paymentsResponseDate, generalDateFormat);
            String data = UI_DATE_FORMAT.format(dateHeader);

            LineResponseData lineResponseDataOperation = new LineResponseData();
            lineResponseDataOperation.setLineLabel(_screen.getString(R.string.operation_date));
            lineResponseDataOperation.setLineValue(data);
            lineResponseDataOperation.setLineDisplayType(LineDisplayType.SMALL.getCode());
            lineResponseDataOperation.setLineType(LineType.RICH_TEXT.getCode());
            _lineResponseDatas.add(lineResponseDataOperation);

            String uniqueReference = _historicGenericDetailResponseData.getUniqueReference();
            // TextUtils.isEmpty treats both null and "" as absent, so no empty reference line is
            // shown.
            if (!TextUtils.isEmpty(uniqueReference)) {
                LineResponseData linerResponseUniqueRef = new LineResponseData();
                linerResponseUniqueRef.setLineLabel(_screen.getString(R.string.unique_reference));
                linerResponseUniqueRef.setLineValue(uniqueReference);
                linerResponseUniqueRef.setLineDisplayType(LineDisplayType.SMALL.getCode());
                linerResponseUniqueRef.setLineType(LineType.RICH_TEXT.getCode());
                _lineResponseDatas.add(linerResponseUniqueRef);
            }

            LineResponseData lineResponseDataOriginAccount = new LineResponseData();
            lineResponseDataOriginAccount.setLineLabel(_screen.getString(R.string.account_origin));
            lineResponseDataOriginAccount.setLineValue(_historicGenericDetailResponseData.getOriginAccountNumber());
            lineResponseDataOriginAccount.setLineDisplayType(LineDisplayType.SMALL.getCode());
            lineResponseDataOriginAccount.setLineType(LineType.RICH_TEXT.getCode());
            _lineResponseDatas.add(lineResponseDataOriginAccount);

            LineResponseData lineResponseDataAmount = new LineResponseData();
            lineResponseDataAmount.setLineLabel(_screen.getString(R.string.amount_kz));
            lineResponseDataAmount.setLineValue(_historicGenericDetailResponseData.getAmount());
            lineResponseDataAmount.setLineDisplayType(LineDisplayType.SMALL.getCode());
            lineResponseDataAmount.setLineType(LineType.RICH_TEXT.getCode());
            _lineResponseDatas.add(lineResponseDataAmount);

            PaymentOperatorResponseData paymentOperatorResponseData = _historicGenericDetailResponseData.getPaymentsOperator();
            if (paymentOperatorResponseData != null) {
                LineResponseData lineResponseDataNameOperator = new LineResponseData();
                lineResponseDataNameOperator.setLineLabel(_screen.getString(R.string.operator));
                lineResponseDataNameOperator.setLineValue(paymentOperatorResponseData.getName());
                lineResponseDataNameOperator.setLineDisplayType(LineDisplayType.SMALL.getCode());
                lineResponseDataNameOperator.setLineType(LineType.RICH_TEXT.getCode());
                _lineResponseDatas.add(lineResponseDataNameOperator);
            }
        }

        /**
         * Although private, this getter is reachable from the enclosing fragment, which reads the
         * list in the request callback.
         */
        private ArrayList<LineResponseData> getLineResponseDatas() {
            return _lineResponseDatas;
        }
    }

    /**
     * Used for the "emis_special_service" flow. It adds reference and product description lines
     * when the response carries a product, then an amount-description line when it carries product
     * details. Either block is skipped independently.
     */
    private class EmisSpecialService extends EmisDetail {
        public EmisSpecialService() {
            super();

            EmiPaymentProductResponseData emiPaymentProductResponseData = _historicGenericDetailResponseData.getProduct();
            EmiPaymentAmountResponseData emiPaymentAmountResponseData = _historicGenericDetailResponseData.getProductDetail();

            if (emiPaymentProductResponseData != null) {
                LineResponseData lineResponseDataRef = new LineResponseData();
                lineResponseDataRef.setLineLabel(_screen.getString(R.string.reference));
                lineResponseDataRef.setLineValue(emiPaymentProductResponseData.getReference());
                lineResponseDataRef.setLineDisplayType(LineDisplayType.SMALL.getCode());
                lineResponseDataRef.setLineType(LineType.RICH_TEXT.getCode());
                _lineResponseDatas.add(lineResponseDataRef);

                LineResponseData lineResponseDataNameProduct = new LineResponseData();
                lineResponseDataNameProduct.setLineLabel(_screen.getString(R.string.emis_special_service_product));
                lineResponseDataNameProduct.setLineValue(emiPaymentProductResponseData.getDescription());
                lineResponseDataNameProduct.setLineDisplayType(LineDisplayType.SMALL.getCode());
                lineResponseDataNameProduct.setLineType(LineType.RICH_TEXT.getCode());
                _lineResponseDatas.add(lineResponseDataNameProduct);
            }

            if (emiPaymentAmountResponseData != null) {
                LineResponseData lineResponseDataDescriptionProduct = new LineResponseData();
                lineResponseDataDescriptionProduct.setLineLabel(_screen.getString(R.string.emis_special_service_product));
                lineResponseDataDescriptionProduct.setLineValue(emiPaymentAmountResponseData.getAmountDescription());
                lineResponseDataDescriptionProduct.setLineDisplayType(LineDisplayType.SMALL.getCode());
                lineResponseDataDescriptionProduct.setLineType(LineType.RICH_TEXT.getCode());
                _lineResponseDatas.add(lineResponseDataDescriptionProduct);
            }

            //Amount - obtido no super
        }
    }

    /**
     * Used for the "emis_service" flow, which shows only the common lines.
     */
    private class EmisService extends EmisDetail {
        public EmisService() {
            super();
            //Apenas amount - obtido no super
        }
    }

    /**
     * Used for the "emis_voucher" flow. It adds a units line when the response includes voucher
     * data.
     */
    private class EmisVoucher extends EmisDetail {
        public EmisVoucher() {
            super();

            EmiVoucherResponseData emiVoucherResponseData = _historicGenericDetailResponseData.getVoucher();
            if (emiVoucherResponseData != null) {
                LineResponseData lineResponseDataAmount = new LineResponseData();
                lineResponseDataAmount.setLineLabel(_screen.getString(R.string.amount_in_units));
                lineResponseDataAmount.setLineValue(emiVoucherResponseData.getAmountInUnitsDescription());
                lineResponseDataAmount.setLineDisplayType(LineDisplayType.SMALL.getCode());
                lineResponseDataAmount.setLineType(LineType.RICH_TEXT.getCode());
                _lineResponseDatas.add(lineResponseDataAmount);
            }
        }
    }

    /**
     * Used for the "minfin" flow. It adds the name from the DLI information when that is present.
     */
    public class MinfinService extends EmisDetail {
        public MinfinService() {
            super();
            DliResponseData dliInformation = _historicGenericDetailResponseData.getDliInformation();
            if (dliInformation != null) {

                LineResponseData lineResponseDataName = new LineResponseData();
                lineResponseDataName.setLineLabel(_screen.getString(R.string.detail_manager_name_label));
                lineResponseDataName.setLineValue(dliInformation.getName());
                lineResponseDataName.setLineDisplayType(LineDisplayType.SMALL.getCode());
                lineResponseDataName.setLineType(LineType.RICH_TEXT.getCode());
                _lineResponseDatas.add(lineResponseDataName);
            }

            //Amount - obtido no super
        }
    }

    /**
     * Used for the "emis_refill" flow. The description line is added only when both the refill
     * data and its description are non-null.
     */
    private class EmisRefillDetail extends EmisDetail {
        public EmisRefillDetail() {
            super();

            EmiRefillResponseData emiRefillResponseData = _historicGenericDetailResponseData.getRefill();
            if (emiRefillResponseData != null && emiRefillResponseData.getDescription() != null) {
                LineResponseData lineResponseDataDescription = new LineResponseData();
                lineResponseDataDescription.setLineLabel(_screen.getString(R.string.description));
                lineResponseDataDescription.setLineValue(emiRefillResponseData.getDescription());
                lineResponseDataDescription.setLineDisplayType(LineDisplayType.SMALL.getCode());
                lineResponseDataDescription.setLineType(LineType.RICH_TEXT.getCode());
                _lineResponseDatas.add(lineResponseDataDescription);
            }
        }
    }

    /**
     * Returns true for the two known item ids and false for anything else. For add-favourite, a
     * payment already marked favourite shows a warning alert instead of the create dialog.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_payment_details_add_to_favourites: {
                if (_historicPaymentResponseData.isFavorite()) {
                    _screen.showAlertDialog(getString(R.string.favorite_already_exist), getString(R.string.ok), FormatterHelper.dialogId(getTagServiceBaseFragment(), DIALOG_ALREADY_FAVORITE_ID), getString(R.string.operation_state_warning), false);
                } else if (_historicGenericDetailResponseData != null) {
                    Favorite favorite = new Favorite();
                    // The favourite is pre-filled with the formatted amount, a generic payment
                    // operation name and, when known, the operator name as destination.
                    favorite.setAmount(FormatterHelper.formatCurrencyFromBigDecimal(_historicPaymentResponseData.getAmount()));
                    favorite.setOperationName(getString(R.string.payment));
                    if (_historicPaymentResponseData.getOperator() != null) {
                        favorite.setDestination(_historicPaymentResponseData.getOperator().getName());
                    }
                    // Uses the operation id from the detail response. Tapping this before the
                    // detail request succeeds does nothing, since that field is still null.
                    FavouritesHelper.createDialog(_screen, favorite, getTagServiceBaseFragment(), DIALOG_CREATE_FAVORITES_ID, _historicPaymentResponseData.getCurrency(), _historicGenericDetailResponseData.getOperationId());
                }
                handled = true;
                break;
            }
            case R.id.menu_payment_details_download_receipt: {
                // When permission is already held, the receipt download starts at once. Otherwise
                // the download waits for onRequestPermissionsResult.
                if (PermissionController.checkForPermissionAndRequest(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        71)) {
                    _screen.getDownloadFileController().getUrlPaymentsReceipt(_historicPaymentResponseData.getId(),"");
                }
                handled = true;
                break;
            }
        }
        return handled;
    }

    /**
     * Reached after the storage permission prompt raised from the download option. When
     * PermissionController reports a grant, the same receipt download runs for this payment id.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionController.checkPermissionResult(grantResults)) {
            _screen.getDownloadFileController().getUrlPaymentsReceipt(_historicPaymentResponseData.getId(),"");
        }
    }

    /**
     * Answers the base fragment's hook with false for this detail screen.
     */
    @Override
    public boolean needDownloadAccounts() {
        return false;
    }
}
