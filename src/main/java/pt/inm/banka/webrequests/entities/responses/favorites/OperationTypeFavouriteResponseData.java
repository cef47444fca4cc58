/*
 * Holds one int id and carries it through a Parcel, with writeInt in writeToParcel and readInt in
 * the protected constructor that CREATOR calls.
 */
package pt.inm.banka.webrequests.entities.responses.favorites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Operation type of a favourite; its id picks the icon and the screen that repeats it.
 */
public class OperationTypeFavouriteResponseData implements Parcelable {

    /**
     * This is a primitive int, so an unset id is 0 rather than null, and code that picks an icon
     * or screen by id gets 0 for such an entry.
     */
    private int id;

    public OperationTypeFavouriteResponseData() {
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
    }

    protected OperationTypeFavouriteResponseData(Parcel in) {
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<OperationTypeFavouriteResponseData> CREATOR = new Parcelable.Creator<OperationTypeFavouriteResponseData>() {
        @Override
        public OperationTypeFavouriteResponseData createFromParcel(Parcel source) {
            return new OperationTypeFavouriteResponseData(source);
        }

        @Override
        public OperationTypeFavouriteResponseData[] newArray(int size) {
            return new OperationTypeFavouriteResponseData[size];
        }
    };
}
