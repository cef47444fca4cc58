/*
 * Holds a payment favourite's values as strings, filled by name from customer parameters through
 * reflection and carried between components as a Parcelable. setFilledParameters compares each
 * field declared here with every parameter and assigns matches; setters give manual access to most
 * fields as well. writeToParcel and the Parcel constructor move the tag and each field in
 * declaration order with productId last, and CREATOR rebuilds instances from that layout.
 */
package pt.inm.bai.entities.favourites;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.util.List;

import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerParameterResponseData;
import pt.inm.webrequests.utils.DLog;

public class PaymentFavoriteData extends FavoriteData {

    /**
     * Class-name tag used for logs; it is parcelled as well, and a parameter named "_tag" would
     * replace it.
     */
    private String _tag = PaymentFavoriteData.class.getName();

    /**
     * Each field name must match a parameter key exactly for setFilledParameters to fill it;
     * amount and amountInUnits are separate keys and are never derived from one another here.
     */
    private String accountId;
    private String amount;
    private String amountInUnits;
    private String code;
    private String entityId;
    private String operatorId;
    private String reference;
    private String appVersion;
    private String authenticationToken;
    private String challengeEntry;
    private String clientChannelInfo;
    private String languageCode;
    private String productId;

    public PaymentFavoriteData() {
    }

    /**
     * productId has no setter, so it gets its value only from setFilledParameters or from a
     * parcel.
     */
    public String getProductId() {
        return productId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountInUnits() {
        return amountInUnits;
    }

    public void setAmountInUnits(String amountInUnits) {
        this.amountInUnits = amountInUnits;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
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

    @Override
    public void setFilledParameters(List<CustomerParameterResponseData> customerParameters) {
        // Only this class's declared fields are scanned, including _tag and the static CREATOR,
        // and inherited ones are skipped.
        Field[] fields = PaymentFavoriteData.class.getDeclaredFields();
        for (Field field : fields) {

            // For each field every parameter is checked. For example, code="A" followed by
            // code="B" leaves code as "B". Keys that match no field are ignored, and an empty list
            // leaves the instance unchanged.
            for (CustomerParameterResponseData parameter : customerParameters) {
                if (parameter.getName().equals(field.getName())) {
                    try {
                        // Code in this class may set its own private fields reflectively. If an
                        // assignment is refused, for instance on the static final CREATOR, it is
                        // logged and the remaining fields are still processed.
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
        // The base writes nothing, but calling it first keeps this method paired with super(in) in
        // the reading constructor.
        super.writeToParcel(dest, flags);
        // Write order is the parcel format and must match the constructor's reads one for one,
        // with productId last. Null fields are written as null and read back as null.
        dest.writeString(this._tag);
        dest.writeString(this.accountId);
        dest.writeString(this.amount);
        dest.writeString(this.amountInUnits);
        dest.writeString(this.code);
        dest.writeString(this.entityId);
        dest.writeString(this.operatorId);
        dest.writeString(this.reference);
        dest.writeString(this.appVersion);
        dest.writeString(this.authenticationToken);
        dest.writeString(this.challengeEntry);
        dest.writeString(this.clientChannelInfo);
        dest.writeString(this.languageCode);
        dest.writeString(this.productId);
    }

    /**
     * Restores fields in exactly the order writeToParcel used; CREATOR calls it when Android
     * unparcels a PaymentFavoriteData.
     */
    protected PaymentFavoriteData(Parcel in) {
        super(in);
        this._tag = in.readString();
        this.accountId = in.readString();
        this.amount = in.readString();
        this.amountInUnits = in.readString();
        this.code = in.readString();
        this.entityId = in.readString();
        this.operatorId = in.readString();
        this.reference = in.readString();
        this.appVersion = in.readString();
        this.authenticationToken = in.readString();
        this.challengeEntry = in.readString();
        this.clientChannelInfo = in.readString();
        this.languageCode = in.readString();
        this.productId = in.readString();
    }

    /**
     * Android reads this static field by name to recreate instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<PaymentFavoriteData> CREATOR = new Creator<PaymentFavoriteData>() {
        @Override
        public PaymentFavoriteData createFromParcel(Parcel source) {
            return new PaymentFavoriteData(source);
        }

        @Override
        public PaymentFavoriteData[] newArray(int size) {
            return new PaymentFavoriteData[size];
        }
    };
}
