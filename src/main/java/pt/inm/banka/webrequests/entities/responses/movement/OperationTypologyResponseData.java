/*
 * Carries the typology code of a movement between Android components through a Parcel.
 * writeToParcel writes the fields and the Parcel constructor reads them back, and the two must use
 * the same order. CREATOR is what the platform calls to rebuild the object.
 */
package pt.inm.banka.webrequests.entities.responses.movement;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Typology of a movement; its code (such as "PAYMENTS") picks the icon.
 */
public class OperationTypologyResponseData implements Parcelable {

    private String code;

    public OperationTypologyResponseData() {
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is written, so the Parcel constructor reads exactly one string back; a
        // null code is written and read back as null.
        dest.writeString(this.code);
    }

    protected OperationTypologyResponseData(Parcel in) {
        this.code = in.readString();
    }

    public static final Parcelable.Creator<OperationTypologyResponseData> CREATOR = new Parcelable.Creator<OperationTypologyResponseData>() {
        @Override
        public OperationTypologyResponseData createFromParcel(Parcel source) {
            return new OperationTypologyResponseData(source);
        }

        @Override
        public OperationTypologyResponseData[] newArray(int size) {
            return new OperationTypologyResponseData[size];
        }
    };
}
