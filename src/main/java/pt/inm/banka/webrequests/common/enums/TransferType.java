/*
 * Integer codes for transfer scope: unknown 0, intrabank 1, national 2, international 3.
 */
package pt.inm.banka.webrequests.common.enums;

public interface TransferType {
    public final static int UNKNOWN = 0;
    public final static int INTRABANK = 1;
    public final static int NATIONAL = 2;
    public final static int INTERNATIONAL = 3;
}
