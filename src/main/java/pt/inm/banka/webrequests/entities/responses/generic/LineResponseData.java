/*
 * Holds a single displayable line whose type and display size arrive as integer codes and are
 * turned into LineType and LineDisplayType through static lookup tables. The fields are flattened
 * to an Android parcel in a fixed order that the parcel constructor repeats field by field. Adding
 * a field means adding it at the same position in both.
 */
package pt.inm.banka.webrequests.entities.responses.generic;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.math.BigDecimal;
import java.util.Date;

public class LineResponseData implements Parcelable{
    /**
     * Maps each integer type code to its LineType; it is filled once, in the static block, when
     * the class loads.
     */
    private static final SparseArray<LineType> LINE_TYPE_SPARSE_ARRAY= new SparseArray<>();
    static{
        LINE_TYPE_SPARSE_ARRAY.put(0, LineType.NAME_VALUE);
        LINE_TYPE_SPARSE_ARRAY.put(1, LineType.RICH_TEXT);
        LINE_TYPE_SPARSE_ARRAY.put(2, LineType.AMOUNT);
        LINE_TYPE_SPARSE_ARRAY.put(3, LineType.SECTION);
        LINE_TYPE_SPARSE_ARRAY.put(4, LineType.DATE);
        LINE_TYPE_SPARSE_ARRAY.put(5, LineType.DECIMAL_NUMBER);
        LINE_TYPE_SPARSE_ARRAY.put(6, LineType.NUMBER);
        LINE_TYPE_SPARSE_ARRAY.put(7, LineType.BOOLEAN);
        LINE_TYPE_SPARSE_ARRAY.put(8, LineType.PHONE_NUMBER);
        LINE_TYPE_SPARSE_ARRAY.put(9, LineType.CURRENCY);
        LINE_TYPE_SPARSE_ARRAY.put(10, LineType.HEADER);
    }

    /**
     * Filled with the same numbers as LineDisplayType's codes, so for those three values
     * getLineDisplayType inverts getCode.
     */
    private static final SparseArray<LineDisplayType> LINE_DISPLAY_TYPE_SPARSE_ARRAY = new SparseArray<>();
    static{
        LINE_DISPLAY_TYPE_SPARSE_ARRAY.put(0, LineDisplayType.SMALL);
        LINE_DISPLAY_TYPE_SPARSE_ARRAY.put(1, LineDisplayType.MEDIUM);
        LINE_DISPLAY_TYPE_SPARSE_ARRAY.put(2, LineDisplayType.LARGE);
    }

    /**
     * Kept as the raw integer code; getLineType converts it on each call.
     */
    private Integer lineType;
    private Long lineId;
    private String lineLabel;
    private String lineValue;
    private BigDecimal lineDecimal;
    private String fieldName;
    private Date lineDate;
    private Integer lineNumber;
    private Boolean lineBool;
    private String linePhone;
    private String lineCurrency;
    private Long lineGroupId;
    private Integer lineIndex;
    private Integer lineDisplayType; /* * lineDisplayType: { Small, Medium, Large } */
    private String lineHeader;


    public String getLineHeader() {
        return lineHeader;
    }
    /**
     * A null code gives null. A code with no table entry also gives null, since SparseArray.get
     * returns null for missing keys; for example, 3 yields null.
     */
    public LineDisplayType getLineDisplayType() { return lineDisplayType != null ? LINE_DISPLAY_TYPE_SPARSE_ARRAY.get(lineDisplayType) : null;}
    public LineType getLineType() {
        // Same lookup as above: 10 gives HEADER, while 11 or a negative code gives null.
        return lineType != null ? LINE_TYPE_SPARSE_ARRAY.get(lineType) : null;
    }
    public void setLineType(Integer lineType) {
        this.lineType = lineType;
    }
    public Long getLineId() { return lineId; }
    public void setLineId(Long lineId) { this.lineId = lineId; }
    public String getLineLabel() { return lineLabel; }
    public void setLineLabel(String lineLabel) { this.lineLabel = lineLabel; }
    public String getLineValue() { return lineValue; }
    public void setLineValue(String lineValue) { this.lineValue = lineValue; }
    public BigDecimal getLineDecimal() { return lineDecimal; }
    public void setLineDecimal(BigDecimal lineDecimal) { this.lineDecimal = lineDecimal; }
    public String getFieldName() { return fieldName; }
    public void setFieldName(String fieldName) { this.fieldName = fieldName; }
    public Date getLineDate() { return lineDate; }
    public void setLineDate(Date lineDate) { this.lineDate = lineDate; }
    public Integer getLineNumber() { return lineNumber; }
    public void setLineNumber(Integer lineNumber) { this.lineNumber = lineNumber; }
    public Boolean getLineBool() { return lineBool; }
    public void setLineBool(Boolean lineBool) { this.lineBool = lineBool; }
    public String getLinePhone() { return linePhone; }
    public void setLinePhone(String linePhone) { this.linePhone = linePhone; }
    public String getLineCurrency() { return lineCurrency; }
    public void setLineCurrency(String lineCurrency) { this.lineCurrency = lineCurrency; }
    public Long getLineGroupId() { return lineGroupId; }
    public void setLineGroupId(Long lineGroupId) { this.lineGroupId = lineGroupId; }

    public Integer getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(Integer lineIndex) {
        this.lineIndex = lineIndex;
    }

    /**
     * Takes the raw code without checking it against the table, so an out-of-range value surfaces
     * as null from getLineDisplayType.
     */
    public void setLineDisplayType(Integer lineDisplayType) {
        this.lineDisplayType = lineDisplayType;
    }

    public LineResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each boxed value, so null Integer, Long and Boolean
        // fields survive the round trip without extra presence bytes.
        dest.writeValue(this.lineType);
        dest.writeValue(this.lineId);
        dest.writeString(this.lineLabel);
        dest.writeString(this.lineValue);
        // BigDecimal goes through Java serialization, and readSerializable returns null when null
        // was written.
        dest.writeSerializable(this.lineDecimal);
        // A date is stored as epoch milliseconds, with -1 standing for a null date.
        dest.writeLong(this.lineDate != null ? this.lineDate.getTime() : -1);
        dest.writeValue(this.lineNumber);
        dest.writeValue(this.lineBool);
        dest.writeString(this.linePhone);
        dest.writeString(this.lineCurrency);
        // fieldName is written after lineCurrency, not next to lineValue as in the field list. The
        // constructor reads it at the same spot, so the two must move together.
        dest.writeString(this.fieldName);
        dest.writeValue(this.lineGroupId);
        dest.writeValue(this.lineIndex);
        dest.writeValue(this.lineDisplayType);
        dest.writeString(this.lineHeader);
    }

    protected LineResponseData(Parcel in) {
        this.lineType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lineId = (Long) in.readValue(Long.class.getClassLoader());
        this.lineLabel = in.readString();
        this.lineValue = in.readString();
        this.lineDecimal = (BigDecimal) in.readSerializable();
        long tmpLineDate = in.readLong();
        // Turns the -1 marker back into null; any other value builds a Date from the milliseconds.
        this.lineDate = tmpLineDate == -1 ? null : new Date(tmpLineDate);
        this.lineNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lineBool = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.linePhone = in.readString();
        this.lineCurrency = in.readString();
        this.fieldName = in.readString();
        this.lineGroupId = (Long) in.readValue(Long.class.getClassLoader());
        this.lineIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lineDisplayType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lineHeader = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, including the elements that
     * readList restores in the aggregator.
     */
    public static final Creator<LineResponseData> CREATOR;

    static {
        CREATOR = new Creator<LineResponseData>() {
            @Override
            public LineResponseData createFromParcel(Parcel source) {
                return new LineResponseData(source);
            }

            @Override
            public LineResponseData[] newArray(int size) {
                return new LineResponseData[size];
            }
        };
    }
}
