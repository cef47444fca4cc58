/*
 * Holds one customer operation record (its operation, customer, channel, description, start and
 * end dates, state, error code, and receipt and favorite flags) and carries it between Android
 * components as a Parcel. writeToParcel and the protected Parcel constructor work as a pair: each
 * field is written and read in the same order with matching types, and CREATOR is how the platform
 * reaches that constructor. Most fields have a getter and a setter. state, errorCode and
 * hasReceipt have getters only, so within this class only the Parcel constructor assigns them.
 */
package pt.inm.banka.webrequests.entities.responses.operations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerResponseData;
import pt.inm.banka.webrequests.entities.responses.channel.ChannelResponseData;
import pt.inm.banka.webrequests.entities.responses.state.DateResponseData;

public class CustomerOperationResponseData implements Parcelable {

	private long id;
	private OperationResponseData operation;
	private CustomerResponseData customer;
	private ChannelResponseData channel;
	private String description;
	private Date startDate;
	private Date endDate;
	private DateResponseData state;
	private String errorCode;
	private boolean hasReceipt;
	private boolean favorite;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public OperationResponseData getOperation() {
		return operation;
	}

	public void setOperation(OperationResponseData operation) {
		this.operation = operation;
	}

	public CustomerResponseData getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerResponseData customer) {
		this.customer = customer;
	}

	public ChannelResponseData getChannel() {
		return channel;
	}

	public void setChannel(ChannelResponseData channel) {
		this.channel = channel;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public DateResponseData getState() {
		return state;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public boolean isHasReceipt() {
		return hasReceipt;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	/**
	 * No-argument constructor leaves every field at its default (0, null or false) until setters
	 * fill it.
	 */
	public CustomerOperationResponseData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order here is the read order in the Parcel constructor. Adding, removing or
		// reordering a field on only one side shifts every later read and corrupts the rest of the
		// object.
		dest.writeLong(this.id);
		// writeParcelable accepts null and readParcelable returns it as null, so a missing
		// operation, customer, channel or state survives the round trip.
		dest.writeParcelable(this.operation, flags);
		dest.writeParcelable(this.customer, flags);
		dest.writeParcelable(this.channel, flags);
		dest.writeString(this.description);
		// Dates are written as epoch milliseconds, with -1 marking null. For example, a start date
		// at 1000 ms writes 1000, and a missing one writes -1 and is read back as null.
		dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
		dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
		dest.writeParcelable(this.state, flags);
		dest.writeString(this.errorCode);
		// Each boolean takes one byte, 1 for true and 0 for false. The constructor treats any
		// nonzero byte as true.
		dest.writeByte(this.hasReceipt ? (byte) 1 : (byte) 0);
		dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
	}

	protected CustomerOperationResponseData(Parcel in) {
		this.id = in.readLong();
		// Each nested object is read with its own class's loader so the platform can find that
		// class's CREATOR.
		this.operation = in.readParcelable(OperationResponseData.class.getClassLoader());
		this.customer = in.readParcelable(CustomerResponseData.class.getClassLoader());
		this.channel = in.readParcelable(ChannelResponseData.class.getClassLoader());
		this.description = in.readString();
		long tmpStartDate = in.readLong();
		// -1 is the null marker written by writeToParcel. Any other value becomes a Date at that
		// millisecond.
		this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
		long tmpEndDate = in.readLong();
		this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
		this.state = in.readParcelable(DateResponseData.class.getClassLoader());
		this.errorCode = in.readString();
		this.hasReceipt = in.readByte() != 0;
		this.favorite = in.readByte() != 0;
	}

	/**
	 * The platform looks up this public static field to rebuild instances. createFromParcel
	 * delegates to the protected Parcel constructor, and newArray sizes typed arrays.
	 */
	public static final Parcelable.Creator<CustomerOperationResponseData> CREATOR = new Parcelable.Creator<CustomerOperationResponseData>() {
		@Override
		public CustomerOperationResponseData createFromParcel(Parcel source) {
			return new CustomerOperationResponseData(source);
		}

		@Override
		public CustomerOperationResponseData[] newArray(int size) {
			return new CustomerOperationResponseData[size];
		}
	};
}
