/*
 * Beneficiary record that is both a challenge answer, through AfterChallengeResponseData, and
 * Parcelable. writeToParcel flattens its nine own fields in a fixed order, and the protected
 * constructor, called by CREATOR, reads them back in that order. Boxed numbers go through
 * writeValue so that null survives, and dates go through their millisecond value.
 */
package pt.inm.banka.webrequests.entities.responses.beneficiary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;

/**
 * A beneficiary as the server returns it, listed, created or updated; also the answer to the
 * challenge of a create or update. Parcelable because the edit screens hand it on as their entity.
 */
public class BeneficiaryResponseData extends AfterChallengeResponseData implements Parcelable {

    private Long id;
    private String name;
    private String genericDestination;
    private String phoneNumber;
    private String email;
    private String imageURL;
    /**
     * This is a boxed Integer rather than an int, so a missing status stays null instead of
     * turning into 0.
     */
    private Integer status;
    private Date creationDate;
    private Date lastChangeDate;

    public BeneficiaryResponseData() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGenericDestination() {
        return genericDestination;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getImageURL() {
        return imageURL;
    }

    public Integer getStatus() {
        return status;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getLastChangeDate() {
        return lastChangeDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the number, so a null id is written as a null tag
        // and readValue returns null, which writeLong could not express.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.genericDestination);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.email);
        dest.writeString(this.imageURL);
        dest.writeValue(this.status);
        // A Date is written as its epoch milliseconds, with -1 written when it is null. For
        // example, a date of 1000 ms is written as 1000 and rebuilt as new Date(1000).
        dest.writeLong(this.creationDate != null ? this.creationDate.getTime() : -1);
        dest.writeLong(this.lastChangeDate != null ? this.lastChangeDate.getTime() : -1);
    }

    protected BeneficiaryResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.genericDestination = in.readString();
        this.phoneNumber = in.readString();
        this.email = in.readString();
        this.imageURL = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each long is read into a temporary and compared with -1 to choose between null and a new
        // Date, mirroring the write side.
        long tmpCreationDate = in.readLong();
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        long tmpLastChangeDate = in.readLong();
        this.lastChangeDate = tmpLastChangeDate == -1 ? null : new Date(tmpLastChangeDate);
    }

    public static final Parcelable.Creator<BeneficiaryResponseData> CREATOR = new Parcelable.Creator<BeneficiaryResponseData>() {
        @Override
        public BeneficiaryResponseData createFromParcel(Parcel source) {
            return new BeneficiaryResponseData(source);
        }

        @Override
        public BeneficiaryResponseData[] newArray(int size) {
            return new BeneficiaryResponseData[size];
        }
    };
}
