package pt.inm.banka.webrequests.entities.responses.companies;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One company of the login response. The app reads none of its fields, so none are declared; it
 * is Parcelable only so LoginResponseData can parcel the list.
 */
public class CompanyResponseData implements Parcelable {

    /**
     * Declared because the Parcel constructor removes the implicit no-argument one.
     */
    public CompanyResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing. A new field must be written here
     * and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected CompanyResponseData(Parcel in) {
    }

    public static final Parcelable.Creator<CompanyResponseData> CREATOR = new Parcelable.Creator<CompanyResponseData>() {
        @Override
        public CompanyResponseData createFromParcel(Parcel source) {
            return new CompanyResponseData(source);
        }

        @Override
        public CompanyResponseData[] newArray(int size) {
            return new CompanyResponseData[size];
        }
    };
}
