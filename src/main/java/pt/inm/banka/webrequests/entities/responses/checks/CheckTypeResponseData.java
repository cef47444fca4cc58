/*
 * Holds the attributes of one check type, read-only. The no-argument constructor leaves every
 * field null, and only the Parcel constructor fills them. The two Integer fields are written with
 * writeValue so that null survives the Parcel trip, and their getters turn null into 0.
 * writeToParcel and the Parcel constructor must list the fields in the same order, and CREATOR
 * links Android to that constructor.
 */
package pt.inm.banka.webrequests.entities.responses.checks;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckTypeResponseData implements Parcelable {
    private String checkType;
    private String checkTypeDescription;
    private Integer quantityBatch;
    private String priceCode;
    private String currency;
    private String reducedDescription;
    private Integer expiryMonths;

    public String getCheckType() {
        return checkType;
    }

    public String getCheckTypeDescription() {
        return checkTypeDescription;
    }

    /**
     * Returns 0 when quantityBatch is null.
     */
    public int getQuantityBatch() {
        // Because of the unboxing default, a caller cannot tell a missing batch size from a real
        // batch of 0.
        return quantityBatch != null ? quantityBatch : 0;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getReducedDescription() {
        return reducedDescription;
    }

    /**
     * Same as getQuantityBatch: returns 0 when expiryMonths is null.
     */
    public int getExpiryMonths() {
        return expiryMonths != null ? expiryMonths : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.checkType);
        dest.writeString(this.checkTypeDescription);
        // writeValue writes a type tag before the number, so null Integers survive. A plain
        // writeInt would throw when unboxing null.
        dest.writeValue(this.quantityBatch);
        dest.writeString(this.priceCode);
        dest.writeString(this.currency);
        dest.writeString(this.reducedDescription);
        dest.writeValue(this.expiryMonths);
    }

    public CheckTypeResponseData() {
    }

    /**
     * The field order matches writeToParcel one to one, and each Integer slot is cast back from
     * the tagged value written there.
     */
    protected CheckTypeResponseData(Parcel in) {
        this.checkType = in.readString();
        this.checkTypeDescription = in.readString();
        this.quantityBatch = (Integer) in.readValue(Integer.class.getClassLoader());
        this.priceCode = in.readString();
        this.currency = in.readString();
        this.reducedDescription = in.readString();
        this.expiryMonths = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * This is the required static factory through which Android rebuilds instances and arrays of
     * this type from a Parcel.
     */
    public static final Parcelable.Creator<CheckTypeResponseData> CREATOR = new Parcelable.Creator<CheckTypeResponseData>() {
        @Override
        public CheckTypeResponseData createFromParcel(Parcel source) {
            return new CheckTypeResponseData(source);
        }

        @Override
        public CheckTypeResponseData[] newArray(int size) {
            return new CheckTypeResponseData[size];
        }
    };
}
