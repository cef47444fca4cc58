package pt.inm.banka.webrequests.entities.responses.authentication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Advertisement block of the login and home responses. The app reads none of its fields, so none
 * are declared; it is Parcelable only so the responses that hold it can be parcelled.
 */
public class AdResponseData implements Parcelable {

    /**
     * Kept because the Parcel constructor would otherwise be the only one.
     */
    public AdResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty on both sides: nothing is written here or read in the Parcel constructor. A field
     * added later needs both, in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected AdResponseData(Parcel in) {
    }

    public static final Parcelable.Creator<AdResponseData> CREATOR = new Parcelable.Creator<AdResponseData>() {
        @Override
        public AdResponseData createFromParcel(Parcel source) {
            return new AdResponseData(source);
        }

        @Override
        public AdResponseData[] newArray(int size) {
            return new AdResponseData[size];
        }
    };
}
