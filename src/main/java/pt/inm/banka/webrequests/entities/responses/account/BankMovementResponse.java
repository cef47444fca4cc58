package pt.inm.banka.webrequests.entities.responses.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank movement a favourite operation refers to. The app reads none of its fields, so none are
 * declared; it is Parcelable only so CustomerFavouriteResponseData can parcel it.
 */
public class BankMovementResponse implements Parcelable {

    /**
     * Declared because the Parcel constructor removes the implicit no-argument one.
     */
    public BankMovementResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing. A field added later must be
     * written here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected BankMovementResponse(Parcel in) {
    }

    public static final Parcelable.Creator<BankMovementResponse> CREATOR = new Parcelable.Creator<BankMovementResponse>() {
        @Override
        public BankMovementResponse createFromParcel(Parcel source) {
            return new BankMovementResponse(source);
        }

        @Override
        public BankMovementResponse[] newArray(int size) {
            return new BankMovementResponse[size];
        }
    };
}
