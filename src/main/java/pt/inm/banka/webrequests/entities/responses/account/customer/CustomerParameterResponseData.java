/*
 * Plain name and value pair that can travel through a Parcel. The two strings are written in a
 * fixed order and read back in that same order by the protected constructor, which CREATOR calls.
 */
package pt.inm.banka.webrequests.entities.responses.account.customer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One named parameter of a favourite operation; the favourite data classes copy each value into
 * the field of the same name.
 */
public class CustomerParameterResponseData implements Parcelable {

    private String name;
    private String value;

    public CustomerParameterResponseData() {
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name before value, and the parcel constructor must read them in the same order or the
     * two come back swapped. writeString accepts null, so a missing value survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    protected CustomerParameterResponseData(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<CustomerParameterResponseData> CREATOR = new Parcelable.Creator<CustomerParameterResponseData>() {
        @Override
        public CustomerParameterResponseData createFromParcel(Parcel source) {
            return new CustomerParameterResponseData(source);
        }

        @Override
        public CustomerParameterResponseData[] newArray(int size) {
            return new CustomerParameterResponseData[size];
        }
    };
}
