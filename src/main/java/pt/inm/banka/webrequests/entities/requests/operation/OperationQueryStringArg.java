/*
 * Gathers operation query arguments as strings: status, channel, a date range, paging and a type.
 * They can travel through an Android Parcel. writeToParcel and the Parcel constructor handle the
 * seven fields declared here in one fixed order, and CREATOR rebuilds instances through that
 * constructor. Only these seven fields are written and read by this parcel code.
 */
package pt.inm.banka.webrequests.entities.requests.operation;

import android.os.Parcel;
import android.os.Parcelable;

import pt.inm.banka.webrequests.entities.requests.QueryStringArgs;

public class OperationQueryStringArg extends QueryStringArgs implements Parcelable {

    private String status;

    public void setType(String type) {
        this.type = type;
    }

    private String channelId;

    private String beginDate;
    private String endDate;
    private String pageSize;
    private String pageNumber;
    private String type;

    /**
     * Public static strings that spell the names of channelId, beginDate, endDate and status. The
     * type and paging fields have no such constant.
     */
    public static String CHANNEL = "channelId";
    public static String BEGIN_DATE = "beginDate";
    public static String END_DATE = "endDate";
    public static String STATUS = "status";

    public OperationQueryStringArg(){}

    public String getChannelId() {
        return channelId;
    }

    public String getStatus() {
        return status;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setChannelId(String channel) {
        this.channelId = channel;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeString in the order status, channelId, beginDate, endDate,
     * pageSize, pageNumber, type. Adding or moving a field needs the same change in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.channelId);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.pageSize);
        dest.writeString(this.pageNumber);
        dest.writeString(this.type);
    }

    /**
     * Reads the strings back in exactly the write order. A Parcel carries no field names, so any
     * mismatch would shift values into the wrong fields.
     */
    protected OperationQueryStringArg(Parcel in) {
        this.status = in.readString();
        this.channelId = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.pageSize = in.readString();
        this.pageNumber = in.readString();
        this.type = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel. newArray only sizes an array of null slots.
     */
    public static final Creator<OperationQueryStringArg> CREATOR = new Creator<OperationQueryStringArg>() {
        @Override
        public OperationQueryStringArg createFromParcel(Parcel source) {
            return new OperationQueryStringArg(source);
        }

        @Override
        public OperationQueryStringArg[] newArray(int size) {
            return new OperationQueryStringArg[size];
        }
    };
}
