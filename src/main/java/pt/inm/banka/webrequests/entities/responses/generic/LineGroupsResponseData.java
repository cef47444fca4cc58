/*
 * Wraps the list of line aggregators received under the JSON key "lineGroups" and passes it
 * through Android parcels, marking a null list with a leading byte.
 */
package pt.inm.banka.webrequests.entities.responses.generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LineGroupsResponseData implements Parcelable {

    /**
     * Gson matches this field to the JSON key "lineGroups" rather than to the field name.
     */
    @SerializedName("lineGroups")
    private ArrayList<LineAggregatorResponseData> _lineAggregators;

    public  ArrayList<LineAggregatorResponseData> getLineAggregators() { return _lineAggregators;}

    @Override
    public int describeContents() { return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 0x00 marks a null list; 0x01 precedes the list written by writeList.
        if(_lineAggregators == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this._lineAggregators);
        }
    }

    protected LineGroupsResponseData(Parcel in) {
        // Only 0x01 triggers reading a list; the class loader lets readList rebuild each element
        // as LineAggregatorResponseData.
        if(in.readByte() == 0x01) {
            this._lineAggregators = new ArrayList<LineAggregatorResponseData>();
            in.readList(this._lineAggregators, LineAggregatorResponseData.class.getClassLoader());
        } else {
            this._lineAggregators = null;
        }
    }

    public static final Parcelable.Creator<LineGroupsResponseData> CREATOR = new Parcelable.Creator<LineGroupsResponseData>() {
        @Override
        public LineGroupsResponseData createFromParcel(Parcel in) {
            return new LineGroupsResponseData(in);
        }

        @Override
        public LineGroupsResponseData[] newArray(int size) {
            return new LineGroupsResponseData[size];
        }
    };
}
