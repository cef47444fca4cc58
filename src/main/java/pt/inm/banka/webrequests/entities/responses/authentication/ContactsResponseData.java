package pt.inm.banka.webrequests.entities.responses.authentication;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contacts block of the login and home responses. The app reads none of its fields, so none are
 * declared; it is Parcelable only so the responses that hold it can be parcelled.
 */
public class ContactsResponseData implements Parcelable {

    /**
     * Declared because the Parcel constructor removes the implicit no-argument one.
     */
    public ContactsResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing. Any new field must be written here
     * and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ContactsResponseData(Parcel in) {
    }

    public static final Parcelable.Creator<ContactsResponseData> CREATOR = new Parcelable.Creator<ContactsResponseData>() {
        @Override
        public ContactsResponseData createFromParcel(Parcel source) {
            return new ContactsResponseData(source);
        }

        @Override
        public ContactsResponseData[] newArray(int size) {
            return new ContactsResponseData[size];
        }
    };
}
