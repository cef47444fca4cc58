/*
 * Describes one account line: a name, number and type, an original and a converted
 * MoneyResponseData amount, a description, and an error code with its message. The error pair has
 * getters but no setters, so in this file only the Parcel constructor fills it. An instance can
 * also be built empty and then filled through setters. Parceling writes eight values in a fixed
 * order, and the Parcel constructor mirrors that order exactly.
 */
package pt.inm.banka.webrequests.entities.responses.integratedposition;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegratedPositionAccountResponseData implements Parcelable {

    /**
     * The error code and its message are read-only here, so an account built through the public
     * constructor always reports null for both.
     */
    public String getErrorCodeMessage() {
        return errorCodeMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    private String name;

    private String accountNumber;

    private String accountType;

    private MoneyResponseData original;

    private MoneyResponseData converted;

    private String description;

    private String errorCode;

    private String errorCodeMessage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public MoneyResponseData getOriginal() {
        return original;
    }

    public void setOriginal(MoneyResponseData original) {
        this.original = original;
    }

    public MoneyResponseData getConverted() {
        return converted;
    }

    public void setConverted(MoneyResponseData converted) {
        this.converted = converted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Creates an instance with every field null, ready to be filled through the setters.
     */
    public IntegratedPositionAccountResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.accountNumber);
        dest.writeString(this.accountType);
        // The two amounts each carry their class name, so either may be null and will read back as
        // null.
        dest.writeParcelable(this.original, flags);
        dest.writeParcelable(this.converted, flags);
        dest.writeString(this.description);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorCodeMessage);
    }

    /**
     * Mirrors the writeToParcel order: three strings, the original and converted parcelables, then
     * description, errorCode and errorCodeMessage.
     */
    protected IntegratedPositionAccountResponseData(Parcel in) {
        this.name = in.readString();
        this.accountNumber = in.readString();
        this.accountType = in.readString();
        this.original = in.readParcelable(MoneyResponseData.class.getClassLoader());
        this.converted = in.readParcelable(MoneyResponseData.class.getClassLoader());
        this.description = in.readString();
        this.errorCode = in.readString();
        this.errorCodeMessage = in.readString();
    }

    /**
     * IntegratedPositionResponseData passes this creator to createTypedArrayList to rebuild its
     * asset and debt account lists. newArray returns an array filled with nulls.
     */
    public static final Creator<IntegratedPositionAccountResponseData> CREATOR = new Creator<IntegratedPositionAccountResponseData>() {
        @Override
        public IntegratedPositionAccountResponseData createFromParcel(Parcel source) {
            return new IntegratedPositionAccountResponseData(source);
        }

        @Override
        public IntegratedPositionAccountResponseData[] newArray(int size) {
            return new IntegratedPositionAccountResponseData[size];
        }
    };
}
