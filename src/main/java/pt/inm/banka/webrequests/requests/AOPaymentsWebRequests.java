/*
 * Builds request URLs for the payment endpoints and hands them to RequestManager. Each lookup
 * method sends a GET through the inherited startRequest and returns its WebRequest. Each pay
 * method sends a POST with a PaymentRequestData body and returns nothing. Every URL comes from
 * initUrl with a fixed sequence of path parts, the constant segments below mixed with caller ids.
 * Pay methods may then append challenge query parameters before the request is built. Lookup and
 * pay calls for one kind of payment share their leading path parts, with the pay call adding the
 * chosen ids and a final pay segment.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;
import android.support.annotation.NonNull;

import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.payments.PaymentRequestData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.ListEmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill.PayEmiRefillResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.service.PayEmiServiceResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.PayEmiSpecialResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct.ListEmiPaymentAmountResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products.EmiPaymentProductResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher.EmiVoucherResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher.PayEmiVoucherResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.minfin.DliResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.ao_services.minfin.PayMinFinDliResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class AOPaymentsWebRequests extends BaseWebRequests {

    /**
     * Fixed path segments that initUrl combines with caller-supplied ids. Changing a value here
     * changes the URL of every method below that uses it.
     */
    private final String EMIS_PATH_PART = "emis";
    private final String SPECIAL_PATH_PART = "special";
    private final String VOUCHER_PATH_PART = "vouchers";
    private final String REFILL_PATH_PART = "refills";
    private final String ENTITY_PATH_PART = "entity";
    private final String PRODUCT_PATH_PART = "product";
    private final String PAY_PATH_PART = "pay";
    private final String REFERENCE_PATH_PART = "reference";
    private final String CODE_PATH_PART = "code";
    private final String MIN_FIN_PATH_PART = "minfin";
    private final String DLI_PATH_PART = "dli";
    /**
     * In this class only getGenerateReceiptURL uses this segment, and it places it after the
     * payment id.
     */
    private final String RECEIPT = "receipt";

    public AOPaymentsWebRequests(String baseUrl) {
        super(baseUrl);
    }

    /**
     * challengeQueryStringArgs and the validator may be null; the other arguments are marked
     * non-null. The method returns void, so the only handle on the request is the webRequest the
     * caller passed in.
     */
    public void payEmiService(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String emisId,
                              @NonNull String reference, @NonNull PaymentRequestData requestData,
                              @NonNull RequestManager.RequestListener<PayEmiServiceResponseData> stringRequestListener,
                              ChallengeQueryStringArgs challengeQueryStringArgs,
                              RequestManager.ResponseValidator payEmiServiceResponseDataResponseValidator) {
        // Path parts in order are emis, reference, emisId, entity, reference, pay. The emisId
        // value follows the reference segment and the reference value follows the entity segment.
        // Both are Strings, so swapping the two arguments still compiles but gives a different
        // URL.
        StringBuilder stringBuilder = initUrl(EMIS_PATH_PART, REFERENCE_PATH_PART, emisId, ENTITY_PATH_PART, reference, PAY_PATH_PART);
        // A null value adds no query string. Otherwise the challenge fields are added after
        // initUrl, once the path is complete.
        if (challengeQueryStringArgs != null) {
            addQueryParams(stringBuilder, challengeQueryStringArgs);
        }
        // The RequestManager builder sets the shared _headers, a listener typed to
        // PayEmiServiceResponseData, requestData as the body and the optional validator, then
        // starts the request at once.
        RequestManager.buildRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST)
                .withHeaders(_headers)
                .withRequestListener(stringRequestListener, PayEmiServiceResponseData.class)
                .withRequestEntity(requestData, PaymentRequestData.class)
                .withResponseValidator(payEmiServiceResponseDataResponseValidator)
                .startRequest();
    }

    /**
     * The product list is decoded as an array of EmiPaymentProductResponseData, not as a wrapper
     * object.
     */
    public WebRequest getEmiSpecialPaymentProducts(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String emisId, @NonNull RequestManager.RequestListener<EmiPaymentProductResponseData[]> productArrayRequestListener) {
        // String.valueOf returns a non-null String unchanged, so this part equals emisId.
        StringBuilder stringBuilder = initUrl(EMIS_PATH_PART, SPECIAL_PATH_PART, ENTITY_PATH_PART, String.valueOf(emisId));
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, productArrayRequestListener, EmiPaymentProductResponseData[].class);
    }

    public WebRequest getEmiSpecialPaymentAmountProducts(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String emisId,
                                                         @NonNull String productId, @NonNull RequestManager.RequestListener<ListEmiPaymentAmountResponseData>
                                                                 listEmiPaymentAmountResponseDataRequestListener) {
        // This reuses the product-list path of getEmiSpecialPaymentProducts and extends it with
        // product and the productId value.
        StringBuilder stringBuilder = initUrl(EMIS_PATH_PART, SPECIAL_PATH_PART, ENTITY_PATH_PART, String.valueOf(emisId), PRODUCT_PATH_PART, String.valueOf(productId));
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, listEmiPaymentAmountResponseDataRequestListener, ListEmiPaymentAmountResponseData.class);
    }

    public void payEmiSpecial(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String emisReference, @NonNull String productId, @NonNull String code, @NonNull PaymentRequestData requestData,
                              @NonNull RequestManager.RequestListener<PayEmiSpecialResponseData> requestListener, ChallengeQueryStringArgs challengeQueryStringArgs, RequestManager.ResponseValidator responseValidator) {
        // Path parts are emis, special, entity, emisReference, product, productId, code, code
        // value, pay. That is the amount-lookup path plus the chosen code and the pay segment.
        StringBuilder stringBuilder = initUrl(EMIS_PATH_PART, SPECIAL_PATH_PART, ENTITY_PATH_PART, emisReference, PRODUCT_PATH_PART, productId, CODE_PATH_PART, code, PAY_PATH_PART);
        if (challengeQueryStringArgs != null) {
            addQueryParams(stringBuilder, challengeQueryStringArgs);
        }
        // Same builder sequence as payEmiService, with the listener typed to
        // PayEmiSpecialResponseData.
        RequestManager.buildRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST)
                .withHeaders(_headers)
                .withRequestListener(requestListener, PayEmiSpecialResponseData.class)
                .withRequestEntity(requestData, PaymentRequestData.class)
                .withResponseValidator(responseValidator)
                .startRequest();
    }

    /**
     * Unlike the special and voucher product lookups, refills decode into the single wrapper
     * ListEmiRefillResponseData.
     */
    public WebRequest getEmiRefilPaymentProducts(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String emisId, @NonNull RequestManager.RequestListener<ListEmiRefillResponseData> listEmiRefillResponseDataRequestListener) {
        StringBuilder stringBuilder = initUrl(EMIS_PATH_PART, REFILL_PATH_PART, ENTITY_PATH_PART, String.valueOf(emisId));
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, listEmiRefillResponseDataRequestListener, ListEmiRefillResponseData.class);
    }

    public void payEmiRefill(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String entityId,
                             @NonNull String emisId, @NonNull PaymentRequestData requestData,
                             @NonNull RequestManager.RequestListener<PayEmiRefillResponseData> stringRequestListener, ChallengeQueryStringArgs challengeQueryStringArgs, RequestManager.ResponseValidator responseValidator) {
        // entityId goes after entity and emisId after code. For example, entityId "E1" and emisId
        // "C9" give the parts emis, refills, entity, E1, code, C9, pay.
        StringBuilder stringBuilder = initUrl(EMIS_PATH_PART, REFILL_PATH_PART, ENTITY_PATH_PART, entityId, CODE_PATH_PART, emisId, PAY_PATH_PART);
        // Challenge arguments are optional here too; null leaves the URL without a query string.
        if (challengeQueryStringArgs != null) {
            addQueryParams(stringBuilder, challengeQueryStringArgs);
        }
        RequestManager.buildRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST)
                .withHeaders(_headers)
                .withRequestListener(stringRequestListener, PayEmiRefillResponseData.class)
                .withRequestEntity(requestData, PaymentRequestData.class)
                .withResponseValidator(responseValidator)
                .startRequest();
    }

    public WebRequest getEmiVoucherPaymentProducts(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String emisId, @NonNull RequestManager.RequestListener<EmiVoucherResponseData[]> emiVoucherResponseDataRequestListener) {
        // The voucher list is decoded as an array of EmiVoucherResponseData.
        StringBuilder stringBuilder = initUrl(EMIS_PATH_PART, VOUCHER_PATH_PART, ENTITY_PATH_PART, String.valueOf(emisId));
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, emiVoucherResponseDataRequestListener, EmiVoucherResponseData[].class);
    }

    public void payEmiVoucher(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String entityId, @NonNull String emisId, @NonNull PaymentRequestData requestData,
                              @NonNull RequestManager.RequestListener<PayEmiVoucherResponseData> requestListener, ChallengeQueryStringArgs challengeQueryStringArgs, RequestManager.ResponseValidator responseValidator) {
        // Same shape as payEmiRefill, with vouchers in place of refills: entityId after entity,
        // emisId after code, then pay.
        StringBuilder stringBuilder = initUrl(EMIS_PATH_PART, VOUCHER_PATH_PART, ENTITY_PATH_PART, entityId, CODE_PATH_PART, emisId, PAY_PATH_PART);
        if (challengeQueryStringArgs != null) {
            addQueryParams(stringBuilder, challengeQueryStringArgs);
        }
        RequestManager.buildRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST)
                .withHeaders(_headers)
                .withRequestListener(requestListener, PayEmiVoucherResponseData.class)
                .withRequestEntity(requestData, PaymentRequestData.class)
                .withResponseValidator(responseValidator)
                .startRequest();
    }

    public WebRequest getMinFinDliDetail(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String dli, @NonNull RequestManager.RequestListener<DliResponseData> dliResponseDataRequestListener) {
        // Path parts are minfin, dli and then the dli value as the last part.
        StringBuilder stringBuilder = initUrl(MIN_FIN_PATH_PART, DLI_PATH_PART, dli);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, dliResponseDataRequestListener, DliResponseData.class);
    }

    public void payMinFinDli(@NonNull Context context, @NonNull WebRequest webRequest, @NonNull String dli, @NonNull PaymentRequestData requestData,
                             @NonNull RequestManager.RequestListener<PayMinFinDliResponseData> requestListener, ChallengeQueryStringArgs challengeQueryStringArgs, RequestManager.ResponseValidator responseValidator) {
        // This is the getMinFinDliDetail path plus pay, so the detail lookup and the payment for
        // one dli share the same leading parts.
        StringBuilder stringBuilder = initUrl(MIN_FIN_PATH_PART, DLI_PATH_PART, dli, PAY_PATH_PART);
        if (challengeQueryStringArgs != null) {
            addQueryParams(stringBuilder, challengeQueryStringArgs);
        }
        // The listener is typed to PayMinFinDliResponseData; the body and the optional validator
        // are set as in the other pay calls.
        RequestManager.buildRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST)
                .withHeaders(_headers)
                .withRequestListener(requestListener, PayMinFinDliResponseData.class)
                .withRequestEntity(requestData, PaymentRequestData.class)
                .withResponseValidator(responseValidator)
                .startRequest();
    }

    /**
     * Only builds and returns the receipt URL; no request is sent, and what is done with the
     * string is left to the caller. For example, paymentId 42 gives the path parts "42" then
     * "receipt".
     */
    public String getGenerateReceiptURL(long paymentId) {
        StringBuilder stringBuilder = initUrl(String.valueOf(paymentId), RECEIPT);
        return stringBuilder.toString();
    }

}
