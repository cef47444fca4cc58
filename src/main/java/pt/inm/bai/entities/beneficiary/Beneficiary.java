package pt.inm.bai.entities.beneficiary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A saved beneficiary as the list shows it and as it is handed to the details screen and to the
 * transfer forms; the display name is the beneficiary's name.
 */
public class Beneficiary extends BeneficiaryItemList implements Parcelable {

    private Long id;
    private String genericDescription;
    private String phoneNumber;
    private String email;
    private String imageURL;
    private Integer status;
    private Date creationDate;
    private Date lastChangeDate;

    public Beneficiary() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The destination of transfers to this beneficiary: an account number or an IBAN.
     */
    public String getGenericDescription() {
        return genericDescription;
    }

    public void setGenericDescription(String genericDescription) {
        this.genericDescription = genericDescription;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastChangeDate(Date lastChangeDate) {
        this.lastChangeDate = lastChangeDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getDisplayName());
        dest.writeValue(this.id);
        dest.writeString(this.genericDescription);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.email);
        dest.writeString(this.imageURL);
        dest.writeValue(this.status);
        dest.writeValue(this.creationDate != null ? this.creationDate.getTime() : null);
        dest.writeValue(this.lastChangeDate != null ? this.lastChangeDate.getTime() : null);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected Beneficiary(Parcel in) {
        setDisplayName(in.readString());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.genericDescription = in.readString();
        this.phoneNumber = in.readString();
        this.email = in.readString();
        this.imageURL = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        Long creation = (Long) in.readValue(Long.class.getClassLoader());
        this.creationDate = creation != null ? new Date(creation) : null;
        Long lastChange = (Long) in.readValue(Long.class.getClassLoader());
        this.lastChangeDate = lastChange != null ? new Date(lastChange) : null;
    }

    public static final Parcelable.Creator<Beneficiary> CREATOR = new Parcelable.Creator<Beneficiary>() {
        @Override
        public Beneficiary createFromParcel(Parcel source) {
            return new Beneficiary(source);
        }

        @Override
        public Beneficiary[] newArray(int size) {
            return new Beneficiary[size];
        }
    };
}
