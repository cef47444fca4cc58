/*
 * Represents one page of movements: a begin and end date, two position strings, the movement list
 * and a nullable hasMore flag. The position strings share their names with the fields on each
 * MovementResponseData. Parceling encodes the dates as longs and the flag as a tagged value, in an
 * order that the writer and the Parcel constructor share.
 */
package pt.inm.banka.webrequests.entities.responses.movement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class ListMovementsResponseData implements Parcelable {

    public String getAccountId() {
        return accountId;
    }

    private String accountId;

    private Date beginDate;

    private Date endDate;

    private String releaseDatePosition;

    private String orderNumberPosition;

    private ArrayList<MovementResponseData> movements;

    /**
     * Boxed Boolean, so null stays distinct from false. writeValue and readValue preserve that
     * null through a parcel.
     */
    private Boolean hasMore;

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getReleaseDatePosition() {
        return releaseDatePosition;
    }

    public void setReleaseDatePosition(String releaseDatePosition) {
        this.releaseDatePosition = releaseDatePosition;
    }

    public String getOrderNumberPosition() {
        return orderNumberPosition;
    }

    public void setOrderNumberPosition(String orderNumber) {
        this.orderNumberPosition = orderNumber;
    }

    public ArrayList<MovementResponseData> getMovements() {
        return movements;
    }

    public void setMovements(ArrayList<MovementResponseData> movements) {
        this.movements = movements;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dates travel as epoch milliseconds, with -1 standing for null. For example, a begin date
        // of 1000 ms writes 1000 and reads back as new Date(1000), while a null date writes -1 and
        // reads back as null.
        dest.writeLong(this.beginDate != null ? this.beginDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeString(this.releaseDatePosition);
        dest.writeString(this.orderNumberPosition);
        // Each MovementResponseData is written without its class name, so the reader must use
        // MovementResponseData.CREATOR.
        dest.writeTypedList(movements);
        // writeValue tags the value with its type, so a null Boolean survives the trip. readValue
        // returns Object, hence the cast on the reading side.
        dest.writeValue(this.hasMore);
    }

    public ListMovementsResponseData() {
    }

    /**
     * Reads in the write order: two date longs, two strings, the movement list, then the flag.
     */
    protected ListMovementsResponseData(Parcel in) {
        long tmpBeginDate = in.readLong();
        this.beginDate = tmpBeginDate == -1 ? null : new Date(tmpBeginDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.releaseDatePosition = in.readString();
        this.orderNumberPosition = in.readString();
        this.movements = in.createTypedArrayList(MovementResponseData.CREATOR);
        this.hasMore = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Used whenever a ListMovementsResponseData is read back, including by HomeResponseData
     * through readParcelable with this class's loader.
     */
    public static final Creator<ListMovementsResponseData> CREATOR = new Creator<ListMovementsResponseData>() {
        @Override
        public ListMovementsResponseData createFromParcel(Parcel source) {
            return new ListMovementsResponseData(source);
        }

        @Override
        public ListMovementsResponseData[] newArray(int size) {
            return new ListMovementsResponseData[size];
        }
    };
}
