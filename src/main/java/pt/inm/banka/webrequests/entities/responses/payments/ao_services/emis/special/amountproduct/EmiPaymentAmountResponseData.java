/*
 * Holds one amount option of a special payment product and parcels it for passing between screens.
 * writeToParcel and the Parcel constructor keep the order code, type, amountDescription, amount.
 * The two must change together, since a Parcel is read by position, not by name.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One amount option of a special payment product. A type of "USER_SPECIFIED" means the user types
 * the amount.
 */
public class EmiPaymentAmountResponseData implements Parcelable {

    private String code;
    private String type;
    private String amountDescription;
    /**
     * writeSerializable carries the BigDecimal whole, with its scale, and a null amount comes back
     * as null.
     */
    private BigDecimal amount;

    public EmiPaymentAmountResponseData() {
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getAmountDescription() {
        return amountDescription;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.amountDescription);
        dest.writeSerializable(this.amount);
    }

    protected EmiPaymentAmountResponseData(Parcel in) {
        this.code = in.readString();
        this.type = in.readString();
        this.amountDescription = in.readString();
        // The cast holds because writeToParcel only ever writes a BigDecimal or null at this
        // position.
        this.amount = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<EmiPaymentAmountResponseData> CREATOR = new Parcelable.Creator<EmiPaymentAmountResponseData>() {
        @Override
        public EmiPaymentAmountResponseData createFromParcel(Parcel source) {
            return new EmiPaymentAmountResponseData(source);
        }

        @Override
        public EmiPaymentAmountResponseData[] newArray(int size) {
            return new EmiPaymentAmountResponseData[size];
        }
    };
}
