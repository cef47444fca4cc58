/*
 * Carries the single validClient flag from a validation response, parsed by Gson and passed
 * between Android components as a Parcel holding one byte.
 */
package pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MultichoiceValidationResponseData implements Parcelable {
    /**
     * Primitive boolean, so a response without this key leaves it false rather than null.
     */
    @SerializedName("validClient") private boolean validClient;

    public boolean isValidClient() {
        return validClient;
    }

    /* ==================================== */
    /* parcelable implementation */
    /* ==================================== */

    public static final Parcelable.Creator<MultichoiceValidationResponseData> CREATOR = new Parcelable.Creator<MultichoiceValidationResponseData>() {
        @Override
        public MultichoiceValidationResponseData createFromParcel(Parcel source) {
            return new MultichoiceValidationResponseData(source);
        }

        @Override
        public MultichoiceValidationResponseData[] newArray(int size) {
            return new MultichoiceValidationResponseData[size];
        }
    };

    public MultichoiceValidationResponseData() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encoded as one byte, 1 for true and 0 for false; the Parcel constructor below reverses
        // this.
        dest.writeByte(this.validClient ? (byte) 1 : (byte) 0);
    }

    protected MultichoiceValidationResponseData(Parcel in) {
        // Any nonzero byte counts as true, which matches the 1 written for true.
        this.validClient = in.readByte() != 0;
    }
}
