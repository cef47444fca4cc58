/*
 * Carries the amount options for a special EMIS product: a list of product details plus the
 * minimum, maximum and currency that apply. As a Parcelable it can be passed between Android
 * components. writeToParcel and the Parcel constructor must read fields in the same order they
 * were written.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.amountproduct;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ListEmiPaymentAmountResponseData implements Parcelable {

    /**
     * Starts empty so a freshly built instance never returns null here, but
     * setProductDetails(null) or unparcelling a null list will make it null.
     */
    private ArrayList<EmiPaymentAmountResponseData> productDetails = new ArrayList<>();
    private BigDecimal minAmount;
    private BigDecimal maxAmount;
    private String currency;


    public ListEmiPaymentAmountResponseData() {
    }


    public ArrayList<EmiPaymentAmountResponseData> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ArrayList<EmiPaymentAmountResponseData> productDetails) {
        this.productDetails = productDetails;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each EmiPaymentAmountResponseData through its own writeToParcel; a
        // null list is written as a marker that reads back as null.
        dest.writeTypedList(this.productDetails);
        // BigDecimal is written as Serializable; a null min or max round-trips as null.
        dest.writeSerializable(this.minAmount);
        dest.writeSerializable(this.maxAmount);
        dest.writeString(this.currency);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: list, minAmount, maxAmount, currency.
     * Changing either method without the other corrupts every field read after the change.
     */
    protected ListEmiPaymentAmountResponseData(Parcel in) {
        this.productDetails = in.createTypedArrayList(EmiPaymentAmountResponseData.CREATOR);
        this.minAmount = (BigDecimal) in.readSerializable();
        this.maxAmount = (BigDecimal) in.readSerializable();
        this.currency = in.readString();
    }

    public static final Creator<ListEmiPaymentAmountResponseData> CREATOR = new Creator<ListEmiPaymentAmountResponseData>() {
        @Override
        public ListEmiPaymentAmountResponseData createFromParcel(Parcel source) {
            return new ListEmiPaymentAmountResponseData(source);
        }

        @Override
        public ListEmiPaymentAmountResponseData[] newArray(int size) {
            return new ListEmiPaymentAmountResponseData[size];
        }
    };
}
