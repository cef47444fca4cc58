/*
 * Carries one conversation record from the web requests layer and lets it pass between Android
 * components as a Parcelable. Getters and setters expose each field. writeToParcel flattens the
 * fields in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. Nullable numbers, dates and the attachment flag each use their
 * own marker encoding so that null survives the round trip.
 */
package pt.inm.banka.webrequests.entities.responses.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ConversationResponseData implements Parcelable {
	
	/**
	 * Primitive, so it is written with no null marker and is 0 when never set.
	 */
	private int id;
	
	private ConversationIdResponseData conversationType;
	
	private String sender;
	
	private String managerName;
	
	private String subject;
	
	private Integer origin;
	
	private Date creationDate;
	
	private Date lastChangeDate;
	
	private Integer status;
	
	private Boolean hasAttachments;
	
	private Integer customerUnreadMessages;
	
	private Integer managerUnreadMessages;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ConversationIdResponseData getConversationType() {
		return conversationType;
	}

	public void setConversationType(ConversationIdResponseData conversationType) {
		this.conversationType = conversationType;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSubject() {
		return subject;
	}
	
	public String getManagerName(){
		return managerName;
	}
	
	public void setManagerName(String managerName){
		this.managerName = managerName;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Integer getOrigin() {
		return origin;
	}

	public void setOrigin(Integer origin) {
		this.origin = origin;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getLastChangeDate() {
		return lastChangeDate;
	}

	public void setLastChangeDate(Date lastChangeDate) {
		this.lastChangeDate = lastChangeDate;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Boolean getHasAttachments() {
		return hasAttachments;
	}

	public void setHasAttachments(Boolean hasAttachments) {
		this.hasAttachments = hasAttachments;
	}

	public Integer getCustomerUnreadMessages() {
		return customerUnreadMessages;
	}

	public void setCustomerUnreadMessages(Integer customerUnreadMessages) {
		this.customerUnreadMessages = customerUnreadMessages;
	}

	public Integer getManagerUnreadMessages() {
		return managerUnreadMessages;
	}

	public void setManagerUnreadMessages(Integer managerUnreadMessages) {
		this.managerUnreadMessages = managerUnreadMessages;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		// writeValue tags the object with its type so that readValue can rebuild it with the given
		// class loader; it throws at run time if the type is one Parcel cannot write.
		dest.writeValue(this.conversationType);
		dest.writeString(this.sender);
		dest.writeString(this.managerName);
		dest.writeString(this.subject);
		// Nullable integers use a presence byte: 0x00 means null and nothing follows, while 0x01
		// is followed by the int, so an origin of 3 writes 0x01 then 3.
		if (origin == null)
			dest.writeByte((byte) 0x00);
		else {
			dest.writeByte((byte) 0x01);
			dest.writeInt(origin);
		}
		// Dates are written as epoch milliseconds with -1 standing for null, so a date at 1000 ms
		// writes 1000 and is read back as new Date(1000).
		dest.writeLong(creationDate != null ? creationDate.getTime() : -1);
		dest.writeLong(lastChangeDate != null ? lastChangeDate.getTime() : -1);
		if (status == null)
			dest.writeByte((byte) 0x00);
		else {
			dest.writeByte((byte) 0x01);
			dest.writeInt(status);
		}
		// A Boolean is written as a single three-state byte: 0x02 for null, 0x01 for true and 0x00
		// for false.
		if (hasAttachments == null)
			dest.writeByte((byte) 0x02);
		else
			dest.writeByte((byte) (hasAttachments ? 0x01 : 0x00));
		if (customerUnreadMessages == null)
			dest.writeByte((byte) 0x00);
		else {
			dest.writeByte((byte) 0x01);
			dest.writeInt(customerUnreadMessages);
		}
		if (managerUnreadMessages == null)
			dest.writeByte((byte) 0x00);
		else {
			dest.writeByte((byte) 0x01);
			dest.writeInt(managerUnreadMessages);
		}
	}

	/**
	 * Must read each value in exactly the order and encoding writeToParcel used, because a single
	 * mismatch shifts every later read.
	 */
	protected ConversationResponseData(Parcel in) {
		this.id = in.readInt();
		this.conversationType = (ConversationIdResponseData) in.readValue(ConversationIdResponseData.class
				.getClassLoader());
		this.sender = in.readString();
		this.managerName = in.readString();
		this.subject = in.readString();
		if (in.readByte() == 0x00)
			origin = null;
		else
			origin = in.readInt();
		long tmpCreationDate = in.readLong();
		this.creationDate = tmpCreationDate != -1 ? new Date(tmpCreationDate) : null;
		long tmpLastChangeDate = in.readLong();
		this.lastChangeDate = tmpLastChangeDate != -1 ? new Date(tmpLastChangeDate) : null;
		if (in.readByte() == 0x00)
			status = null;
		else
			status = in.readInt();
		byte hasAttachmentsVal = in.readByte();
		// Any byte other than 0x02 or 0x00 decodes as true, so 0x01 gives Boolean.TRUE.
		hasAttachments = hasAttachmentsVal == 0x02 ? null : hasAttachmentsVal != 0x00;
		if (in.readByte() == 0x00)
			customerUnreadMessages = null;
		else
			customerUnreadMessages = in.readInt();
		if (in.readByte() == 0x00)
			managerUnreadMessages = null;
		else
			managerUnreadMessages = in.readInt();
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel;
	 * createFromParcel delegates to the protected constructor.
	 */
	public static final Creator<ConversationResponseData> CREATOR = new Creator<ConversationResponseData>() {
		@Override
		public ConversationResponseData createFromParcel(Parcel in) {
			return new ConversationResponseData(in);
		}

		@Override
		public ConversationResponseData[] newArray(int size) {
			return new ConversationResponseData[size];
		}
	};
}
