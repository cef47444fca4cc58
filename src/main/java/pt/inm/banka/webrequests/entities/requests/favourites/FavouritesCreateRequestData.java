/*
 * Holds an alias, an operation id and an order number. Each is a string that starts null and is
 * read and written through its own getter and setter, with no checks.
 */
package pt.inm.banka.webrequests.entities.requests.favourites;

public class FavouritesCreateRequestData {
    private String alias;
    private String operationId;
    private String orderNumber;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
