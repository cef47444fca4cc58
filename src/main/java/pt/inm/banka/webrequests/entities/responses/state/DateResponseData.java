/*
 * Carries the state of a customer operation, an int id and a description, and parcels it between
 * screens. writeToParcel and the Parcel constructor keep the order id, then description. An id
 * that was never set reads as 0.
 */
package pt.inm.banka.webrequests.entities.responses.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of a customer operation: its id picks the colour, the description is shown.
 */
public class DateResponseData implements Parcelable {

    private int id;
    private String description;

    public DateResponseData() {
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is a primitive int, so it is always written and read back as a number; there is
        // no null case as with Integer fields.
        dest.writeInt(this.id);
        dest.writeString(this.description);
    }

    protected DateResponseData(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<DateResponseData> CREATOR = new Parcelable.Creator<DateResponseData>() {
        @Override
        public DateResponseData createFromParcel(Parcel source) {
            return new DateResponseData(source);
        }

        @Override
        public DateResponseData[] newArray(int size) {
            return new DateResponseData[size];
        }
    };
}
