/*
 * Describes a DLI as read from JSON by Gson: fiscal number, DLI number, amount and name. As a
 * Parcelable it can be passed between Android components, with writeToParcel and the Parcel
 * constructor handling the fields in the same order.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.minfin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class DliResponseData implements Parcelable {

    @SerializedName("fiscalNumber")
    private String fiscalNumber;
    /**
     * Primitive long: an absent key becomes 0, and a JSON value too large for a long fails to
     * parse.
     */
    @SerializedName("dliNumber")
    private long dliNumber;
    /**
     * BigDecimal keeps the decimal amount exactly, with no floating-point rounding.
     */
    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("name")
    private String name;


    public String getFiscalNumber() {
        return this.fiscalNumber;
    }

    public void setFiscalNumber(String fiscalNumber) {
        this.fiscalNumber = fiscalNumber;
    }

    public long getDliNumber() {
        return this.dliNumber;
    }

    public void setDliNumber(long dliNumber) {
        this.dliNumber = dliNumber;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order matters: string, long, Serializable, string; the Parcel constructor reads them back in
     * this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fiscalNumber);
        dest.writeLong(this.dliNumber);
        // Written as Serializable because Parcel has no BigDecimal method; null survives.
        dest.writeSerializable(this.amount);
        dest.writeString(this.name);
    }

    /**
     * Gives all fields their defaults: null strings and amount, and dliNumber 0.
     */
    public DliResponseData() {
    }

    /**
     * Must stay in step with writeToParcel; reading the long at a different position would shift
     * every later read.
     */
    protected DliResponseData(Parcel in) {
        this.fiscalNumber = in.readString();
        this.dliNumber = in.readLong();
        this.amount = (BigDecimal) in.readSerializable();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<DliResponseData> CREATOR = new Parcelable.Creator<DliResponseData>() {
        @Override
        public DliResponseData createFromParcel(Parcel source) {
            return new DliResponseData(source);
        }

        @Override
        public DliResponseData[] newArray(int size) {
            return new DliResponseData[size];
        }
    };
}
