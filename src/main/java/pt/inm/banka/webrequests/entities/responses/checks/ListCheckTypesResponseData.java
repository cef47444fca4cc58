/*
 * Wraps an ArrayList of CheckTypeResponseData and writes it to a Parcel behind a one-byte presence
 * flag. With that flag, null and empty lists stay distinct on the way back. No public constructor
 * is declared, so outside this package and its subclasses instances come from CREATOR.
 */
package pt.inm.banka.webrequests.entities.responses.checks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListCheckTypesResponseData implements Parcelable {

    private ArrayList<CheckTypeResponseData> types;

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<CheckTypeResponseData> getTypes() {
        return types;
    }

    // parcelling..
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Flag 0 marks a null list, and nothing else follows it in the stream.
        if (types == null) {
            out.writeByte((byte) 0);
        } else {
            out.writeByte((byte) 1);
            // writeList writes each element with writeValue; for Parcelable elements that means
            // the class name and then the element's own writeToParcel.
            out.writeList(types);
        }
    }

    protected ListCheckTypesResponseData(Parcel in) {
        // Flag 1 means a list follows, even an empty one, so an empty list reads back as an empty
        // ArrayList and not as null.
        if (in.readByte() == 1) {
            types = new ArrayList<>();
            // The class loader given here resolves the element class names that writeList
            // recorded.
            in.readList(types, CheckTypeResponseData.class.getClassLoader());
        } else {
            types = null;
        }
    }

    public static final Parcelable.Creator<ListCheckTypesResponseData> CREATOR = new Parcelable.Creator<ListCheckTypesResponseData>() {
        @Override
        public ListCheckTypesResponseData createFromParcel(Parcel in) {
            return new ListCheckTypesResponseData(in);
        }

        @Override
        public ListCheckTypesResponseData[] newArray(int size) {
            return new ListCheckTypesResponseData[size];
        }
    };
}
