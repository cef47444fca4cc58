/*
 * Holds one page of signature items, a flag for whether more exist and a default account weight,
 * and passes them through a Parcel in that order. Only the list has a setter; the other two fields
 * are read-only here.
 */
package pt.inm.banka.webrequests.entities.responses.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ListSignatureResponseData implements Parcelable {

	private ArrayList<SignatureResponseData> list;
	private boolean hasMore;
	private Integer defaultAccountWeight;

	public ArrayList<SignatureResponseData> getList() {
		return list;
	}

	public void setList(ArrayList<SignatureResponseData> list) {
		this.list = list;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public Integer getDefaultAccountWeight() {
		return defaultAccountWeight;
	}

	public ListSignatureResponseData() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.list);
		// The boolean travels as one byte, 1 for true and 0 for false, and reading treats any
		// non-zero byte as true.
		dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
		// writeValue keeps the Integer boxed, so a null weight comes back as null rather than 0.
		dest.writeValue(this.defaultAccountWeight);
	}

	protected ListSignatureResponseData(Parcel in) {
		this.list = in.createTypedArrayList(SignatureResponseData.CREATOR);
		this.hasMore = in.readByte() != 0;
		this.defaultAccountWeight = (Integer) in.readValue(Integer.class.getClassLoader());
	}

    public static final Creator<ListSignatureResponseData> CREATOR = new Creator<ListSignatureResponseData>() {
        @Override
        public ListSignatureResponseData createFromParcel(Parcel source) {
            return new ListSignatureResponseData(source);
        }

        @Override
        public ListSignatureResponseData[] newArray(int size) {
            return new ListSignatureResponseData[size];
        }
    };
}
