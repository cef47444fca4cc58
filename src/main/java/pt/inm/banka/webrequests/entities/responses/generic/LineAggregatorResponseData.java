/*
 * Pairs one line group with its list of lines and carries both across Android parcels. The parcel
 * constructor reads back exactly what writeToParcel writes, in the same order.
 */
package pt.inm.banka.webrequests.entities.responses.generic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LineAggregatorResponseData implements Parcelable {

    private LineGroupResponseData lineGroup;
    private ArrayList<LineResponseData> lines;

    public LineAggregatorResponseData(LineGroupResponseData lg, ArrayList<LineResponseData> lines) {
        this.lineGroup = lg; this.lines = lines;
    }

    public LineGroupResponseData getLineGroup() { return this.lineGroup;}

    public void setLineGroup(LineGroupResponseData lineGroup) {
        this.lineGroup = lineGroup;
    }

    public ArrayList<LineResponseData> getLines() {
        return lines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the object's type, so a null group is carried as a null marker and read
        // back as null by readValue.
        dest.writeValue(this.lineGroup);
        // A leading byte tells the reader whether a list follows: 0x00 for a null list, 0x01
        // before the list itself, which keeps a null list apart from an empty one.
        if (lines == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.lines);
        }
    }

    protected LineAggregatorResponseData(Parcel in) {
        this.lineGroup = (LineGroupResponseData) in.readValue(LineGroupResponseData.class.getClassLoader());
        // Any byte other than 0x01 yields a null list, matching the 0x00 written for null.
        if (in.readByte() == 0x01) {
            lines = new ArrayList<LineResponseData>();
            in.readList(lines, LineResponseData.class.getClassLoader());
        } else {
            lines = null;
        }
    }

    public static final Parcelable.Creator<LineAggregatorResponseData> CREATOR = new Parcelable.Creator<LineAggregatorResponseData>() {
        @Override
        public LineAggregatorResponseData createFromParcel(Parcel in) {
            return new LineAggregatorResponseData(in);
        }

        @Override
        public LineAggregatorResponseData[] newArray(int size) {
            return new LineAggregatorResponseData[size];
        }
    };
}
