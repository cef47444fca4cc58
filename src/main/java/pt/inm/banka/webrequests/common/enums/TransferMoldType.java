/*
 * Integer codes for transfer mold kinds: unknown 0, fixed 1, permanent 2.
 */
package pt.inm.banka.webrequests.common.enums;

public interface TransferMoldType {
    public final static int UNKNOWN = 0;
    public final static int FIXED = 1;
    public final static int PERMANENT = 2;
}
