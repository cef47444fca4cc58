/*
 * Integer codes for operation states, 0 to 9, with UNKNOWN at 0 and codes for authentication
 * failure, pending, challenge and cancel cases.
 */
package pt.inm.banka.webrequests.common.enums;

public interface OperationSate {
    int UNKNOWN = 0;
    int RUNNING = 1;
    int FAILED_AUTHENTICATION = 2;
    int SUCCESS = 3;
    int WARNING = 4;
    int ERROR = 5;
    int EXPIRED_AUTHENTICATION = 6;
    int PENDING = 7;
    int AWAITING_CHALLENGE = 8;
    int CANCEL = 9;
}
