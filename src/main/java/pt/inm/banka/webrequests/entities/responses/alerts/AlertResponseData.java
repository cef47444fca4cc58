/*
 * Wraps the list of alert descriptions that arrives under the JSON key "alerts" and carries it
 * between Android components as a Parcelable. The writer sends the list and the reader rebuilds it
 * through the element type's CREATOR.
 */
package pt.inm.banka.webrequests.entities.responses.alerts;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlertResponseData implements Parcelable {

    public static final Parcelable.Creator<AlertResponseData> CREATOR = new Parcelable.Creator<AlertResponseData>() {
        @Override
        public AlertResponseData createFromParcel(Parcel source) {
            return new AlertResponseData(source);
        }

        @Override
        public AlertResponseData[] newArray(int size) {
            return new AlertResponseData[size];
        }
    };
    @SerializedName("alerts")
    private ArrayList<AlertDescriptionResponseData> alerts;

    public ArrayList<AlertDescriptionResponseData> getAlerts() {
        return alerts;
    }

    public AlertResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a count and then each element. A null list is written as a negative count, which
        // createTypedArrayList reads back as null, so null survives the round trip.
        dest.writeTypedList(alerts);
    }

    protected AlertResponseData(Parcel in) {
        this.alerts = in.createTypedArrayList(AlertDescriptionResponseData.CREATOR);
    }
}
