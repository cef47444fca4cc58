/*
 * Holds one line group's fields, all nullable, and flattens them to an Android parcel and back.
 * writeToParcel and the parcel constructor must list the fields in the same order, since a parcel
 * carries no field names.
 */
package pt.inm.banka.webrequests.entities.responses.generic;

import android.os.Parcel;
import android.os.Parcelable;

public class LineGroupResponseData implements Parcelable {

    private Long id;
    private String languageId;
    private Long lineGroupIndex;
    private String operationName;
    private String label;
    private Boolean shouldDisplay;
    private Boolean defaultGroup;

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public Long getLineGroupIndex() {
        return lineGroupIndex;
    }
    public void setLineGroupIndex(Long lineGroupIndex) { this.lineGroupIndex = lineGroupIndex; }
    public String getOperationName() { return operationName; }
    public void setOperationName(String operationName) { this.operationName = operationName; }
    public String getLanguageId() { return languageId; }
    public void setLanguageId(String languageId) { this.languageId = languageId; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public Boolean getShouldDisplay() { return shouldDisplay; }
    public void setShouldDisplay(Boolean shouldDisplay) { this.shouldDisplay = shouldDisplay; }
    public Boolean getDefault() { return defaultGroup; }
    public void setDefault(Boolean defaultValue) { this.defaultGroup = defaultValue; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Long is written as a presence byte (0x00 for null, 0x01 otherwise) followed by the
        // value only when present, so the reader must check the byte before calling readLong.
        if (id == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(id);}
        // writeString handles null itself, so the strings need no presence byte.
        dest.writeString(languageId);
        if (lineGroupIndex == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01)); dest.writeLong(lineGroupIndex);
        }
        dest.writeString(operationName);
        dest.writeString(label);
        // Each Boolean uses one tri-state byte: 0x02 for null, 0x01 for true, 0x00 for false.
        if(shouldDisplay == null) {
            dest.writeByte((byte) (0x02));
        } else {dest.writeByte((byte) (shouldDisplay ? 0x01 : 0x00));}
        if(defaultGroup == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (defaultGroup ? 0x01 : 0x00));
        }
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so the shown code
     * creates instances only from a parcel.
     */
    protected LineGroupResponseData(Parcel in) {
        // Reads the presence byte first; 0x00 gives null, and any other value reads the long that
        // follows.
        id = in.readByte() == 0x00 ? null : in.readLong();
        languageId = in.readString();
        lineGroupIndex = in.readByte() == 0x00 ? null : in.readLong();
        operationName = in.readString();
        label = in.readString();

        byte shouldDisplayVal = in.readByte();
        // 0x02 restores null; any other byte that is not 0x00 becomes true, so the written 0x01
        // maps back to true.
        shouldDisplay = shouldDisplayVal == 0x02 ? null : shouldDisplayVal != 0x00;

        byte defaultGroupVal = in.readByte();
        defaultGroup = defaultGroupVal == 0x02 ? null : defaultGroupVal != 0x00;

    }

    public static final Parcelable.Creator<LineGroupResponseData> CREATOR = new Parcelable.Creator<LineGroupResponseData>() {
        @Override
        public LineGroupResponseData createFromParcel(Parcel in) {
            return new LineGroupResponseData(in);
        }

        @Override
        public LineGroupResponseData[] newArray(int size) {
            return new LineGroupResponseData[size];
        }
    };
}
