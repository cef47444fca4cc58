package pt.inm.bai.entities.signatures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One currency line of the signatures dialog: the currency code and its amount already formatted
 * for display.
 */
public class SignatureDialogCurrencyData implements Parcelable {

    private String currency;
    private String amount;

    public SignatureDialogCurrencyData(String currency, String amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currency);
        dest.writeString(this.amount);
    }

    protected SignatureDialogCurrencyData(Parcel in) {
        this.currency = in.readString();
        this.amount = in.readString();
    }

    public static final Parcelable.Creator<SignatureDialogCurrencyData> CREATOR = new Parcelable.Creator<SignatureDialogCurrencyData>() {
        @Override
        public SignatureDialogCurrencyData createFromParcel(Parcel source) {
            return new SignatureDialogCurrencyData(source);
        }

        @Override
        public SignatureDialogCurrencyData[] newArray(int size) {
            return new SignatureDialogCurrencyData[size];
        }
    };
}
