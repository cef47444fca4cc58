/*
 * Holds one node of a tree of payment operators and their services and parcels the whole tree.
 * writeToParcel writes the scalar fields first, then the data object, then the children, and the
 * Parcel constructor reads them back in that order. Each child is parcelled again through this
 * class and its CREATOR, so a subtree of any depth travels in one call.
 */
package pt.inm.banka.webrequests.entities.responses.payments.operators;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A payment operator or service. Services sit under their operator in children; flow names the
 * payment screen a service opens, data its parameters.
 */
public class PaymentOperatorResponseData implements Parcelable {

    private long id;
    private String name;
    private String description;
    private String flow;
    private String imageURL;
    private String secondLevelGroup;
    private GenericChildResponseData data;
    /**
     * Each child is again a PaymentOperatorResponseData, so the tree can nest to any depth.
     * writeTypedList writes a null list as null, and createTypedArrayList gives null back, not an
     * empty list.
     */
    private ArrayList<PaymentOperatorResponseData> children;

    public PaymentOperatorResponseData() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getFlow() {
        return flow;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getSecondLevelGroup() {
        return secondLevelGroup;
    }

    public GenericChildResponseData getData() {
        return data;
    }

    public ArrayList<PaymentOperatorResponseData> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.flow);
        dest.writeString(this.imageURL);
        dest.writeString(this.secondLevelGroup);
        // writeParcelable also writes the class name, so readParcelable needs a class loader that
        // can load GenericChildResponseData.
        dest.writeParcelable(this.data, flags);
        dest.writeTypedList(this.children);
    }

    protected PaymentOperatorResponseData(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.flow = in.readString();
        this.imageURL = in.readString();
        this.secondLevelGroup = in.readString();
        this.data = in.readParcelable(GenericChildResponseData.class.getClassLoader());
        // Recursive: each child is rebuilt through the same CREATOR and therefore through this
        // constructor.
        this.children = in.createTypedArrayList(PaymentOperatorResponseData.CREATOR);
    }

    public static final Parcelable.Creator<PaymentOperatorResponseData> CREATOR = new Parcelable.Creator<PaymentOperatorResponseData>() {
        @Override
        public PaymentOperatorResponseData createFromParcel(Parcel source) {
            return new PaymentOperatorResponseData(source);
        }

        @Override
        public PaymentOperatorResponseData[] newArray(int size) {
            return new PaymentOperatorResponseData[size];
        }
    };
}
