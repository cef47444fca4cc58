/*
 * Wraps one balances response: Gson fills balanceList from the JSON array "balanceViews" and
 * bankAccountTypeList from "bankAccountTypeView". The accessors hand out the same list objects, so
 * a caller's changes alter this response.
 */
package pt.inm.banka.webrequests.entities.responses.account.balances;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import pt.inm.banka.webrequests.entities.responses.account.AccountTypeResponseData;

public class ListBalancesResponseData {

    //region Members
    @SerializedName("balanceViews")
    private ArrayList<BalancesResponseData> balanceList;

    /**
     * A missing key leaves this list null, since nothing initialises it.
     */
    @SerializedName("bankAccountTypeView")
    private ArrayList<AccountTypeResponseData> bankAccountTypeList;

    //endregion

    //region Public Methods

    public ArrayList<BalancesResponseData> getBalanceList() {
        return balanceList;
    }

    public void setBalanceList(ArrayList<BalancesResponseData> balanceList) {
        this.balanceList = balanceList;
    }

    public ArrayList<AccountTypeResponseData> getBankAccountTypeList() {
        return bankAccountTypeList;
    }

    public void setBankAccountTypeList(ArrayList<AccountTypeResponseData> bankAccountTypeList) {
        this.bankAccountTypeList = bankAccountTypeList;
    }
    //endregion
}
