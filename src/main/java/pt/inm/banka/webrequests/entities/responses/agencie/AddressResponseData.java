/*
 * Holds a postal address made of four strings and makes it Parcelable so it can travel inside an
 * agency record. writeToParcel writes street, doorNumber, zipCode and city in that order, and the
 * Parcel constructor reads them back in the same order. Any new field must be added at the same
 * position in both. Every field may be null, because writeString and readString carry null
 * through.
 */
package pt.inm.banka.webrequests.entities.responses.agencie;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressResponseData implements Parcelable {

    //region Members
    private String street;

    private String doorNumber;

    private String zipCode;

    private String city;
    //endregion

    //region Public Methods

    public void setCity(String city) {
        this.city = city;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    //region Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.street);
        dest.writeString(this.doorNumber);
        dest.writeString(this.zipCode);
        dest.writeString(this.city);
    }

    /**
     * Used when the object is built by deserialization or by hand; Parcel input goes through the
     * protected constructor via CREATOR.
     */
    public AddressResponseData() {
    }

    protected AddressResponseData(Parcel in) {
        this.street = in.readString();
        this.doorNumber = in.readString();
        this.zipCode = in.readString();
        this.city = in.readString();
    }

    /**
     * Found by class name when AgencyResponseData's readParcelable rebuilds a nested address.
     */
    public static final Parcelable.Creator<AddressResponseData> CREATOR = new Parcelable.Creator<AddressResponseData>() {
        @Override
        public AddressResponseData createFromParcel(Parcel source) {
            return new AddressResponseData(source);
        }

        @Override
        public AddressResponseData[] newArray(int size) {
            return new AddressResponseData[size];
        }
    };

    public String getCity() {
        return city;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public String getStreet() {
        return street;
    }

    public String getZipCode() {
        return zipCode;
    }
//endregion
//endregion

}
