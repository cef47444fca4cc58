/*
 * Integer codes for agency kinds: ATM is 1 and AGENCY is 3.
 */
package pt.inm.banka.webrequests.common.enums;

public interface AgencyType {
    int ATM = 1;
    int AGENCY = 3;
}
