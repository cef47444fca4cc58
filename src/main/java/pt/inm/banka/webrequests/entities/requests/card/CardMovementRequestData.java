/*
 * Carries a date position and order-number position plus transfer code and issuer selections for a
 * card movement request.
 */
package pt.inm.banka.webrequests.entities.requests.card;

public class CardMovementRequestData {

    private String datePosition;
    private String orderNumberPosition;

    private String transferCodeToSelect;
    private String issuerToSelect;

    /**
     * Sets all four fields in declaration order.
     */
    public CardMovementRequestData(String datePosition, String orderNumberPosition, String transferCodeToSelect, String issuerToSelect) {
        this.datePosition = datePosition;
        this.orderNumberPosition = orderNumberPosition;
        this.transferCodeToSelect = transferCodeToSelect;
        this.issuerToSelect = issuerToSelect;
    }

    /**
     * Leaves every field null, and with no setters they stay null.
     */
    public CardMovementRequestData() {
    }
}
