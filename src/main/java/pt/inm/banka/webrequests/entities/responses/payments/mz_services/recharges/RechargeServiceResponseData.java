package pt.inm.banka.webrequests.entities.responses.payments.mz_services.recharges;

/**
 * One voucher of the recharge list. The app reads none of its fields, so none are declared.
 */
public class RechargeServiceResponseData {
}
