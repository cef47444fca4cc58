/*
 * Wraps a list of CardMovementResponseData together with two position strings and a nullable
 * hasMore flag, and moves them through an Android Parcel. The list is written with writeTypedList,
 * which calls each element's own writeToParcel. It is read back with createTypedArrayList, which
 * uses CardMovementResponseData.CREATOR for each element. The read order in the Parcel constructor
 * must match the write order in writeToParcel.
 */
package pt.inm.banka.webrequests.entities.responses.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ListCardMovementResponseData implements Parcelable {
    private String datePosition;
    private String orderNumberPosition;
    /**
     * Boxed Boolean, so there are three states: true, false and null, the last when it was never
     * set.
     */
    private Boolean hasMore;

    private List<CardMovementResponseData> cardMovements;

    /**
     * Starts with an empty list, so getCardMovements returns a list and not null on a freshly
     * built instance, unless setCardMovements(null) is called.
     */
    public ListCardMovementResponseData(){
        this.cardMovements = new ArrayList<>();
    }

    public String getDatePosition() {
        return datePosition;
    }

    public void setDatePosition(String datePosition) {
        this.datePosition = datePosition;
    }

    public String getOrderNumberPosition() {
        return orderNumberPosition;
    }

    public void setOrderNumberPosition(String orderNumberPosition) {
        this.orderNumberPosition = orderNumberPosition;
    }


    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<CardMovementResponseData> getCardMovements() {
        return cardMovements;
    }

    /**
     * Stores the reference given, so later changes the caller makes to that list show up here.
     */
    public void setCardMovements(List<CardMovementResponseData> cardMovements) {
        this.cardMovements = cardMovements;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.datePosition);
        dest.writeString(this.orderNumberPosition);
        // writeValue keeps a null hasMore as null instead of forcing it to true or false.
        dest.writeValue(this.hasMore);
        // A null list is written as a -1 length marker, and createTypedArrayList turns that back
        // into null. An empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.cardMovements);
    }

    protected ListCardMovementResponseData(Parcel in) {
        this.datePosition = in.readString();
        this.orderNumberPosition = in.readString();
        this.hasMore = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The list built here is a new ArrayList whose elements are created one by one through
        // CardMovementResponseData's Parcel constructor.
        this.cardMovements = in.createTypedArrayList(CardMovementResponseData.CREATOR);
    }

    public static final Parcelable.Creator<ListCardMovementResponseData> CREATOR = new Parcelable.Creator<ListCardMovementResponseData>() {
        @Override
        public ListCardMovementResponseData createFromParcel(Parcel source) {
            return new ListCardMovementResponseData(source);
        }

        @Override
        public ListCardMovementResponseData[] newArray(int size) {
            return new ListCardMovementResponseData[size];
        }
    };
}
