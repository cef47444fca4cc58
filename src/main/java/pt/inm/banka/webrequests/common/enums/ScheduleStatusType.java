/*
 * Integer codes for schedule states, running from UNKNOWN at 0 to CLOSED at 4.
 */
package pt.inm.banka.webrequests.common.enums;

public interface ScheduleStatusType {
    public static final int UNKNOWN = 0;
    public static final int OPEN = 1;
    public static final int PROCESSING = 2;
    public static final int SUSPENDED = 3;
    public static final int CLOSED = 4;
}
