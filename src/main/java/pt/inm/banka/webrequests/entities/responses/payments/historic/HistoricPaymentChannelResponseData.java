package pt.inm.banka.webrequests.entities.responses.payments.historic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Channel a historic payment was made through. The app reads none of its fields, so none are
 * declared; it is Parcelable only so HistoricPaymentResponseData can parcel it.
 */
public class HistoricPaymentChannelResponseData implements Parcelable {

    public HistoricPaymentChannelResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so the Parcel constructor reads nothing; a new field must be added to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Consumes no bytes, matching writeToParcel.
     */
    protected HistoricPaymentChannelResponseData(Parcel in) {
    }

    public static final Parcelable.Creator<HistoricPaymentChannelResponseData> CREATOR = new Parcelable.Creator<HistoricPaymentChannelResponseData>() {
        @Override
        public HistoricPaymentChannelResponseData createFromParcel(Parcel source) {
            return new HistoricPaymentChannelResponseData(source);
        }

        @Override
        public HistoricPaymentChannelResponseData[] newArray(int size) {
            return new HistoricPaymentChannelResponseData[size];
        }
    };
}
