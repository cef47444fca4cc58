/*
 * Represents one signer entry as a name, the weight it contributes, a sign date and a me flag,
 * bound to JSON by Gson. It is carried across Android components as a Parcelable. The four fields
 * are written and read in the same order, with the date reduced to milliseconds.
 */
package pt.inm.banka.webrequests.entities.responses.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SignatureWeightResponseData implements Parcelable {

    @SerializedName("name") private String name;
    @SerializedName("weight") private int weight;
    @SerializedName("signDate") private Date signDate;
    @SerializedName("me") private boolean me;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Date getSignDate() {
        return signDate;
    }

    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public SignatureWeightResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.weight);
        // A null sign date is written as -1 and read back as null; any other value is rebuilt as a
        // Date with the same milliseconds.
        dest.writeLong(this.signDate != null ? this.signDate.getTime() : -1);
        dest.writeByte(this.me ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the name, weight, date and flag in write order; changing the order on one side alone
     * misaligns every later field.
     */
    protected SignatureWeightResponseData(Parcel in) {
        this.name = in.readString();
        this.weight = in.readInt();
        long tmpSignDate = in.readLong();
        this.signDate = tmpSignDate == -1 ? null : new Date(tmpSignDate);
        this.me = in.readByte() != 0;
    }

    public static final Creator<SignatureWeightResponseData> CREATOR = new Creator<SignatureWeightResponseData>() {
        @Override
        public SignatureWeightResponseData createFromParcel(Parcel source) {
            return new SignatureWeightResponseData(source);
        }

        @Override
        public SignatureWeightResponseData[] newArray(int size) {
            return new SignatureWeightResponseData[size];
        }
    };
}
