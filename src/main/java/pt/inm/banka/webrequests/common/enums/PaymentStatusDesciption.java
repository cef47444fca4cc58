/*
 * Portuguese display strings for the two payment status outcomes: success and error.
 */
package pt.inm.banka.webrequests.common.enums;

public interface PaymentStatusDesciption {
    String SUCESS = "Sucesso";
    String ERROR = "Erro";
}
