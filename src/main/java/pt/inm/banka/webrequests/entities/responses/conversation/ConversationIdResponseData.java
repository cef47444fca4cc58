/*
 * Wraps a single int id and copies it through a Parcel with writeInt and readInt.
 */
package pt.inm.banka.webrequests.entities.responses.conversation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Type of a conversation, named by its id.
 */
public class ConversationIdResponseData implements Parcelable {

	/**
	 * This is a primitive int, so an instance whose id was never set reports 0.
	 */
	private int id;

	public ConversationIdResponseData() {
	}

	public int getId() {
		return id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
	}

	/**
	 * Must read exactly one int, matching the single writeInt in writeToParcel.
	 */
	protected ConversationIdResponseData(Parcel in) {
		this.id = in.readInt();
	}

	public static final Parcelable.Creator<ConversationIdResponseData> CREATOR = new Parcelable.Creator<ConversationIdResponseData>() {
		@Override
		public ConversationIdResponseData createFromParcel(Parcel source) {
			return new ConversationIdResponseData(source);
		}

		@Override
		public ConversationIdResponseData[] newArray(int size) {
			return new ConversationIdResponseData[size];
		}
	};
}
