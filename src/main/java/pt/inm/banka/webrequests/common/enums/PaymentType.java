/*
 * Lower-case string keys for payment types; the four EMIS kinds share an emis_ prefix, and MINFIN
 * does not.
 */
package pt.inm.banka.webrequests.common.enums;

public interface PaymentType {
    String EMIS_SERVICE = "emis_service";
    String EMIS_REFILL = "emis_refill";
    String EMIS_VOUCHER = "emis_voucher";
    String EMIS_SPECIAL_SERVICE = "emis_special_service";
    String MINFIN = "minfin";
}
