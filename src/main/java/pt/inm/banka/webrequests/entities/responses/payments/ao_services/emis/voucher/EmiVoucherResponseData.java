/*
 * Describes an EMIS voucher: its code, the amount in units with a description, and a BigDecimal
 * amount with its own description. It offers getters but no setters. Its fields are therefore
 * filled only by the Parcel constructor or by reflection, for example when Gson reads the voucher
 * key of PayEmiVoucherResponseData.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.voucher;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class EmiVoucherResponseData implements Parcelable {

    private String code;
    /**
     * Kept as a String, separate from the numeric amount below, so it is never parsed or checked
     * here.
     */
    private String amountInUnits;
    private String amountInUnitsDescription;
    private String amountDescription;
    private BigDecimal amount;


    public String getCode() {
        return this.code;
    }

    public String getAmountInUnits() {
        return this.amountInUnits;
    }

    public String getAmountInUnitsDescription() {
        return this.amountInUnitsDescription;
    }

    public String getAmountDescription() {
        return this.amountDescription;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings, then the amount; the Parcel constructor must read them back in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.amountInUnits);
        dest.writeString(this.amountInUnitsDescription);
        dest.writeString(this.amountDescription);
        // Written as Serializable so that null and the BigDecimal's full scale both survive the
        // round trip.
        dest.writeSerializable(this.amount);
    }

    /**
     * Leaves every field null; needed for building an instance with no Parcel.
     */
    public EmiVoucherResponseData() {
    }

    /**
     * Mirrors writeToParcel field for field. Reading amount before the strings would misread every
     * value.
     */
    protected EmiVoucherResponseData(Parcel in) {
        this.code = in.readString();
        this.amountInUnits = in.readString();
        this.amountInUnitsDescription = in.readString();
        this.amountDescription = in.readString();
        this.amount = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<EmiVoucherResponseData> CREATOR = new Parcelable.Creator<EmiVoucherResponseData>() {
        @Override
        public EmiVoucherResponseData createFromParcel(Parcel source) {
            return new EmiVoucherResponseData(source);
        }

        @Override
        public EmiVoucherResponseData[] newArray(int size) {
            return new EmiVoucherResponseData[size];
        }
    };
}
