/*
 * Branch record flattened into a Parcel so it can be put into an Intent. writeToParcel writes the
 * id through writeValue and the five strings through writeString, and the protected constructor
 * reads them back in the same order when CREATOR rebuilds the object.
 */
package pt.inm.banka.webrequests.entities.responses.branch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank branch, as listed for check delivery and carried inside an account. Parcelable because the
 * selected branch is returned to the caller in an Intent.
 */
public class BranchResponseData implements Parcelable {

    /**
     * This is a boxed Long, so a branch without an id stays null after parcelling, since
     * writeValue and readValue carry null.
     */
    private Long id;
    private String name;
    private String address;
    private String city;
    private String primaryPhoneNumber;
    private String faxNumber;

    public BranchResponseData() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPrimaryPhoneNumber() {
        return primaryPhoneNumber;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.primaryPhoneNumber);
        dest.writeString(this.faxNumber);
    }

    /**
     * readValue needs a class loader to resolve the tagged value, so Long's loader is passed. The
     * cast to Long fits because writeValue stored a Long at this position.
     */
    protected BranchResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.primaryPhoneNumber = in.readString();
        this.faxNumber = in.readString();
    }

    public static final Parcelable.Creator<BranchResponseData> CREATOR = new Parcelable.Creator<BranchResponseData>() {
        @Override
        public BranchResponseData createFromParcel(Parcel source) {
            return new BranchResponseData(source);
        }

        @Override
        public BranchResponseData[] newArray(int size) {
            return new BranchResponseData[size];
        }
    };
}
