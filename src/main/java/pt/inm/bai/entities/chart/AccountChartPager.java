/*
 * Holds one page of account chart data: a title, a list of accounts, a type, a balance and a
 * total, and carries them through a Parcel. The accounts are parcelled as a typed list through
 * their own CREATOR, while type, balance and total go through writeValue, so any of them may be
 * null.
 */
package pt.inm.bai.entities.chart;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

import pt.inm.banka.webrequests.entities.responses.integratedposition.IntegratedPositionAccountResponseData;

public class AccountChartPager implements Parcelable {

    /**
     * The empty list is only a starting value: the public constructor and setAccountsList replace
     * it with whatever is passed, null included, and the Parcel constructor replaces it with the
     * list read back.
     */
    private ArrayList<IntegratedPositionAccountResponseData> mAccountsList = new ArrayList<>();

    private Integer type;
    private BigDecimal balance;
    private BigDecimal total;
    private String _title;

    /**
     * Restores the title, accounts list, type, balance and total in the order they were written.
     */
    protected AccountChartPager(Parcel in) {
        this._title=in.readString();
        // createTypedArrayList builds each element with
        // IntegratedPositionAccountResponseData.CREATOR and gives null if a null list was written.
        mAccountsList = in.createTypedArrayList(IntegratedPositionAccountResponseData.CREATOR);
        this.type = (Integer) in.readValue(AccountChartPager.class.getClassLoader());
        // BigDecimal has no dedicated Parcel type tag, so writeValue stores it as a Serializable
        // and readValue deserialises it here; a null written value comes back as null.
        this.balance = (BigDecimal) in.readValue(AccountChartPager.class.getClassLoader());
        this.total = (BigDecimal) in.readValue(AccountChartPager.class.getClassLoader());
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up in this object.
     */
    public AccountChartPager(String title, Integer type, BigDecimal balance, BigDecimal total, ArrayList<IntegratedPositionAccountResponseData> accountsList) {
        this._title = title;
        this.type = type;
        this.balance = balance;
        this.total = total;
        this.mAccountsList = accountsList;
    }

    /**
     * Writes the title, then the accounts, then type, balance and total.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._title);
        dest.writeTypedList(mAccountsList);
        dest.writeValue(this.type);
        dest.writeValue(this.balance);
        dest.writeValue(this.total);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle(){
        return this._title;
    }

    public void setTitle(String title){
        this._title=title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    /**
     * Returns the internal list itself, so callers that modify it change this object's data.
     */
    public ArrayList<IntegratedPositionAccountResponseData> getAccountsList() {
        return mAccountsList;
    }

    public void setAccountsList(ArrayList<IntegratedPositionAccountResponseData> accountsList) {
        mAccountsList = accountsList;
    }

    public static final Creator<AccountChartPager> CREATOR = new Creator<AccountChartPager>() {
        @Override
        public AccountChartPager createFromParcel(Parcel in) {
            return new AccountChartPager(in);
        }

        @Override
        public AccountChartPager[] newArray(int size) {
            return new AccountChartPager[size];
        }
    };
}
