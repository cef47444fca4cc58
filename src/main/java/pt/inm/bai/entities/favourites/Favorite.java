package pt.inm.bai.entities.favourites;

/**
 * What the add-to-favourite dialog says about a finished operation: its name, amount and
 * destination, and whether it is a transfer and has an account currency to show.
 */
public class Favorite {

    private String amount;
    private String destination;
    private String operationName;
    private boolean transfer;
    private boolean hasAccount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public boolean isHasAccount() {
        return hasAccount;
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }
}
