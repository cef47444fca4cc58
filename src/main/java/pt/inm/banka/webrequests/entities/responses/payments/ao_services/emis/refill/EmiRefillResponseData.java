/*
 * Holds one refill option and parcels it so it can pass between screens. writeToParcel and the
 * Parcel constructor handle the four fields in the same order: code, type, description, amount. A
 * Parcel is read by position, so changing one side alone misreads every field after the change.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.refill;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One refill option. A type of "USER_SPECIFIED" means the user types the amount.
 */
public class EmiRefillResponseData implements Parcelable {

	private String code;
	private String type;
	private String description;
	private BigDecimal amount;

	public EmiRefillResponseData() {
	}

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.code);
		dest.writeString(this.type);
		dest.writeString(this.description);
		// BigDecimal has no Parcel method of its own, so the amount goes through Java
		// serialization, and the constructor casts it back.
		dest.writeSerializable(this.amount);
	}

	protected EmiRefillResponseData(Parcel in) {
		this.code = in.readString();
		this.type = in.readString();
		this.description = in.readString();
		this.amount = (BigDecimal) in.readSerializable();
	}

	public static final Parcelable.Creator<EmiRefillResponseData> CREATOR = new Parcelable.Creator<EmiRefillResponseData>() {
		@Override
		public EmiRefillResponseData createFromParcel(Parcel source) {
			return new EmiRefillResponseData(source);
		}

		@Override
		public EmiRefillResponseData[] newArray(int size) {
			return new EmiRefillResponseData[size];
		}
	};
}
