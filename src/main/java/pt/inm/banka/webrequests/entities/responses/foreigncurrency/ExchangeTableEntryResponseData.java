/*
 * Exchange-table row that can be changed through setters and is Parcelable. writeToParcel writes
 * the two strings, both BigDecimal rates through Java serialization, the nullable type through
 * writeValue, and the update date as epoch milliseconds. The protected constructor reads the same
 * six values in the same order.
 */
package pt.inm.banka.webrequests.entities.responses.foreigncurrency;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One currency of the exchange table. type 2 is a currency rate, 1 a banknote rate.
 */
public class ExchangeTableEntryResponseData implements Parcelable {

    private String currency;
    private String description;
    /**
     * BigDecimal keeps the exact decimal rate, so a value of 1.0850 keeps its scale of 4 rather
     * than becoming a binary double.
     */
    private BigDecimal buyValue;
    private BigDecimal sellValue;
    private Integer type;
    private Date lastUpdateDate;

    public ExchangeTableEntryResponseData() {
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getBuyValue() {
        return buyValue;
    }

    public void setBuyValue(BigDecimal buyValue) {
        this.buyValue = buyValue;
    }

    public BigDecimal getSellValue() {
        return sellValue;
    }

    public void setSellValue(BigDecimal sellValue) {
        this.sellValue = sellValue;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currency);
        dest.writeString(this.description);
        // writeSerializable uses Java serialization, so each rate keeps both its unscaled value
        // and its scale through the parcel. A null rate is written as null and read back as null.
        dest.writeSerializable(this.buyValue);
        dest.writeSerializable(this.sellValue);
        dest.writeValue(this.type);
        // -1 is the marker for a missing date. A date of 1500 ms is written as 1500 and rebuilt as
        // new Date(1500).
        dest.writeLong(this.lastUpdateDate != null ? this.lastUpdateDate.getTime() : -1);
    }

    protected ExchangeTableEntryResponseData(Parcel in) {
        this.currency = in.readString();
        this.description = in.readString();
        // The casts hold because writeToParcel put BigDecimal instances at these two positions.
        this.buyValue = (BigDecimal) in.readSerializable();
        this.sellValue = (BigDecimal) in.readSerializable();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpLastUpdateDate = in.readLong();
        this.lastUpdateDate = tmpLastUpdateDate == -1 ? null : new Date(tmpLastUpdateDate);
    }

    public static final Parcelable.Creator<ExchangeTableEntryResponseData> CREATOR = new Parcelable.Creator<ExchangeTableEntryResponseData>() {
        @Override
        public ExchangeTableEntryResponseData createFromParcel(Parcel source) {
            return new ExchangeTableEntryResponseData(source);
        }

        @Override
        public ExchangeTableEntryResponseData[] newArray(int size) {
            return new ExchangeTableEntryResponseData[size];
        }
    };
}
