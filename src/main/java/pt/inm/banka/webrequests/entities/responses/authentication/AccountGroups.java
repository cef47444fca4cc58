/*
 * Holds one account group (id, name, type and a default flag) parsed from JSON and carries it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: id, name, type, then the flag.
 */
package pt.inm.banka.webrequests.entities.responses.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AccountGroups implements Parcelable {

    public static final Parcelable.Creator<AccountGroups> CREATOR = new Parcelable.Creator<AccountGroups>() {
        @Override
        public AccountGroups createFromParcel(Parcel source) {
            return new AccountGroups(source);
        }

        @Override
        public AccountGroups[] newArray(int size) {
            return new AccountGroups[size];
        }
    };
    private String id;
    private String name;
    private String type;
    /**
     * Needed because default is a reserved word in Java, so the JSON key cannot also be the field
     * name.
     */
    @SerializedName("default")
    private boolean defaultAccountGroup;

    public String getName() {
        return name;
    }

    public boolean isDefaultAccountGroup() {
        return defaultAccountGroup;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public AccountGroups() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        // The boolean is written as a byte, with true as 1 and false as 0. On read, any non-zero
        // byte counts as true.
        dest.writeByte(this.defaultAccountGroup ? (byte) 1 : (byte) 0);
    }

    protected AccountGroups(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.defaultAccountGroup = in.readByte() != 0;
    }
}
