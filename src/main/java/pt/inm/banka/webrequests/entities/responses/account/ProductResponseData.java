package pt.inm.banka.webrequests.entities.responses.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Product an account belongs to. The app reads none of its fields, so none are declared; it is
 * Parcelable only so AccountResponseData can parcel it.
 */
public class ProductResponseData implements Parcelable {

    /**
     * Needed beside the Parcel constructor so an empty instance can be built.
     */
    public ProductResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing. Any field added must be written
     * here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ProductResponseData(Parcel in) {
    }

    public static final Parcelable.Creator<ProductResponseData> CREATOR = new Parcelable.Creator<ProductResponseData>() {
        @Override
        public ProductResponseData createFromParcel(Parcel source) {
            return new ProductResponseData(source);
        }

        @Override
        public ProductResponseData[] newArray(int size) {
            return new ProductResponseData[size];
        }
    };
}
