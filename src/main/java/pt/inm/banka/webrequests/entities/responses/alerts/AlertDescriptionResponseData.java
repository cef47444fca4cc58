package pt.inm.banka.webrequests.entities.responses.alerts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One alert of the home alert list. The app reads none of its fields, so none are declared; it is
 * Parcelable only so AlertResponseData can parcel the list.
 */
public class AlertDescriptionResponseData implements Parcelable {

    /**
     * Needed since declaring the Parcel constructor hides the default one.
     */
    public AlertDescriptionResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing and reads nothing back. New fields must be added to both sides in matching
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected AlertDescriptionResponseData(Parcel in) {
    }

    public static final Parcelable.Creator<AlertDescriptionResponseData> CREATOR = new Parcelable.Creator<AlertDescriptionResponseData>() {
        @Override
        public AlertDescriptionResponseData createFromParcel(Parcel source) {
            return new AlertDescriptionResponseData(source);
        }

        @Override
        public AlertDescriptionResponseData[] newArray(int size) {
            return new AlertDescriptionResponseData[size];
        }
    };
}
