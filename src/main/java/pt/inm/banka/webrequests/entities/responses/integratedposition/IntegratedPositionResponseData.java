/*
 * Summarises one position: total debt, total assets and current-account assets as
 * MoneyResponseData, a currency string, and separate lists of asset and debt accounts.
 * HomeResponseData keeps a list of these and rebuilds it through this CREATOR. This class in turn
 * rebuilds its account lists through IntegratedPositionAccountResponseData.CREATOR, so one parcel
 * nests several levels of objects. The write and read sequences here must stay aligned field for
 * field.
 */
package pt.inm.banka.webrequests.entities.responses.integratedposition;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class IntegratedPositionResponseData implements Parcelable {

    private MoneyResponseData totalDebt;

    private MoneyResponseData totalAssets;

    private MoneyResponseData totalAssetsCurrentAccounts;

    private String currency;

    /**
     * Asset and debt accounts share one element type; only the list an account sits in tells them
     * apart.
     */
    private ArrayList<IntegratedPositionAccountResponseData> accountsAssets;

    private ArrayList<IntegratedPositionAccountResponseData> accountsDebt;

    public static final Parcelable.Creator<IntegratedPositionResponseData> CREATOR = new Parcelable.Creator<IntegratedPositionResponseData>() {
        @Override
        public IntegratedPositionResponseData createFromParcel(Parcel in) {
            return new IntegratedPositionResponseData(in);
        }

        @Override
        public IntegratedPositionResponseData[] newArray(int size) {
            return new IntegratedPositionResponseData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel layout is fixed by this order: the three money totals, then currency, then
        // the two account lists.
        dest.writeParcelable(this.totalDebt, flags);
        dest.writeParcelable(this.totalAssets, flags);
        dest.writeParcelable(this.totalAssetsCurrentAccounts, flags);
        dest.writeString(this.currency);
        // Typed lists omit per-element class names, so the reader must use the matching CREATOR. A
        // null list comes back as null and an empty one as an empty ArrayList.
        dest.writeTypedList(accountsAssets);
        dest.writeTypedList(accountsDebt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * No other constructor is declared, so code outside the package and subclasses can only get
     * instances through CREATOR. Reads follow the writeToParcel order exactly.
     */
    protected IntegratedPositionResponseData(Parcel in) {
        this.totalDebt = in.readParcelable(MoneyResponseData.class.getClassLoader());
        this.totalAssets = in.readParcelable(MoneyResponseData.class.getClassLoader());
        this.totalAssetsCurrentAccounts = in.readParcelable(MoneyResponseData.class.getClassLoader());
        this.currency = in.readString();
        this.accountsAssets = in.createTypedArrayList(IntegratedPositionAccountResponseData.CREATOR);
        this.accountsDebt = in.createTypedArrayList(IntegratedPositionAccountResponseData.CREATOR);
    }

    public MoneyResponseData getTotalDebt() {
        return totalDebt;
    }

    public void setTotalDebt(MoneyResponseData totalDebt) {
        this.totalDebt = totalDebt;
    }

    public MoneyResponseData getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(MoneyResponseData totalAssets) {
        this.totalAssets = totalAssets;
    }

    public MoneyResponseData getTotalAssetsCurrentAccounts() {
        return totalAssetsCurrentAccounts;
    }

    public void setTotalAssetsCurrentAccounts(MoneyResponseData totalAssetsCurrentAccounts) {
        this.totalAssetsCurrentAccounts = totalAssetsCurrentAccounts;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public ArrayList<IntegratedPositionAccountResponseData> getAccountsAssets() {
        return accountsAssets;
    }

    public void setAccountsAssets(ArrayList<IntegratedPositionAccountResponseData> accountsAssets) {
        this.accountsAssets = accountsAssets;
    }

    public ArrayList<IntegratedPositionAccountResponseData> getAccountsDebt() {
        return accountsDebt;
    }

    public void setAccountsDebt(ArrayList<IntegratedPositionAccountResponseData> accountsDebt) {
        this.accountsDebt = accountsDebt;
    }
}
