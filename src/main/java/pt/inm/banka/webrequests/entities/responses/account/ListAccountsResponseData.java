/*
 * Wraps the JSON body of an account listing: the bankAccountView array fills the account list and
 * bankAccountTypeView fills the account type list, each exposed through its own getter.
 */
package pt.inm.banka.webrequests.entities.responses.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ListAccountsResponseData implements Serializable {

    @SerializedName("bankAccountView")
    private ArrayList<AccountResponseData> bankAccountView;

    @SerializedName("bankAccountTypeView")
    private ArrayList<AccountTypeResponseData> accountTypes;

    public ArrayList<AccountResponseData> getAccounts() {
        return bankAccountView;
    }

    public ArrayList<AccountTypeResponseData> getAccountTypes() {
        return accountTypes;
    }

    /**
     * Replaces only the account list; the account types stay as parsed.
     */
    public void setBankAccountList(ArrayList<AccountResponseData> bankAccountView) {
        this.bankAccountView = bankAccountView;
    }
}
