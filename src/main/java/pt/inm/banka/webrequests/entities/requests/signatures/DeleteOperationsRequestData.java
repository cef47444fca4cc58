/*
 * Holds a list of operation id strings and lets Android pass it between components as a Parcel.
 * The list is written by writeToParcel and rebuilt by the protected Parcel constructor, which
 * CREATOR calls.
 */
package pt.inm.banka.webrequests.entities.requests.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeleteOperationsRequestData implements Parcelable {
    /**
     * Android locates this public static field by the name CREATOR to rebuild instances, so
     * renaming or removing it breaks unparceling.
     */
    public static final Creator<DeleteOperationsRequestData> CREATOR = new Creator<DeleteOperationsRequestData>() {
        @Override
        public DeleteOperationsRequestData createFromParcel(Parcel source) {
            return new DeleteOperationsRequestData(source);
        }

        @Override
        public DeleteOperationsRequestData[] newArray(int size) {
            return new DeleteOperationsRequestData[size];
        }
    };
    private ArrayList<String> id;

    public DeleteOperationsRequestData(ArrayList<String> id) {
        this.id = id;
    }

    /**
     * Replaces the stored list with the caller's own reference, so later changes the caller makes
     * to that list show up here.
     */
    public void setOperationIds(ArrayList<String> id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single list is the whole parcel payload, and the Parcel constructor reads it back
        // with the matching list call.
        dest.writeStringList(this.id);
    }

    protected DeleteOperationsRequestData(Parcel in) {
        this.id = in.createStringArrayList();
    }
}
