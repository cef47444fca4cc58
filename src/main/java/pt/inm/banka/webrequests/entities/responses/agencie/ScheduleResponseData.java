/*
 * Opening-hours entry of three strings that round-trips through a Parcel. writeToParcel writes the
 * description, open time and close time, and the protected constructor, reached through CREATOR,
 * reads them back in that order.
 */
package pt.inm.banka.webrequests.entities.responses.agencie;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One opening schedule of an agency.
 */
public class ScheduleResponseData implements Parcelable {

    private String description;
    /**
     * The times are kept as the strings received, with no parsing here, so their format is
     * whatever the producer sent.
     */
    private String openTime;
    private String closeTime;

    public ScheduleResponseData() {
    }

    public String getDescription() {
        return description;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString keeps null, so a schedule without a close time still has none after
     * unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.openTime);
        dest.writeString(this.closeTime);
    }

    protected ScheduleResponseData(Parcel in) {
        this.description = in.readString();
        this.openTime = in.readString();
        this.closeTime = in.readString();
    }

    public static final Parcelable.Creator<ScheduleResponseData> CREATOR = new Parcelable.Creator<ScheduleResponseData>() {
        @Override
        public ScheduleResponseData createFromParcel(Parcel source) {
            return new ScheduleResponseData(source);
        }

        @Override
        public ScheduleResponseData[] newArray(int size) {
            return new ScheduleResponseData[size];
        }
    };
}
