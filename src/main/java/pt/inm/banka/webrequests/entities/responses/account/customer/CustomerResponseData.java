/*
 * Customer record that can be parcelled: writeToParcel writes four strings and the protected
 * constructor reads them back when CREATOR rebuilds the object. There are no setters, so within
 * this class the fields change only through that constructor.
 */
package pt.inm.banka.webrequests.entities.responses.account.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in customer. status "2" marks a customer that still has to be activated.
 */
public class CustomerResponseData implements Parcelable {

    private String name;
    private String email;
    private String username;
    private String status;

    public CustomerResponseData() {
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here (name, email, username, status) is the parcel layout, so a new field
     * must be appended at the same position here and in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.username);
        dest.writeString(this.status);
    }

    protected CustomerResponseData(Parcel in) {
        this.name = in.readString();
        this.email = in.readString();
        this.username = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<CustomerResponseData> CREATOR = new Parcelable.Creator<CustomerResponseData>() {
        @Override
        public CustomerResponseData createFromParcel(Parcel source) {
            return new CustomerResponseData(source);
        }

        @Override
        public CustomerResponseData[] newArray(int size) {
            return new CustomerResponseData[size];
        }
    };
}
