/*
 * Holds per-service payment settings parsed by Gson, such as which codes a payer must enter, their
 * regex patterns and the reference length limits. Flags and lengths use boxed Boolean and Integer,
 * so a key missing from the JSON stays null instead of turning into false or 0. There are only
 * getters, so values arrive either from Gson or from a Parcel. writeToParcel and the protected
 * Parcel constructor share one fixed field order; it differs from the declaration order and must
 * stay identical in both.
 */
package pt.inm.banka.webrequests.entities.responses.payments.operators;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Contains information about various parameters of a particular service:
 *
 * - expiryDateGracePeriod: time in days an operation can still be paid after it has expired.
 *
 * - allowsCustomerSearch: allows the application to show the name of the client after entry
 * of a customer code, helping the client to verify that it was written correctly.
 *
 * - allowsPartialPayments: allows the operation to be paid in different installments.
 *
 * - needsCustomerCode: reports if a customer code needs to be given by the client in the service payment.
 *
 * - needsReferenceCode: reports if a reference code needs to be given by the client in the service payment.
 *
 * - minReferenceLength / maxReferenceLength: minimum and maximum length of the reference code.
 *
 * - showsReferenceList: shows the client a list of reference codes to choose from.
 */
public class GenericChildResponseData implements Parcelable {
    /**
     * Only entity, referenceLength and referenceDescription carry explicit JSON keys. Gson matches
     * every other field by its Java name, so renaming one of them changes which JSON key fills it.
     */
    @SerializedName("entity")   private String entity;
    private String emisReference;
    /**
     * These boxed Integers are null when the server omits them. Unboxing such a null, for example
     * when comparing with an int, throws NullPointerException, so check for null first.
     */
    private Integer minReferenceLength, maxReferenceLength;

    private String customerCodeRegex, referenceCodeRegex, customerCodeName, referenceCodeName;
    /**
     * Each Boolean can be true, false or null. A call like if (getNeedsCustomerCode()) throws
     * NullPointerException when the key was absent, so test with Boolean.TRUE.equals(...) or check
     * for null.
     */
    private Boolean hasCustomerList, hasReferenceList, hasCustomers, hasReferences, needsCustomerCode, needsReferenceCode, showsReferenceList, allowsCustomerSearch, allowsPartialPayments;
    private Integer expiryDateGracePeriod;

    @SerializedName("referenceLength") private Integer referenceLength;
    @SerializedName("referenceDescription") private String referenceDescription;

    public Integer getMaxReferenceLength() {
        return maxReferenceLength;
    }

    public Integer getMinReferenceLength() {
        return minReferenceLength;
    }


    public String getCustomerCodeRegex() {
        return customerCodeRegex;
    }

    public String getReferenceCodeRegex() {
        return referenceCodeRegex;
    }

    public Boolean getNeedsReferenceCode() {
        return needsReferenceCode;
    }

    public Boolean getHasReferenceList() {
        return hasReferenceList;
    }

    public Boolean getNeedsCustomerCode() {
        return needsCustomerCode;
    }

    public Boolean getHasCustomerList() {
        return hasCustomerList;
    }

    public String getCustomerCodeName() {
        return customerCodeName;
    }

    public String getReferenceCodeName() {
        return referenceCodeName;
    }

    public Boolean getShowsReferenceList() {
        return showsReferenceList;
    }

    public Boolean getAllowsCustomerSearch() {
        return allowsCustomerSearch;
    }

    public Integer getExpiryDateGracePeriod() {
        return expiryDateGracePeriod;
    }

    public Boolean getAllowsPartialPayments() {
        return allowsPartialPayments;
    }

    public Boolean getHasCustomers() {
        return hasCustomers;
    }

    public Boolean getHasReferences() {
        return hasReferences;
    }

    public String getEmisReference() {
        return emisReference;
    }

    public String getEntity() {
        return entity;
    }

    public String getReferenceDescription() {
        return referenceDescription;
    }

    public Integer getReferenceLength() {
        return referenceLength;
    }


    /* ==================================== */
    /* parcelable implementation */
    /* ==================================== */

    public static final Parcelable.Creator<GenericChildResponseData> CREATOR = new Parcelable.Creator<GenericChildResponseData>() {
        @Override
        public GenericChildResponseData createFromParcel(Parcel source) {
            return new GenericChildResponseData(source);
        }

        @Override
        public GenericChildResponseData[] newArray(int size) {
            return new GenericChildResponseData[size];
        }
    };

    /**
     * No-argument constructor that Gson calls before filling the fields by reflection.
     */
    public GenericChildResponseData() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout and must match the constructor below
        // field by field.
        dest.writeString(this.customerCodeRegex);
        dest.writeString(this.referenceCodeRegex);
        // writeValue stores a type tag before each value and a null marker for null, so a missing
        // Boolean comes back as null instead of false.
        dest.writeValue(this.needsReferenceCode);
        dest.writeValue(this.hasReferenceList);
        dest.writeValue(this.needsCustomerCode);
        dest.writeValue(this.hasCustomerList);
        dest.writeString(this.customerCodeName);
        dest.writeString(this.referenceCodeName);
        dest.writeValue(this.showsReferenceList);
        dest.writeValue(this.allowsCustomerSearch);
        // expiryDateGracePeriod is an Integer placed between Booleans. The reader casts this slot
        // to Integer, so moving it past a Boolean on one side only would fail with
        // ClassCastException.
        dest.writeValue(this.expiryDateGracePeriod);
        dest.writeValue(this.allowsPartialPayments);
        dest.writeValue(this.hasCustomers);
        dest.writeValue(this.hasReferences);
        dest.writeString(this.emisReference);
        dest.writeValue(this.minReferenceLength);
        dest.writeValue(this.maxReferenceLength);
        dest.writeString(this.entity);
        dest.writeString(this.referenceDescription);
        dest.writeValue(this.referenceLength);
    }

    protected GenericChildResponseData(Parcel in) {
        this.customerCodeRegex = in.readString();
        this.referenceCodeRegex = in.readString();
        // readValue rebuilds the boxed value, or null, from the tag that writeValue stored, and
        // the cast restores its static type.
        this.needsReferenceCode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasReferenceList = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.needsCustomerCode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasCustomerList = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.customerCodeName = in.readString();
        this.referenceCodeName = in.readString();
        this.showsReferenceList = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.allowsCustomerSearch = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The only Integer among this run of reads, matching the writeValue of
        // expiryDateGracePeriod at the same position.
        this.expiryDateGracePeriod = (Integer) in.readValue(Integer.class.getClassLoader());
        this.allowsPartialPayments = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasCustomers = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasReferences = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.emisReference = in.readString();
        this.minReferenceLength = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxReferenceLength = (Integer) in.readValue(Integer.class.getClassLoader());
        this.entity = in.readString();
        this.referenceDescription = in.readString();
        // The last field read, mirroring the final writeValue in writeToParcel.
        this.referenceLength = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
