/*
 * Holds one favourite entry's id, session, operation, status, start, change and end dates, linked
 * movement, parameters, channel and type, and makes it Parcelable. writeToParcel writes only the
 * fields declared in this class, in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that order. Boxed numbers go through writeValue, nested
 * objects through writeParcelable, the parameter list as a typed list, and dates as epoch
 * milliseconds with -1 for null.
 */
package pt.inm.banka.webrequests.entities.responses.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import pt.inm.banka.webrequests.entities.responses.account.BankMovementResponse;
import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerParameterResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.banka.webrequests.entities.responses.channel.ChannelOperationResponseData;
import pt.inm.banka.webrequests.entities.responses.channel.ChannelResponseData;

public class CustomerFavouriteResponseData extends AfterChallengeResponseData implements Parcelable {
    /**
     * Boxed so that a missing id stays null; writeValue and readValue carry that null through the
     * parcel.
     */
    private Long id;

    private Long sessionId;

    private ChannelOperationResponseData operation;

    private Integer status;

    private Date startDate;

    private Date lastChangeDate;

    private Date endDate;

    private String movementDocumentNumber;

    private BankMovementResponse movement;

    private List<CustomerParameterResponseData> parameters;

    private String description;

    private ChannelResponseData channel;

    private OperationTypeFavouriteResponseData operationType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public ChannelOperationResponseData getOperation() {
        return operation;
    }

    public void setOperation(ChannelOperationResponseData operation) {
        this.operation = operation;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getMovementDocumentNumber() {
        return movementDocumentNumber;
    }

    public void setMovementDocumentNumber(String movementDocumentNumber) {
        this.movementDocumentNumber = movementDocumentNumber;
    }

    public BankMovementResponse getMovement() {
        return movement;
    }

    public void setMovement(BankMovementResponse movement) {
        this.movement = movement;
    }

    public List<CustomerParameterResponseData> getParameters() {
        return parameters;
    }

    public void setParameters(List<CustomerParameterResponseData> parameters) {
        this.parameters = parameters;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ChannelResponseData getChannel() {
        return channel;
    }

    public void setChannel(ChannelResponseData channel) {
        this.channel = channel;
    }

    public OperationTypeFavouriteResponseData getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationTypeFavouriteResponseData operationType) {
        this.operationType = operationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the number, or a null tag alone for null, so id and
        // sessionId need no separate presence byte.
        dest.writeValue(this.id);
        dest.writeValue(this.sessionId);
        // writeParcelable records the object's class name before its content, or a null marker, so
        // readParcelable can recreate the object or return null.
        dest.writeParcelable(this.operation, flags);
        dest.writeValue(this.status);
        // A start date of 1000 ms writes 1000 and is read back as new Date(1000); a null date
        // writes -1 and is read back as null.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(lastChangeDate != null ? lastChangeDate.getTime() : -1);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        dest.writeString(this.movementDocumentNumber);
        dest.writeParcelable(this.movement, flags);
        // Elements are written without class names, so the reader must use
        // CustomerParameterResponseData.CREATOR; a null list is written as -1 and is read back as
        // null.
        dest.writeTypedList(this.parameters);
        dest.writeString(this.description);
        dest.writeParcelable(this.channel, flags);
        dest.writeParcelable(this.operationType, flags);
    }

    /**
     * Builds an empty instance with every field null, to be filled through the setters.
     */
    public CustomerFavouriteResponseData() {
    }

    /**
     * Reads each value in the exact order and encoding writeToParcel used; adding or reordering a
     * field needs the same change on both sides, or every later read is misaligned.
     */
    protected CustomerFavouriteResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.sessionId = (Long) in.readValue(Long.class.getClassLoader());
        this.operation = in.readParcelable(ChannelOperationResponseData.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpLastChangeDate = in.readLong();
        this.lastChangeDate = tmpLastChangeDate == -1 ? null : new Date(tmpLastChangeDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.movementDocumentNumber = in.readString();
        this.movement = in.readParcelable(BankMovementResponse.class.getClassLoader());
        // Returns a new ArrayList built with the element CREATOR, so the field holds a fresh list,
        // not the one that was written.
        this.parameters = in.createTypedArrayList(CustomerParameterResponseData.CREATOR);
        this.description = in.readString();
        this.channel = in.readParcelable(ChannelResponseData.class.getClassLoader());
        this.operationType = in.readParcelable(OperationTypeFavouriteResponseData.class.getClassLoader());
    }

    /**
     * Android finds this static field by name when unparcelling; createFromParcel delegates to the
     * protected constructor, and newArray sizes arrays for typed array reads.
     */
    public static final Parcelable.Creator<CustomerFavouriteResponseData> CREATOR = new Parcelable.Creator<CustomerFavouriteResponseData>() {
        @Override
        public CustomerFavouriteResponseData createFromParcel(Parcel source) {
            return new CustomerFavouriteResponseData(source);
        }

        @Override
        public CustomerFavouriteResponseData[] newArray(int size) {
            return new CustomerFavouriteResponseData[size];
        }
    };
}
