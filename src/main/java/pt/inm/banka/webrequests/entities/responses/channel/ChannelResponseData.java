/*
 * Channel entry with two nullable Long identifiers and a description. It can be changed through
 * setters and is parcelled in the order id, channelId, description.
 */
package pt.inm.banka.webrequests.entities.responses.channel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel (branch, web, mobile...) of the channel list. id is the record id, channelId the
 * channel code the filters use.
 */
public class ChannelResponseData implements Parcelable {

    /**
     * Both identifiers are boxed, so either can be null, and callers that unbox them to long would
     * throw a NullPointerException on a null value.
     */
    private Long id;
    private Long channelId;
    private String description;

    public ChannelResponseData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and channelId are both written with writeValue, so the constructor must read them in
        // this same order. Swapping the two reads would silently exchange the values, since both
        // are Longs.
        dest.writeValue(this.id);
        dest.writeValue(this.channelId);
        dest.writeString(this.description);
    }

    protected ChannelResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.channelId = (Long) in.readValue(Long.class.getClassLoader());
        this.description = in.readString();
    }

    public static final Parcelable.Creator<ChannelResponseData> CREATOR = new Parcelable.Creator<ChannelResponseData>() {
        @Override
        public ChannelResponseData createFromParcel(Parcel source) {
            return new ChannelResponseData(source);
        }

        @Override
        public ChannelResponseData[] newArray(int size) {
            return new ChannelResponseData[size];
        }
    };
}
