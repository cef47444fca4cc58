/*
 * Wraps a list of string ids so it can pass through an Android Parcel. writeToParcel writes a
 * presence flag and then the list. The Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package pt.inm.banka.webrequests.entities.requests.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ConversationRemoveListRequestData implements Parcelable {

    /**
     * Starts empty rather than null. setId can replace it with null, and the parcel code then
     * keeps it null.
     */
    private List<String> id = new ArrayList<>();

    public ConversationRemoveListRequestData (){}

    public void setId(List<String> id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A leading byte of 0 marks a null list and 1 a present one, so the reader can tell null
        // apart from an empty list.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.id);
        }
    }

    protected ConversationRemoveListRequestData(Parcel in) {
        // The flag must be read before the list, matching the write order. With flag 1 a fresh
        // list is filled; otherwise id stays null.
        if (in.readByte() == 1) {
            id = new ArrayList<>();
            in.readList(this.id, String.class.getClassLoader());
        } else {
            id = null;
        }
    }

    public static final Creator<ConversationRemoveListRequestData> CREATOR = new Creator<ConversationRemoveListRequestData>() {
        @Override
        public ConversationRemoveListRequestData createFromParcel(Parcel in) {
            return new ConversationRemoveListRequestData(in);
        }

        @Override
        public ConversationRemoveListRequestData[] newArray(int size) {
            return new ConversationRemoveListRequestData[size];
        }
    };
}
