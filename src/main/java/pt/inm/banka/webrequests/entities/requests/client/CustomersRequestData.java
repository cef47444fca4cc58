/*
 * Carries a name and an email, which can be passed as a Parcelable. writeToParcel writes name then
 * email, and the Parcel constructor reads them back in that same order; the two must stay in step,
 * or the values swap.
 */
package pt.inm.banka.webrequests.entities.requests.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Customer data sent to update the client, also broadcast to the profile screen after an edit,
 * which reads the name and email back.
 */
public class CustomersRequestData implements Parcelable {

    private String name;
    private String email;

    public CustomersRequestData() {
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.email);
    }

    protected CustomersRequestData(Parcel in) {
        this.name = in.readString();
        this.email = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<CustomersRequestData> CREATOR = new Parcelable.Creator<CustomersRequestData>() {
        @Override
        public CustomersRequestData createFromParcel(Parcel source) {
            return new CustomersRequestData(source);
        }

        @Override
        public CustomersRequestData[] newArray(int size) {
            return new CustomersRequestData[size];
        }
    };
}
