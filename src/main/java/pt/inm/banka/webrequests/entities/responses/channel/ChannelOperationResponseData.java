package pt.inm.banka.webrequests.entities.responses.channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Channel operation a favourite was made from. The app reads none of its fields, so none are
 * declared; it is Parcelable only so CustomerFavouriteResponseData can parcel it.
 */
public class ChannelOperationResponseData implements Parcelable {

    /**
     * Kept because the Parcel constructor would otherwise be the only constructor.
     */
    public ChannelOperationResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here and nothing is read back. Any field added must appear on both sides
     * in matching order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ChannelOperationResponseData(Parcel in) {
    }

    public static final Parcelable.Creator<ChannelOperationResponseData> CREATOR = new Parcelable.Creator<ChannelOperationResponseData>() {
        @Override
        public ChannelOperationResponseData createFromParcel(Parcel source) {
            return new ChannelOperationResponseData(source);
        }

        @Override
        public ChannelOperationResponseData[] newArray(int size) {
            return new ChannelOperationResponseData[size];
        }
    };
}
