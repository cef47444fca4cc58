/*
 * Groups signature items under one account, with the account's name, number, available amount and
 * currency. It also holds display state: expanded and previously-expanded flags, integer balance
 * and checked status codes, and a showSnack flag. Unlike the child items, it is not Parcelable.
 * cloneSignature builds a new wrapper from the same data plus part of that state.
 */
package pt.inm.bai.entities.signatures;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SignaturesListEntityWrapper {

    private String accountName;
    private String accountNumber;
    private BigDecimal availableAmount;
    private String currency;
    private ArrayList<SignaturesChildWrapper> childrenList;
    private boolean isExpanded;
    private boolean wasExpanded;
    private int balanceStatus;
    private int checkedStatus;


    private boolean showSnack;

    public void setShowSnack(boolean showSnack) {
        this.showSnack = showSnack;
    }

    public boolean isShowSnack() {
        return showSnack;
    }

    public SignaturesListEntityWrapper(long accountId, String accountName, String accountNumber, BigDecimal availableAmount, String currency, ArrayList<SignaturesChildWrapper> childrenList) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.availableAmount = availableAmount;
        this.childrenList = childrenList;
        this.currency = currency;


        this.accountId = accountId;


        // Every new instance starts with showSnack on, including copies made by cloneSignature.
        this.showSnack = true;
    }

    /**
     * The copy is shallow: it shares the same childrenList object, so changing children through
     * either wrapper affects both. Expanded state, balanceStatus and checkedStatus are copied.
     * wasExpanded is not copied and stays false, and showSnack is reset to true instead of copied.
     */
    public SignaturesListEntityWrapper cloneSignature()   {

        SignaturesListEntityWrapper copySignature = new SignaturesListEntityWrapper(accountId, accountName, accountNumber, availableAmount, currency, childrenList);
        copySignature.setExpanded(isExpanded());
        copySignature.setBalanceStatus(this.balanceStatus);
        copySignature.setCheckedStatus(this.checkedStatus);


        return  copySignature;
    }


    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    /**
     * Package-private, unlike the other fields, so code in the same package can read and write it
     * directly without the accessors.
     */
    long accountId;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public int getBalanceStatus() {
        return balanceStatus;
    }

    public int getCheckedStatus() {
        return checkedStatus;
    }



    public ArrayList<SignaturesChildWrapper> getChildrenList() {
        return childrenList;
    }

    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public void setCheckedStatus(int checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public void setBalanceStatus(int balanceStatus) {
        this.balanceStatus = balanceStatus;
    }

    public String getCurrency() {
        return currency;
    }

    public void setChildrenList(ArrayList<SignaturesChildWrapper> childrenList) {
        this.childrenList = childrenList;
    }

    public boolean isWasExpanded() {
        return wasExpanded;
    }

    public void setWasExpanded(boolean wasExpanded) {
        this.wasExpanded = wasExpanded;
    }

    public void setAvailableAmount(BigDecimal availableAmount) {
        this.availableAmount = availableAmount;
    }
}
