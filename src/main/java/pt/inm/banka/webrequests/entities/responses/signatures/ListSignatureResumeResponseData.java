/*
 * Separates signature items into a successful list and a failed list, on top of what it inherits
 * from AfterChallengeResponseData. Both lists are parceled with SignatureResponseData.CREATOR, so
 * each item goes through that class's own field order.
 */
package pt.inm.banka.webrequests.entities.responses.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;

public class ListSignatureResumeResponseData extends AfterChallengeResponseData implements Parcelable {

	// ************************************************
	// PROPRIEDADES
	// ************************************************
	private ArrayList<SignatureResponseData> successfulList;
	private ArrayList<SignatureResponseData> failedList;
	
	// ************************************************
	// ENCAPSULAMENTO
	// ************************************************
	public ArrayList<SignatureResponseData> getSuccessfulList() {
		return successfulList;
	}

	public ArrayList<SignatureResponseData> getFailedList() {
		return failedList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // Writes just the two lists, successful first. The Parcel constructor reads them in the
        // same order, so swapping either side would put each list into the other's field.
        dest.writeTypedList(this.successfulList);
        dest.writeTypedList(this.failedList);
	}

	/**
	 * Leaves both lists null, so the getters return null rather than an empty list until the lists
	 * are filled.
	 */
	public ListSignatureResumeResponseData() {
	}

	protected ListSignatureResumeResponseData(Parcel in) {
        this.successfulList = in.createTypedArrayList(SignatureResponseData.CREATOR);
        this.failedList = in.createTypedArrayList(SignatureResponseData.CREATOR);
	}

	public static final Parcelable.Creator<ListSignatureResumeResponseData> CREATOR = new Parcelable.Creator<ListSignatureResumeResponseData>() {
		public ListSignatureResumeResponseData createFromParcel(Parcel source) {
			return new ListSignatureResumeResponseData(source);
		}

		public ListSignatureResumeResponseData[] newArray(int size) {
			return new ListSignatureResumeResponseData[size];
		}
	};
}
