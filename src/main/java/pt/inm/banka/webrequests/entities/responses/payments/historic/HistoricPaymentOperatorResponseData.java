/*
 * Carries an operator's id, name, flow and image URL as four strings, and can be written to and
 * rebuilt from an Android Parcel.
 */
package pt.inm.banka.webrequests.entities.responses.payments.historic;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoricPaymentOperatorResponseData implements Parcelable {

    private String id;

    private String name;

    private String flow;

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFlow() {
        return flow;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public HistoricPaymentOperatorResponseData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in declaration order, and the Parcel constructor reads them back in
     * that same order. A new field must be added at the same position in both, or the values
     * shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.flow);
        dest.writeString(this.imageUrl);
    }

    protected HistoricPaymentOperatorResponseData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.flow = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * Used when HistoricPaymentResponseData reads its operator with readParcelable, to rebuild the
     * instance from the Parcel.
     */
    public static final Parcelable.Creator<HistoricPaymentOperatorResponseData> CREATOR = new Parcelable.Creator<HistoricPaymentOperatorResponseData>() {
        @Override
        public HistoricPaymentOperatorResponseData createFromParcel(Parcel source) {
            return new HistoricPaymentOperatorResponseData(source);
        }

        @Override
        public HistoricPaymentOperatorResponseData[] newArray(int size) {
            return new HistoricPaymentOperatorResponseData[size];
        }
    };
}
