/*
 * Holds a search flag and a title and carries both through a Parcel. The no-argument constructor
 * leaves the flag false and the title null until the setters are called.
 */
package pt.inm.bai.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchItemConversation implements Parcelable {
    private boolean _isSearch;
    private String _title;

    public SearchItemConversation(){
        //empty
    }

    public boolean isSearch() {
        return _isSearch;
    }

    public void setSearch(boolean search) {
        this._isSearch = search;
    }

    public void setTitle(String title){
        this._title=title;
    }

    public String getTitle(){
        return this._title;
    }

    /**
     * Lets the framework rebuild an object through the protected Parcel constructor, or make an
     * array of the type.
     */
    public static final Parcelable.Creator<SearchItemConversation> CREATOR = new Parcelable.Creator<SearchItemConversation>() {
        @Override
        public SearchItemConversation createFromParcel(Parcel source) {
            return new SearchItemConversation(source);
        }

        @Override
        public SearchItemConversation[] newArray(int size) {
            return new SearchItemConversation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a byte, 1 or 0, followed by the title; the Parcel constructor
        // reads them in the same order, treating any non-zero byte as true.
        dest.writeByte(this._isSearch ? (byte) 1 : (byte) 0);
        dest.writeString(this._title);
    }

    protected SearchItemConversation(Parcel in) {
        this._isSearch = in.readByte() != 0;
        this._title=in.readString();

    }


}
