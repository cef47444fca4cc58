/*
 * Holds one page of branch results, meaning the total page count plus the branches on that page,
 * and carries it between Android components as a Parcelable. The count is written first and the
 * typed list second, and they are read back in that order.
 */
package pt.inm.banka.webrequests.entities.responses.branch;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListBranchResponseData implements Parcelable {

    private int totalPages;
    private ArrayList<BranchResponseData> page;

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Returns the page field under a different name.
     */
    public ArrayList<BranchResponseData> getBranchList() {
        return page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalPages);
        dest.writeTypedList(this.page);
    }

    public ListBranchResponseData() {
    }

    protected ListBranchResponseData(Parcel in) {
        this.totalPages = in.readInt();
        // Rebuilds each branch with BranchResponseData.CREATOR, and returns null if a null list
        // was written.
        this.page = in.createTypedArrayList(BranchResponseData.CREATOR);
    }

    public static final Parcelable.Creator<ListBranchResponseData> CREATOR = new Parcelable.Creator<ListBranchResponseData>() {
        @Override
        public ListBranchResponseData createFromParcel(Parcel source) {
            return new ListBranchResponseData(source);
        }

        @Override
        public ListBranchResponseData[] newArray(int size) {
            return new ListBranchResponseData[size];
        }
    };
}
