package pt.inm.inmhockeykit.android.communication.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents information about the latest application version.
 */
public class AppVersionEntity implements Parcelable {
    private String title;
    private int version;
    private String shortversion;
    private String notes;
    private int appsize;
    private int timestamp;

    /**
     * Obtains the application name.
     *
     * @return The title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Obtains the integer version number.
     *
     * @return The version.
     */
    public int getVersion() {
        return version;
    }

    /**
     * Obtains the human readable version number.
     *
     * @return The short version string.
     */
    public String getShortversion() {
        return shortversion;
    }

    /**
     * Obtains the size of the latest APK package.
     *
     * @return Size of the APK package.
     */
    public int getAppsize() {
        return appsize;
    }

    /**
     * Obtains the timestamp of the version.
     *
     * @return timestamp
     */
    public int getTimestamp() {
        return timestamp;
    }

    /**
     * The release notes for that version.
     *
     * @return The release notes for the latest version.
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other silently shifts every later field.
     */
    protected AppVersionEntity(Parcel in) {
        title = in.readString();
        version = in.readInt();
        shortversion = in.readString();
        notes = in.readString();
        appsize = in.readInt();
        timestamp = in.readInt();
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: title, version, shortversion, notes,
        // appsize, timestamp.
        dest.writeString(title);
        dest.writeInt(version);
        dest.writeString(shortversion);
        dest.writeString(notes);
        dest.writeInt(appsize);
        dest.writeInt(timestamp);
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AppVersionEntity> CREATOR = new Parcelable.Creator<AppVersionEntity>() {
        @Override
        public AppVersionEntity createFromParcel(Parcel in) {
            return new AppVersionEntity(in);
        }

        @Override
        public AppVersionEntity[] newArray(int size) {
            return new AppVersionEntity[size];
        }
    };
}
