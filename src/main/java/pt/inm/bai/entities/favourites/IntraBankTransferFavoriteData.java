/*
 * Holds a transfer favourite's values as strings, with the same reflective name matching and
 * Parcelable round trip as the other favourite types. Only getters are exposed, so values arrive
 * only through setFilledParameters or the Parcel constructor. writeToParcel and the constructor
 * move the tag and each field in alphabetical order, and CREATOR rebuilds instances from that
 * layout.
 */
package pt.inm.bai.entities.favourites;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.util.List;

import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerParameterResponseData;
import pt.inm.webrequests.utils.DLog;

public class IntraBankTransferFavoriteData extends FavoriteData {

    /**
     * Class-name tag for logs; it is parcelled too, and a parameter named "_tag" would replace it.
     */
    private String _tag = IntraBankTransferFavoriteData.class.getName();

    /**
     * Fields are declared in alphabetical order, and the parcel uses that same order. Each name
     * must equal the parameter key that fills it.
     */
    private String addressLine1;
    private String addressLine2;
    private String amount;
    private String appVersion;
    private String authenticationToken;
    private String beneficiaryName;
    private String category;
    private String challengeEntry;
    private String clientChannelInfo;
    private String currency;
    private String description;
    private String descriptionDestination;
    private String executionDate;
    private String genericDestination;
    private String languageCode;
    private String motive;
    private String originAccount;
    private String scheduleMold;
    private String schedulePeriod;
    private String scheduleStatus;
    private String swift;

    public IntraBankTransferFavoriteData() {
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAmount() {
        return amount;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getCategory() {
        return category;
    }

    public String getChallengeEntry() {
        return challengeEntry;
    }

    public String getClientChannelInfo() {
        return clientChannelInfo;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionDestination() {
        return descriptionDestination;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public String getGenericDestination() {
        return genericDestination;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getMotive() {
        return motive;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    public String getScheduleMold() {
        return scheduleMold;
    }

    public String getSchedulePeriod() {
        return schedulePeriod;
    }

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public String getSwift() {
        return swift;
    }

    @Override
    public void setFilledParameters(List<CustomerParameterResponseData> customerParameters) {
        // Only fields declared in this class are considered, including _tag and the static
        // CREATOR.
        Field[] fields = IntraBankTransferFavoriteData.class.getDeclaredFields();
        for (Field field : fields) {
            // Each field is compared with every parameter, so a duplicate key leaves the last
            // value seen. Missing keys leave the field unchanged, null on a fresh instance, and an
            // empty list changes nothing.
            for (CustomerParameterResponseData parameter : customerParameters) {

                if (parameter.getName().equals(field.getName())) {

                    try {
                        // A refused assignment, such as one on the static final CREATOR, is
                        // logged, and matching continues with the next parameter.
                        field.set(this, parameter.getValue());
                    } catch (IllegalAccessException e) {
                        DLog.e(_tag, field.getName() + " exception : " + e);
                    }

                }
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // No super.writeToParcel call precedes these writes, and the reading constructor makes no
        // super(in) call; the two sides stay symmetric and match the base, which writes and reads
        // nothing. The order below must match the reads one for one, with nulls round-tripping as
        // null.
        dest.writeString(this._tag);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.amount);
        dest.writeString(this.appVersion);
        dest.writeString(this.authenticationToken);
        dest.writeString(this.beneficiaryName);
        dest.writeString(this.category);
        dest.writeString(this.challengeEntry);
        dest.writeString(this.clientChannelInfo);
        dest.writeString(this.currency);
        dest.writeString(this.description);
        dest.writeString(this.descriptionDestination);
        dest.writeString(this.executionDate);
        dest.writeString(this.genericDestination);
        dest.writeString(this.languageCode);
        dest.writeString(this.motive);
        dest.writeString(this.originAccount);
        dest.writeString(this.scheduleMold);
        dest.writeString(this.schedulePeriod);
        dest.writeString(this.scheduleStatus);
        dest.writeString(this.swift);

    }

    /**
     * Reads the strings back in exactly the write order; CREATOR is the only caller shown.
     */
    protected IntraBankTransferFavoriteData(Parcel in) {
        this._tag = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.amount = in.readString();
        this.appVersion = in.readString();
        this.authenticationToken = in.readString();
        this.beneficiaryName = in.readString();
        this.category = in.readString();
        this.challengeEntry = in.readString();
        this.clientChannelInfo = in.readString();
        this.currency = in.readString();
        this.description = in.readString();
        this.descriptionDestination = in.readString();
        this.executionDate = in.readString();
        this.genericDestination = in.readString();
        this.languageCode = in.readString();
        this.motive = in.readString();
        this.originAccount = in.readString();
        this.scheduleMold = in.readString();
        this.schedulePeriod = in.readString();
        this.scheduleStatus = in.readString();
        this.swift = in.readString();
    }

    /**
     * Looked up by name by Android to recreate instances and typed arrays from a Parcel.
     */
    public static final Creator<IntraBankTransferFavoriteData> CREATOR = new Creator<IntraBankTransferFavoriteData>() {
        @Override
        public IntraBankTransferFavoriteData createFromParcel(Parcel source) {
            return new IntraBankTransferFavoriteData(source);
        }

        @Override
        public IntraBankTransferFavoriteData[] newArray(int size) {
            return new IntraBankTransferFavoriteData[size];
        }
    };
}
