package pt.inm.banka.webrequests.entities.responses.operations;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Operation a customer operation belongs to. The app reads none of its fields, so none are
 * declared; it is Parcelable only so CustomerOperationResponseData can parcel it.
 */
public class OperationResponseData implements Parcelable {

	public OperationResponseData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, so the Parcel constructor reads nothing; a new field must be added to both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Consumes no bytes, matching writeToParcel.
	 */
	protected OperationResponseData(Parcel in) {
	}

	public static final Parcelable.Creator<OperationResponseData> CREATOR = new Parcelable.Creator<OperationResponseData>() {
		@Override
		public OperationResponseData createFromParcel(Parcel source) {
			return new OperationResponseData(source);
		}

		@Override
		public OperationResponseData[] newArray(int size) {
			return new OperationResponseData[size];
		}
	};
}
