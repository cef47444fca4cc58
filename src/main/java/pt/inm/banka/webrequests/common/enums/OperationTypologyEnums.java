/*
 * String constants naming operation typologies; each value equals its constant's name.
 */
package pt.inm.banka.webrequests.common.enums;

public interface OperationTypologyEnums {
    String TRANSFERS = "TRANSFERS";
    String PAYMENTS = "PAYMENTS";
    String TIME_DEPOSIT = "TIME_DEPOSIT";
    String DIVERS = "DIVERS";
}
