/*
 * Holds a special payment product and parcels it for passing between screens. Fields go into the
 * Parcel in the order code, description, reference, referenceLength, and the Parcel constructor
 * reads them back in that same order. referenceLength is an Integer, so it can stay null.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A special payment product. reference is the product's own label for the reference field and
 * referenceLength its length; both may be null.
 */
public class EmiPaymentProductResponseData implements Parcelable {

    private String code;
    private String description;
    private String reference;
    private Integer referenceLength;

    public EmiPaymentProductResponseData() {
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getReference() {
        return reference;
    }

    public Integer getReferenceLength() {
        return referenceLength;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.description);
        dest.writeString(this.reference);
        // writeValue tags the value with its type, so a null Integer survives the round trip;
        // writeInt cannot hold null and would fail when unboxing it.
        dest.writeValue(this.referenceLength);
    }

    protected EmiPaymentProductResponseData(Parcel in) {
        this.code = in.readString();
        this.description = in.readString();
        this.reference = in.readString();
        // readValue returns Object, hence the cast, and it gives null back when null was written.
        this.referenceLength = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<EmiPaymentProductResponseData> CREATOR = new Parcelable.Creator<EmiPaymentProductResponseData>() {
        @Override
        public EmiPaymentProductResponseData createFromParcel(Parcel source) {
            return new EmiPaymentProductResponseData(source);
        }

        @Override
        public EmiPaymentProductResponseData[] newArray(int size) {
            return new EmiPaymentProductResponseData[size];
        }
    };
}
