/*
 * Collects the fields of a cheque request through setters only. Each field starts null and stays
 * null unless its setter is called, so a caller fills in just the fields it needs.
 */
package pt.inm.banka.webrequests.entities.requests.checks;

public class CheckRequestData {
    private String account;
    private Long branch;
    private String chequeType;
    private String currency;
    private String customerRelation;
    private String instructions;
    private Integer quantity;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerRelation(String customerRelation) {
        this.customerRelation = customerRelation;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBranch(Long branch) {
        this.branch = branch;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Boxes the primitive into the Integer field. A caller passing an int lands here, while one
     * passing an Integer, including null, uses the overload above.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setChequeType(String chequeType) {
        this.chequeType = chequeType;
    }
}
