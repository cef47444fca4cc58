/*
 * Holds a transfer favourite's values as strings, filled by name from customer parameters and
 * carried across Android components as a Parcelable. setFilledParameters uses reflection to
 * compare every field declared here with every parameter and assigns values on exact name matches.
 * writeToParcel and the Parcel constructor move the tag and each value field in one fixed order,
 * and CREATOR relies on that order to rebuild instances. The getters and setters give plain access
 * to the same fields, so a caller may fill an instance from parameters, by hand, or both.
 */
package pt.inm.bai.entities.favourites;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.util.List;

import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerParameterResponseData;
import pt.inm.webrequests.utils.DLog;

public class InterBankTransferFavoriteData extends FavoriteData {

    /**
     * Class-name tag used in log lines; it is also written to and read back from the parcel, so a
     * rebuilt instance carries the parcelled tag, and a parameter named "_tag" would overwrite it
     * in setFilledParameters.
     */
    private String _tag = InterBankTransferFavoriteData.class.getName();

    /**
     * Each field name must equal the parameter key it should receive, because setFilledParameters
     * matches on exact, case-sensitive names; renaming a field silently stops it from being
     * filled, since unmatched names are skipped.
     */
    private String addressLine1;
    private String addressLine2;
    private String amount;
    private String beneficiaryName;
    private String description;
    private String descriptionDestination;
    private String genericDestination;
    private String category;
    private String motive;
    private String currency;
    private String scheduleMold;
    private String schedulePeriod;
    private String scheduleStatus;
    private String executionDate;
    private String mobileNumber;
    private String originAccount;
    private String swift;
    private String appVersion;
    private String authenticationToken;
    private String clientChannelInfo;
    private String challengeEntry;
    private String languageCode;


    public InterBankTransferFavoriteData() {
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getDescriptionDestination() {
        return descriptionDestination;
    }

    public void setDescriptionDestination(String descriptionDestination) {
        this.descriptionDestination = descriptionDestination;
    }

    public String getGenericDestination() {
        return genericDestination;
    }

    public void setGenericDestination(String genericDestination) {
        this.genericDestination = genericDestination;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMotive() {
        return motive;
    }

    public void setMotive(String motive) {
        this.motive = motive;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public String getClientChannelInfo() {
        return clientChannelInfo;
    }

    public void setClientChannelInfo(String clientChannelInfo) {
        this.clientChannelInfo = clientChannelInfo;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    public String getScheduleMold() {
        return scheduleMold;
    }

    public void setScheduleMold(String scheduleMold) {
        this.scheduleMold = scheduleMold;
    }

    public String getSchedulePeriod() {
        return schedulePeriod;
    }

    public void setSchedulePeriod(String schedulePeriod) {
        this.schedulePeriod = schedulePeriod;
    }

    public String getScheduleStatus() {
        return scheduleStatus;
    }

    public void setScheduleStatus(String scheduleStatus) {
        this.scheduleStatus = scheduleStatus;
    }

    public String getSwift() {
        return swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getChallengeEntry() {
        return challengeEntry;
    }

    public void setChallengeEntry(String challengeEntry) {
        this.challengeEntry = challengeEntry;
    }

    @Override
    public void setFilledParameters(List<CustomerParameterResponseData> customerParameters) {
        // getDeclaredFields returns only fields declared in this class, including _tag and the
        // static CREATOR, but nothing inherited; the array's order does not matter because each
        // field is matched on its own.
        Field[] fields = InterBankTransferFavoriteData.class.getDeclaredFields();
        for (Field field : fields) {
            // Every parameter is checked against every field. For example, parameters amount="10"
            // then amount="20" leave amount as "20" because the later match is assigned last.
            // Unknown names are ignored, fields with no match keep their current value (null on a
            // fresh instance), and an empty list changes nothing.
            for (CustomerParameterResponseData parameter : customerParameters) {

                if (parameter.getName().equals(field.getName())) {
                    try {
                        // Reflection called from this class's own code may set its private fields.
                        // If an assignment is refused, for instance on the static final CREATOR,
                        // the IllegalAccessException is logged and the remaining fields are still
                        // processed.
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
        // Calling the base first keeps the layout aligned with the super(in) call that starts the
        // reading constructor.
        super.writeToParcel(dest, flags);
        // This sequence is the parcel format: the constructor below reads in exactly the same
        // order, which differs from the declaration order. Adding, removing or reordering a field
        // must change both places together, or values shift into the wrong fields. writeString
        // accepts null, so unset fields come back as null.
        dest.writeString(this._tag);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.amount);
        dest.writeString(this.beneficiaryName);
        dest.writeString(this.descriptionDestination);
        dest.writeString(this.genericDestination);
        dest.writeString(this.description);
        dest.writeString(this.category);
        dest.writeString(this.motive);
        dest.writeString(this.currency);
        dest.writeString(this.executionDate);
        dest.writeString(this.clientChannelInfo);
        dest.writeString(this.languageCode);
        dest.writeString(this.mobileNumber);
        dest.writeString(this.originAccount);
        dest.writeString(this.scheduleMold);
        dest.writeString(this.schedulePeriod);
        dest.writeString(this.scheduleStatus);
        dest.writeString(this.swift);
        dest.writeString(this.appVersion);
        dest.writeString(this.authenticationToken);
        dest.writeString(this.challengeEntry);
    }

    /**
     * Rebuilds an instance by reading each string in the order writeToParcel wrote it; CREATOR
     * calls it when Android unparcels this class.
     */
    protected InterBankTransferFavoriteData(Parcel in) {
        super(in);
        this._tag = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.amount = in.readString();
        this.beneficiaryName = in.readString();
        this.descriptionDestination = in.readString();
        this.genericDestination = in.readString();
        this.description = in.readString();
        this.category = in.readString();
        this.motive = in.readString();
        this.currency = in.readString();
        this.executionDate = in.readString();
        this.clientChannelInfo = in.readString();
        this.languageCode = in.readString();
        this.mobileNumber = in.readString();
        this.originAccount = in.readString();
        this.scheduleMold = in.readString();
        this.schedulePeriod = in.readString();
        this.scheduleStatus = in.readString();
        this.swift = in.readString();
        this.appVersion = in.readString();
        this.authenticationToken = in.readString();
        this.challengeEntry = in.readString();
    }

    /**
     * Android finds this static field by name to recreate instances from a Parcel, and uses
     * newArray for typed arrays.
     */
    public static final Creator<InterBankTransferFavoriteData> CREATOR = new Creator<InterBankTransferFavoriteData>() {
        @Override
        public InterBankTransferFavoriteData createFromParcel(Parcel source) {
            return new InterBankTransferFavoriteData(source);
        }

        @Override
        public InterBankTransferFavoriteData[] newArray(int size) {
            return new InterBankTransferFavoriteData[size];
        }
    };

}
