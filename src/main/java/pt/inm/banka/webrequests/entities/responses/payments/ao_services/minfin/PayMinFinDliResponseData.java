/*
 * Holds the response to a MinFin DLI payment as Gson reads it: the paid DLI, the payment operator
 * and a message, along with whatever AfterChallengeResponseData supplies.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.minfin;

import com.google.gson.annotations.SerializedName;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;

public class PayMinFinDliResponseData extends AfterChallengeResponseData {

    @SerializedName("dli")
    private DliResponseData dli;
    @SerializedName("paymentsOperator")
    private PaymentOperatorResponseData paymentsOperator;
    /**
     * Has only a getter, so apart from reflection such as Gson deserialization it is never set.
     */
    @SerializedName("message")
    private String message;


    public PaymentOperatorResponseData getPaymentsOperator() {
        return paymentsOperator;
    }

    public void setPaymentsOperator(PaymentOperatorResponseData paymentsOperator) {
        this.paymentsOperator = paymentsOperator;
    }

    public DliResponseData getDli() {
        return dli;
    }

    /**
     * Replaces the stored reference; the DliResponseData passed in is shared, not copied.
     */
    public void setDli(DliResponseData dli) {
        this.dli = dli;
    }

    public String getMessage() {
        return message;
    }
}
