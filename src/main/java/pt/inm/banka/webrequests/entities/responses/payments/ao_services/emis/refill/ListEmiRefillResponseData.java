/*
 * Describes refill limits (minimum and maximum amount), the currency and a list of refill details,
 * and carries them through an Android Parcel. writeToParcel and the protected Parcel constructor
 * must keep the same field order, and CREATOR links the platform to that constructor.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ListEmiRefillResponseData implements Parcelable {

	private BigDecimal minAmount;
	private BigDecimal maxAmount;
	private String currency;
	private ArrayList<EmiRefillResponseData> refillDetails;

	public BigDecimal getMinAmount() {
		return minAmount;
	}

	public BigDecimal getMaxAmount() {
		return maxAmount;
	}

	public String getCurrency() {
		return currency;
	}

	public ArrayList<EmiRefillResponseData> getRefillDetails() {
		return refillDetails;
	}

	public ListEmiRefillResponseData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// BigDecimal is not Parcelable, so both amounts go through Java serialization, and the
		// constructor casts them back.
		dest.writeSerializable(this.minAmount);
		dest.writeSerializable(this.maxAmount);
		dest.writeString(this.currency);
		// A null list is written as a count of -1, which createTypedArrayList reads back as null
		// rather than an empty list. Each element is rebuilt through
		// EmiRefillResponseData.CREATOR.
		dest.writeTypedList(this.refillDetails);
	}

	protected ListEmiRefillResponseData(Parcel in) {
		this.minAmount = (BigDecimal) in.readSerializable();
		this.maxAmount = (BigDecimal) in.readSerializable();
		this.currency = in.readString();
		this.refillDetails = in.createTypedArrayList(EmiRefillResponseData.CREATOR);
	}

	public static final Parcelable.Creator<ListEmiRefillResponseData> CREATOR = new Parcelable.Creator<ListEmiRefillResponseData>() {
		@Override
		public ListEmiRefillResponseData createFromParcel(Parcel source) {
			return new ListEmiRefillResponseData(source);
		}

		@Override
		public ListEmiRefillResponseData[] newArray(int size) {
			return new ListEmiRefillResponseData[size];
		}
	};
}
