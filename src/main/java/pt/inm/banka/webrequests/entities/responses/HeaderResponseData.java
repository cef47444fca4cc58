/*
 * Maps the header of a server response through Gson: the message, session suspension date, seconds
 * left before the session expires, a challenge, a code, an error level and a degraded-mode flag.
 * It is also Parcelable. writeToParcel and the protected Parcel constructor must stay in step
 * field by field, with the nested challenge carried as its own Parcelable.
 */
package pt.inm.banka.webrequests.entities.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;

public class HeaderResponseData implements Parcelable {
    @SerializedName("message")
    private String message;

    @SerializedName("sessionSuspensionDate")
    private String sessionSuspensionDate;

    /**
     * A primitive int, so a header that lacks this key leaves it at 0 rather than null.
     */
    @SerializedName("remainingSecondsForSessionExpire")
    private int remainingSecondsForSessionExpire;

    @SerializedName("challenge")
    private ChallengeResponseData challenge;

    @SerializedName("code")
    private String code;

    @SerializedName("errorLevel")
    private String errorLevel;

    @SerializedName("inDegradedMode")
    private boolean inDegradedMode;

    public String getMessage() {
        return message;
    }

    public String getSessionSuspensionDate() {
        return sessionSuspensionDate;
    }

    public int getRemainingSecondsForSessionExpire() {
        return remainingSecondsForSessionExpire;
    }

    public ChallengeResponseData getChallenge() {
        return challenge;
    }

    public String getCode() {
        return code;
    }

    public String getErrorLevel() {
        return errorLevel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSessionSuspensionDate(String sessionSuspensionDate) {
        this.sessionSuspensionDate = sessionSuspensionDate;
    }

    public void setRemainingSecondsForSessionExpire(int remainingSecondsForSessionExpire) {
        this.remainingSecondsForSessionExpire = remainingSecondsForSessionExpire;
    }

    public void setChallenge(ChallengeResponseData challenge) {
        this.challenge = challenge;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorLevel(String errorLevel) {
        this.errorLevel = errorLevel;
    }

    public boolean isInDegradedMode() {
        return inDegradedMode;
    }

    public void setInDegradedMode(boolean inDegradedMode) {
        this.inDegradedMode = inDegradedMode;
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit no-arg
     * constructor, which code building an empty instance relies on.
     */
    public HeaderResponseData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.sessionSuspensionDate);
        dest.writeInt(this.remainingSecondsForSessionExpire);
        // writeParcelable records the object's class along with its contents and accepts null, so
        // a header without a challenge still parcels.
        dest.writeParcelable(this.challenge, flags);
        dest.writeString(this.code);
        dest.writeString(this.errorLevel);
        // Parcel has no single boolean write here, so the flag goes as byte 1 or 0 and is read
        // back as true for any nonzero byte.
        dest.writeByte(this.inDegradedMode ? (byte) 1 : (byte) 0);
    }

    protected HeaderResponseData(Parcel in) {
        this.message = in.readString();
        this.sessionSuspensionDate = in.readString();
        this.remainingSecondsForSessionExpire = in.readInt();
        // Passing ChallengeResponseData's class loader lets the Parcel load the class named by
        // writeParcelable. The read must sit in the same position as the matching write.
        this.challenge = in.readParcelable(ChallengeResponseData.class.getClassLoader());
        this.code = in.readString();
        this.errorLevel = in.readString();
        this.inDegradedMode = in.readByte() != 0;
    }

    public static final Creator<HeaderResponseData> CREATOR = new Creator<HeaderResponseData>() {
        @Override
        public HeaderResponseData createFromParcel(Parcel source) {
            return new HeaderResponseData(source);
        }

        @Override
        public HeaderResponseData[] newArray(int size) {
            return new HeaderResponseData[size];
        }
    };
}
