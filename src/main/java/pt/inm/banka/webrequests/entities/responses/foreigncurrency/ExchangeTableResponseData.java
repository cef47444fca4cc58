/*
 * Holds an exchange rate table for one origin currency: its code and description, a list of rate
 * entries and the time of the last update, and makes it Parcelable. The Parcel constructor reads
 * the four values back in the order writeToParcel writes them.
 */
package pt.inm.banka.webrequests.entities.responses.foreigncurrency;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class ExchangeTableResponseData implements Parcelable{

    private String originCurrency;

    private String originCurrencyDescription;

    /**
     * Starts as an empty list, so a new instance never returns null from getExchangeTableList,
     * though the setter or a Parcel holding a null list can still make it null.
     */
    private ArrayList<ExchangeTableEntryResponseData> exchangeTableEntryViewList = new ArrayList<>();

    private Date lastUpdateDate;

    public ExchangeTableResponseData() {
    }

    public String getOriginCurrency() {
        return originCurrency;
    }

    public void setOriginCurrency(String originCurrency) {
        this.originCurrency = originCurrency;
    }


    /**
     * Returns the live list, so adding to or removing from it changes this object.
     */
    public ArrayList<ExchangeTableEntryResponseData> getExchangeTableList() {
        return exchangeTableEntryViewList;
    }

    public void setExchangeTableList(ArrayList<ExchangeTableEntryResponseData> exchangeTableEntryViewList) {
        this.exchangeTableEntryViewList = exchangeTableEntryViewList;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getOriginCurrencyDescription() {
        return originCurrencyDescription;
    }

    public void setOriginCurrencyDescription(String originCurrencyDescription) {
        this.originCurrencyDescription = originCurrencyDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.originCurrency);
        dest.writeString(this.originCurrencyDescription);
        // Entries are written without their class name, which is why reading them back needs
        // ExchangeTableEntryResponseData.CREATOR.
        dest.writeTypedList(this.exchangeTableEntryViewList);
        // A missing date is written as -1 milliseconds, and the reader turns -1 back into null.
        dest.writeLong(this.lastUpdateDate != null ? this.lastUpdateDate.getTime() : -1);
    }

    protected ExchangeTableResponseData(Parcel in) {
        this.originCurrency = in.readString();
        this.originCurrencyDescription = in.readString();
        this.exchangeTableEntryViewList = in.createTypedArrayList(ExchangeTableEntryResponseData.CREATOR);
        long tmpLastUpdateDate = in.readLong();
        this.lastUpdateDate = tmpLastUpdateDate == -1 ? null : new Date(tmpLastUpdateDate);
    }

    public static final Creator<ExchangeTableResponseData> CREATOR = new Creator<ExchangeTableResponseData>() {
        @Override
        public ExchangeTableResponseData createFromParcel(Parcel source) {
            return new ExchangeTableResponseData(source);
        }

        @Override
        public ExchangeTableResponseData[] newArray(int size) {
            return new ExchangeTableResponseData[size];
        }
    };
}
