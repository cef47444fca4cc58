/*
 * Wraps a list of special EMIS products so the whole list can be parcelled as one object and
 * rebuilt later through CREATOR.
 */
package pt.inm.banka.webrequests.entities.responses.payments.ao_services.emis.special.products;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ListEmiPaymentProductResponseData implements Parcelable {

    /**
     * Starts as an empty ArrayList. After unparcelling, it holds the ArrayList that
     * createTypedArrayList builds, or null if a null list was written.
     */
    private List<EmiPaymentProductResponseData> productList = new ArrayList<>();


    public ListEmiPaymentProductResponseData() {
    }


    public List<EmiPaymentProductResponseData> getProductList() {
        return this.productList;
    }

    public void setProductList(List<EmiPaymentProductResponseData> productList) {
        this.productList = productList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with EmiPaymentProductResponseData's own writeToParcel and read
        // back through its CREATOR.
        dest.writeTypedList(this.productList);
    }

    protected ListEmiPaymentProductResponseData(Parcel in) {
        this.productList = in.createTypedArrayList(EmiPaymentProductResponseData.CREATOR);
    }

    public static final Creator<ListEmiPaymentProductResponseData> CREATOR = new Creator<ListEmiPaymentProductResponseData>() {
        @Override
        public ListEmiPaymentProductResponseData createFromParcel(Parcel source) {
            return new ListEmiPaymentProductResponseData(source);
        }

        @Override
        public ListEmiPaymentProductResponseData[] newArray(int size) {
            return new ListEmiPaymentProductResponseData[size];
        }
    };
}
