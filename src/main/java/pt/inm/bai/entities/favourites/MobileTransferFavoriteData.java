/*
 * Holds a mobile transfer favourite as package-private string fields, filled by name from customer
 * parameters through reflection and carried between components as a Parcelable. writeToParcel and
 * the Parcel constructor move the tag and all ten value fields in one shared order, and CREATOR
 * uses that order. Getters cover seven fields, so type, schedulePeriod and scheduleStatus can be
 * reached only within the package.
 */
package pt.inm.bai.entities.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.List;

import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerParameterResponseData;
import pt.inm.webrequests.utils.DLog;

public class MobileTransferFavoriteData extends FavoriteData {

    /**
     * Class-name tag for logs, exposed by getTag and parcelled, so after unparcelling it holds the
     * value that was written.
     */
    private String _tag = MobileTransferFavoriteData.class.getName();

    /**
     * Package-private, not private, so other classes in this package can read or assign these
     * fields directly. Each name must equal its parameter key.
     */
    String genericDestination;
    String originAccount;
    String type;
    String amount;
    String mobileNumber;
    String beneficiaryName;
    String description;
    String descriptionDestination;
    String schedulePeriod;
    String scheduleStatus;


    public MobileTransferFavoriteData() {
    }

    public String getDescription() {
        return description;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getGenericDestination() {
        return genericDestination;
    }

    public String getAmount() {
        return amount;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    public String getDescriptionDestination() {
        return descriptionDestination;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    @Override
    public void setFilledParameters(List<CustomerParameterResponseData> customerParameters) {

        // Declared fields of this class only, including _tag and CREATOR, are compared with every
        // parameter. A duplicate key ends with its last value, and unmatched fields keep their
        // current value.
        Field[] fields = MobileTransferFavoriteData.class.getDeclaredFields();
        for (Field field : fields) {
            for (CustomerParameterResponseData parameter : customerParameters) {

                if (parameter.getName().equals(field.getName())) {

                    try {
                        field.set(this, parameter.getValue());
                    } catch (IllegalAccessException e) {
                        // A refused assignment, such as one on the static final CREATOR, is only
                        // logged.
                        DLog.e(_tag, field.getName() + " exception : " + e);
                    }

                }
            }
        }
    }

    public String getTag() {
        return _tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The constructor below reads in this exact order; both places must change together or
        // values land in the wrong fields.
        dest.writeString(this._tag);
        dest.writeString(this.genericDestination);
        dest.writeString(this.originAccount);
        dest.writeString(this.type);
        dest.writeString(this.amount);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.beneficiaryName);
        dest.writeString(this.description);
        dest.writeString(this.descriptionDestination);
        dest.writeString(this.schedulePeriod);
        dest.writeString(this.scheduleStatus);
    }

    /**
     * Reads back after super(in) in the same order as the writes, mirroring the super call in
     * writeToParcel.
     */
    protected MobileTransferFavoriteData(Parcel in) {
        super(in);
        this._tag = in.readString();
        this.genericDestination = in.readString();
        this.originAccount = in.readString();
        this.type = in.readString();
        this.amount = in.readString();
        this.mobileNumber = in.readString();
        this.beneficiaryName = in.readString();
        this.description = in.readString();
        this.descriptionDestination = in.readString();
        this.schedulePeriod = in.readString();
        this.scheduleStatus = in.readString();
    }

    /**
     * Android locates this static field by name to unparcel instances and create typed arrays.
     */
    public static final Parcelable.Creator<MobileTransferFavoriteData> CREATOR = new Parcelable.Creator<MobileTransferFavoriteData>() {
        @Override
        public MobileTransferFavoriteData createFromParcel(Parcel source) {
            return new MobileTransferFavoriteData(source);
        }

        @Override
        public MobileTransferFavoriteData[] newArray(int size) {
            return new MobileTransferFavoriteData[size];
        }
    };
}
