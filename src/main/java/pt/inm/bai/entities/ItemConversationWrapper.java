/*
 * Wraps one ConversationResponseData with list-row state: a mark for deletion, a swipe status and
 * a swipe listener. Only the deletion mark and the wrapped data go through the Parcel, so a
 * restored wrapper has status 0, which equals STATUS_OPEN_CLOSE, and a null listener.
 */
package pt.inm.bai.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.daimajia.swipe.SwipeLayout;

import pt.inm.banka.webrequests.entities.responses.conversation.ConversationResponseData;

public class ItemConversationWrapper implements Parcelable {
    private ConversationResponseData _conversationResponseData;
    private boolean _isToDelete;
    private int _status;
    private SwipeLayout.SwipeListener _swipeListener;

    /**
     * Values meant for _status; setStatus does not check its argument, so any int can be stored,
     * and a new wrapper starts at 0.
     */
    public static final int STATUS_OPEN_CLOSE = 0;
    public static final int STATUS_OPEN_LEFT = 1;
    public static final int STATUS_OPEN_RIGHT = 2;

    public ItemConversationWrapper(ConversationResponseData data){
        this._conversationResponseData =data;
    }


    public ConversationResponseData getmConversationResponseData() {
        return _conversationResponseData;
    }


    public void setToDelete(boolean isToDelete) {
        this._isToDelete = isToDelete;
    }

    public boolean isToDelete() {
        return _isToDelete;
    }


    public int getStatus() {
        return _status;
    }

    public void setStatus(int status) {
        this._status = status;
    }

    public static final Creator<ItemConversationWrapper> CREATOR = new Creator<ItemConversationWrapper>() {
        @Override
        public ItemConversationWrapper createFromParcel(Parcel in) {
            return new ItemConversationWrapper(in);
        }

        @Override
        public ItemConversationWrapper[] newArray(int size) {
            return new ItemConversationWrapper[size];
        }
    };

    /**
     * Reads the deletion byte first and then the data, the same order writeToParcel uses.
     */
    protected ItemConversationWrapper(Parcel in) {
        this._isToDelete = in.readByte() != 0;
        this._conversationResponseData=(ConversationResponseData)in.readValue(ConversationResponseData.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (_isToDelete ? 1 : 0));
        // writeValue chooses an encoding from the runtime type of the data and throws if Parcel
        // cannot write that type.
        dest.writeValue(_conversationResponseData);
    }
}
