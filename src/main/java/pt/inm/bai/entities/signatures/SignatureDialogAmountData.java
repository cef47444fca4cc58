/*
 * Holds a title together with a list of per-currency entries, and carries both across Android
 * Parcel boundaries. writeToParcel writes the title and then the typed list. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so changing the order
 * on either side misaligns the fields.
 */
package pt.inm.bai.entities.signatures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SignatureDialogAmountData implements Parcelable {

    public String getTitle() {
        return title;
    }

    public ArrayList<SignatureDialogCurrencyData> getCurrencyDataList() {
        return currencyDataList;
    }

    private String title;

    private ArrayList<SignatureDialogCurrencyData> currencyDataList;

    public SignatureDialogAmountData(String title, ArrayList<SignatureDialogCurrencyData> currencyDataList) {
        this.title = title;
        this.currencyDataList = currencyDataList;

    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeTypedList stores each element through its own writeToParcel and no class name, so
        // reading needs the matching SignatureDialogCurrencyData.CREATOR.
        dest.writeTypedList(this.currencyDataList);
    }

    protected SignatureDialogAmountData(Parcel in) {
        this.title = in.readString();
        // A null list written above comes back here as null, not as an empty list.
        this.currencyDataList = in.createTypedArrayList(SignatureDialogCurrencyData.CREATOR);
    }

    public static final Parcelable.Creator<SignatureDialogAmountData> CREATOR = new Parcelable.Creator<SignatureDialogAmountData>() {
        @Override
        public SignatureDialogAmountData createFromParcel(Parcel source) {
            return new SignatureDialogAmountData(source);
        }

        @Override
        public SignatureDialogAmountData[] newArray(int size) {
            return new SignatureDialogAmountData[size];
        }
    };
}
