/*
 * Integer codes for transfer-creation operation types, numbered 74 to 77 rather than from zero.
 */
package pt.inm.banka.webrequests.common.enums;

public interface OperationType {
    int CREATE_INTRABANK_TRANSFERS = 74;
    int CREATE_INTERBANK_TRANSFERS = 75;
    int CREATE_INTERNATIONAL_TRANSFERS = 76;
    int CREATE_MOBILE_TRANSFERS = 77;
}
