/*
 * Favourite entry pairing an id and an editable alias with a nested operation object.
 * writeToParcel writes the id, the alias and then the nested object, and the protected constructor
 * reads them back in that order.
 */
package pt.inm.banka.webrequests.entities.responses.favorites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A favourite of the favourites list: its id, the alias the user gave it and the operation it
 * repeats.
 */
public class FavouritesResponseData implements Parcelable {

    private Long id;
    private String alias;
    private CustomerFavouriteResponseData customerOperationView;

    public FavouritesResponseData() {
    }

    public Long getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public CustomerFavouriteResponseData getCustomerOperationView() {
        return customerOperationView;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.alias);
        // writeParcelable records the nested object's class name before its contents and writes a
        // null marker when it is null, so readParcelable can return null. The flags are passed on
        // unchanged.
        dest.writeParcelable(this.customerOperationView, flags);
    }

    protected FavouritesResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.alias = in.readString();
        // The class loader of CustomerFavouriteResponseData is passed so readParcelable can
        // resolve the class name that writeParcelable stored.
        this.customerOperationView = in.readParcelable(CustomerFavouriteResponseData.class.getClassLoader());
    }

    public static final Parcelable.Creator<FavouritesResponseData> CREATOR = new Parcelable.Creator<FavouritesResponseData>() {
        @Override
        public FavouritesResponseData createFromParcel(Parcel source) {
            return new FavouritesResponseData(source);
        }

        @Override
        public FavouritesResponseData[] newArray(int size) {
            return new FavouritesResponseData[size];
        }
    };
}
