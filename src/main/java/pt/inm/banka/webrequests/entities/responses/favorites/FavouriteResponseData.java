/*
 * Holds a message, a session suspension date kept as text and a count of seconds left before the
 * session expires, and makes them Parcelable. Only these three fields declared here go into the
 * parcel, and CREATOR hands reading back to the protected Parcel constructor.
 */
package pt.inm.banka.webrequests.entities.responses.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;

public class FavouriteResponseData extends AfterChallengeResponseData implements Parcelable {

	private String message;

	/**
	 * Kept as a String rather than a Date, so it is parcelled with writeString and never parsed
	 * here.
	 */
	private String sessionSuspensionDate;

	private Integer remainingSecondsForSessionExpire;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSessionSuspensionDate() {
		return sessionSuspensionDate;
	}

	public void setSessionSuspensionDate(String sessionSuspensionDate) {
		this.sessionSuspensionDate = sessionSuspensionDate;
	}

	public Integer getRemainingSecondsForSessionExpire() {
		return remainingSecondsForSessionExpire;
	}

	public void setRemainingSecondsForSessionExpire(Integer remainingSecondsForSessionExpire) {
		this.remainingSecondsForSessionExpire = remainingSecondsForSessionExpire;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * remainingSecondsForSessionExpire is written as a nullable value after the two strings.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.message);
		dest.writeString(this.sessionSuspensionDate);
		// writeValue adds a type tag, or writes a null tag alone, so a null count is restored as
		// null rather than 0.
		dest.writeValue(this.remainingSecondsForSessionExpire);
	}

	/**
	 * Reads the same fields in the same order they were written; adding a field needs
	 * matching changes here and in writeToParcel.
	 */
	protected FavouriteResponseData(Parcel in) {
		this.message = in.readString();
		this.sessionSuspensionDate = in.readString();
		this.remainingSecondsForSessionExpire = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	/**
	 * Android finds this field by name when unparcelling.
	 */
	public static final Creator<FavouriteResponseData> CREATOR = new Creator<FavouriteResponseData>() {
		@Override
		public FavouriteResponseData createFromParcel(Parcel in) {
			return new FavouriteResponseData(in);
		}

		@Override
		public FavouriteResponseData[] newArray(int size) {
			return new FavouriteResponseData[size];
		}
	};
}
