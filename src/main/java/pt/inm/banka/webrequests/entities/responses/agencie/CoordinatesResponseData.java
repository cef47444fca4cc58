/*
 * Latitude and longitude pair, held as primitive doubles and copied bit for bit through a Parcel
 * by writeToParcel and the protected constructor.
 */
package pt.inm.banka.webrequests.entities.responses.agencie;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map position of an agency.
 */
public class CoordinatesResponseData implements Parcelable {

    /**
     * Primitive doubles cannot be null, so an instance that was never filled holds 0.0, which
     * cannot be told apart from a real point at 0 degrees.
     */
    private double latitude;
    private double longitude;

    public CoordinatesResponseData() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude goes first and longitude second, and the constructor reads them in that order.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    protected CoordinatesResponseData(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<CoordinatesResponseData> CREATOR = new Parcelable.Creator<CoordinatesResponseData>() {
        @Override
        public CoordinatesResponseData createFromParcel(Parcel source) {
            return new CoordinatesResponseData(source);
        }

        @Override
        public CoordinatesResponseData[] newArray(int size) {
            return new CoordinatesResponseData[size];
        }
    };
}
