/*
 * Holds the query arguments for a historic transfers request: account, date range, paging, channel
 * and operation type. It extends QueryStringArgs and is also Parcelable. Every value is kept as a
 * String. writeToParcel and the protected Parcel constructor must handle the seven fields in the
 * same order to rebuild the object.
 */
package pt.inm.banka.webrequests.entities.requests.transfers;

import android.os.Parcel;
import android.os.Parcelable;

import pt.inm.banka.webrequests.entities.requests.QueryStringArgs;

public class HistoricTransfersQueryStringArgs extends QueryStringArgs implements Parcelable {
    private String beginDate;
    private String endDate;
    private String pageSize;
    private String pageNumber;
    private String operationType;
    private String accountId;
    private String channel;

    /**
     * Leaves every field null, so callers fill them through the setters.
     */
    public HistoricTransfersQueryStringArgs(){
        super();
    }

    /**
     * Sets six fields but not operationType, which stays null until setOperationType is called.
     */
    public HistoricTransfersQueryStringArgs(String accountId, String beginDate, String endDate, String pageSize, String pageNumber, String channel){
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.accountId = accountId;
        this.channel = channel;
    }

    public void setChannel(String channel){
        this.channel = channel;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setAccountId(String accountId){
        this.accountId = accountId;
    }

    public void setBeginDate(String beginDate){
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public void setPageNumber(String pageNumber){
        this.pageNumber = pageNumber;
    }

    public void setPageSize(String pageSize){
        this.pageSize = pageSize;
    }

    public String getBeginDate(){
        return this.beginDate;
    }

    public String getEndDate(){
        return this.endDate;
    }

    public void setOperationType(String operationType){
        this.operationType = operationType;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getChannel(){
        return channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is beginDate, endDate, pageSize, pageNumber, accountId, channel,
        // operationType. Reordering or inserting a write without matching the Parcel constructor
        // shifts every later value into the wrong field.
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.pageSize);
        dest.writeString(this.pageNumber);
        dest.writeString(this.accountId);
        dest.writeString(this.channel);
        dest.writeString(this.operationType);
    }

    protected HistoricTransfersQueryStringArgs(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. For example, swapping the first two
        // reads would put the end date into beginDate.
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.pageSize = in.readString();
        this.pageNumber = in.readString();
        this.accountId = in.readString();
        this.channel = in.readString();
        this.operationType = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels; createFromParcel delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<HistoricTransfersQueryStringArgs> CREATOR = new Parcelable.Creator<HistoricTransfersQueryStringArgs>() {
        @Override
        public HistoricTransfersQueryStringArgs createFromParcel(Parcel in) {
            return new HistoricTransfersQueryStringArgs(in);
        }

        @Override
        public HistoricTransfersQueryStringArgs[] newArray(int size) {
            return new HistoricTransfersQueryStringArgs[size];
        }
    };

    /**
     * These key strings match the field names channel, beginDate and endDate. Only three of the
     * seven fields have such a constant.
     */
    public static String CHANNEL = "channel";
    public static String BEGIN_DATE = "beginDate";
    public static String END_DATE = "endDate";
}
