/*
 * Integer codes for transfer periods, from UNKNOWN 0 and PUNCTUAL 1 through daily, weekly and
 * monthly to ANNUAL 5.
 */
package pt.inm.banka.webrequests.common.enums;

public interface TransferPeriodType {
    public final static int UNKNOWN = 0;
    public final static int PUNCTUAL = 1;
    public final static int DAILY = 2;
    public final static int WEEKLY = 3;
    public final static int MONTHLY = 4;
    public final static int ANNUAL = 5;
}
