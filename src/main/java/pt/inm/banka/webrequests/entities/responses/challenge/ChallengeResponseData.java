package pt.inm.banka.webrequests.entities.responses.challenge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Challenge the server asks for in a response header. The id goes back with the answer; typeId
 * tells the challenge screen how to answer ("4" needs no input). Parcelable because it is saved
 * in the fragment state and sent to the challenge screen.
 */
public class ChallengeResponseData implements Parcelable {

    private Long id;
    /**
     * typeId is a string, so it compares with "4" as text.
     */
    private String typeId;
    private String message;

    public ChallengeResponseData() {
    }

    public Long getId() {
        return id;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id may be null, so it is written with writeValue. The read side must use readValue in
        // the same order: id, typeId, message.
        dest.writeValue(this.id);
        dest.writeString(this.typeId);
        dest.writeString(this.message);
    }

    protected ChallengeResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.typeId = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<ChallengeResponseData> CREATOR = new Parcelable.Creator<ChallengeResponseData>() {
        @Override
        public ChallengeResponseData createFromParcel(Parcel source) {
            return new ChallengeResponseData(source);
        }

        @Override
        public ChallengeResponseData[] newArray(int size) {
            return new ChallengeResponseData[size];
        }
    };
}
