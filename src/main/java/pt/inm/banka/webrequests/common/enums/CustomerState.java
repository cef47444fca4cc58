/*
 * Integer codes for customer lifecycle states, from unknown at 0 through pre-created, active and
 * suspended to deleted at 5.
 */
package pt.inm.banka.webrequests.common.enums;

public interface CustomerState {
    int CustomerStateUnknown = 0;
    int CustomerStatePreCreated = 1;
    int CustomerStatePreActive = 2;
    int CustomerStateActive = 3;
    int CustomerStateSuspended = 4;
    int CustomerStateDeleted = 5;
}
