package pt.inm.banka.webrequests.entities.responses.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the menu the server returns for the customer. The id is the menu id the app maps
 * to a menu item, the name its title.
 */
public class MenuItemResponseData implements Parcelable {

    /**
     * Written to and read from the Parcel as id then name; both sides must keep that order.
     */
    private int id;
    private String name;

    public MenuItemResponseData() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor, since a Parcel holds no field
        // names.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected MenuItemResponseData(Parcel in) {
        // Reads in the order writeToParcel writes.
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<MenuItemResponseData> CREATOR = new Parcelable.Creator<MenuItemResponseData>() {
        @Override
        public MenuItemResponseData createFromParcel(Parcel source) {
            return new MenuItemResponseData(source);
        }

        @Override
        public MenuItemResponseData[] newArray(int size) {
            return new MenuItemResponseData[size];
        }
    };
}
