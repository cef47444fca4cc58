/*
 * Amount and currency code that travel together through a Parcel. The amount goes as a serialized
 * BigDecimal and the currency as a string, and the protected constructor reads them back in that
 * order.
 */
package pt.inm.banka.webrequests.entities.responses.integratedposition;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * An amount with its currency.
 */
public class MoneyResponseData implements Parcelable {

    /**
     * This is a BigDecimal, not a double, so an amount such as 10.10 keeps its exact digits and
     * its scale of 2 through parcelling.
     */
    private BigDecimal amount;
    private String currency;

    public MoneyResponseData() {
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.amount);
        dest.writeString(this.currency);
    }

    protected MoneyResponseData(Parcel in) {
        this.amount = (BigDecimal) in.readSerializable();
        this.currency = in.readString();
    }

    public static final Parcelable.Creator<MoneyResponseData> CREATOR = new Parcelable.Creator<MoneyResponseData>() {
        @Override
        public MoneyResponseData createFromParcel(Parcel source) {
            return new MoneyResponseData(source);
        }

        @Override
        public MoneyResponseData[] newArray(int size) {
            return new MoneyResponseData[size];
        }
    };
}
