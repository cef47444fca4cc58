/*
 * Holds two integer counters, alerts and messages, exposed through getters with no setters.
 */
package pt.inm.banka.webrequests.entities.responses.menu;

public class NotificationsResponseData {

    private int alerts;

    private int messages;

    public int getMessagesNum() {
        return messages;
    }

    public int getAlertsNum() {
        return alerts;
    }
}
