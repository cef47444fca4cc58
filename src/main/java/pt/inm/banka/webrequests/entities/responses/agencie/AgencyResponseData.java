/*
 * Describes one agency read from JSON, with a nested address, coordinates and a list of schedules,
 * and makes it Parcelable. writeToParcel and the Parcel constructor walk the fields in one shared
 * order and hand nested objects to their own Parcelable code. Address and coordinates go through
 * writeParcelable and readParcelable. Schedules go through a typed list that is rebuilt with
 * ScheduleResponseData.CREATOR. Each annotation names the JSON key, which here equals the field
 * name.
 */
package pt.inm.banka.webrequests.entities.responses.agencie;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AgencyResponseData implements Parcelable {

    //region Members
    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private AddressResponseData address;

    /**
     * A primitive int, so an absent id reads as 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("phone")
    private String phone;

    @SerializedName("fax")
    private String fax;

    @SerializedName("coordinates")
    private CoordinatesResponseData coordinates;

    /**
     * An int, so a missing key gives 0.
     */
    @SerializedName("distance")
    private int distance;

    @SerializedName("province")
    private String province;

    @SerializedName("schedules")
    private ArrayList<ScheduleResponseData> schedules;
    //endregion

    //region Public Methods

    public ArrayList<ScheduleResponseData> getSchedules() {
        return schedules;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setAddress(AddressResponseData address) {
        this.address = address;
    }

    public AddressResponseData getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getDistance(double latitude, double coordinatesResponseDataLatitude) {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public CoordinatesResponseData getCoordinates() {
        return coordinates;
    }

//endregion

    //region Constructors
    public AgencyResponseData() {
    }
    //endregion

    //region Parcel

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeParcelable records the class name before the content and accepts null; the matching
        // readParcelable uses that name together with the given class loader.
        dest.writeParcelable(this.address, flags);
        dest.writeInt(this.id);
        dest.writeString(this.phone);
        dest.writeString(this.fax);
        dest.writeParcelable(this.coordinates, flags);
        dest.writeInt(this.distance);
        dest.writeString(this.province);
        // writeTypedList writes the size and then each element, or -1 for a null list, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.schedules);
    }

    /**
     * Reached through CREATOR; the reads must follow the writes in writeToParcel one for one, or
     * later fields get shifted data.
     */
    protected AgencyResponseData(Parcel in) {
        this.name = in.readString();
        this.address = in.readParcelable(AddressResponseData.class.getClassLoader());
        this.id = in.readInt();
        this.phone = in.readString();
        this.fax = in.readString();
        this.coordinates = in.readParcelable(CoordinatesResponseData.class.getClassLoader());
        this.distance = in.readInt();
        this.province = in.readString();
        this.schedules = in.createTypedArrayList(ScheduleResponseData.CREATOR);
    }

    /**
     * Android finds this field by name when rebuilding agencies, including lists of them.
     */
    public static final Parcelable.Creator<AgencyResponseData> CREATOR = new Parcelable.Creator<AgencyResponseData>() {
        @Override
        public AgencyResponseData createFromParcel(Parcel source) {
            return new AgencyResponseData(source);
        }

        @Override
        public AgencyResponseData[] newArray(int size) {
            return new AgencyResponseData[size];
        }
    };

    //endregion
}
