/*
 * Bundles a selection count with a list of amount groups for a signature dialog, and makes the
 * whole structure Parcelable. writeToParcel writes the int first and then the list, and the Parcel
 * constructor reads the same two values in the same order. The list goes through writeList, which
 * tags each element with its class name. It is read back using the amount class's class loader so
 * that class can be resolved.
 */
package pt.inm.bai.entities.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SignatureDialogData implements Parcelable {
    private int selectedItems;
    private ArrayList<SignatureDialogAmountData> amountDataList;

    public SignatureDialogData(int selectedItems, ArrayList<SignatureDialogAmountData> amountDataList) {
        this.selectedItems = selectedItems;
        this.amountDataList = amountDataList;

    }

    public int getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(int selectedItems) {
        this.selectedItems = selectedItems;
    }

    public ArrayList<SignatureDialogAmountData> getAmountDataList() {
        return amountDataList;
    }

    public void setAmountDataList(ArrayList<SignatureDialogAmountData> amountDataList) {
        this.amountDataList = amountDataList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectedItems);
        // Elements must be Parcelable, or of another type Parcel supports, or writeList throws at
        // runtime; SignatureDialogAmountData qualifies.
        dest.writeList(this.amountDataList);
    }

    public static final Parcelable.Creator<SignatureDialogData> CREATOR = new Parcelable.Creator<SignatureDialogData>() {
        @Override
        public SignatureDialogData createFromParcel(Parcel source) {
            return new SignatureDialogData(source);
        }

        @Override
        public SignatureDialogData[] newArray(int size) {
            return new SignatureDialogData[size];
        }
    };

    protected SignatureDialogData(Parcel in) {
        this.selectedItems = in.readInt();
        // readList fills a list it is given rather than returning one, so the list has to exist
        // before the call.
        this.amountDataList = new ArrayList<>();
        in.readList(this.amountDataList, SignatureDialogAmountData.class.getClassLoader());

    }




}
