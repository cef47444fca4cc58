/*
 * Holds the session state returned by the server (identifier, host, lifecycle dates, seconds left
 * before expiry, token, realm, status and client id) and carries it between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor share one field order. Each Date is
 * flattened to its epoch milliseconds, with -1 standing for null, and rebuilt on read. Boxed
 * fields go through writeValue and readValue so that null is preserved, while the primitive
 * seconds count is written directly.
 */
package pt.inm.banka.webrequests.entities.responses.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class SessionResponseData implements Parcelable {

    public static final Creator<SessionResponseData> CREATOR = new Creator<SessionResponseData>() {
        @Override
        public SessionResponseData createFromParcel(Parcel source) {
            return new SessionResponseData(source);
        }

        @Override
        public SessionResponseData[] newArray(int size) {
            return new SessionResponseData[size];
        }
    };
    private Long id;
    private String host;
    private Date creationDate;
    private Date lastActiveDate;
    private Date suspensionDate;
    private Date expiryDate;
    /**
     * This field is a primitive, so it defaults to 0 when not set and can never be null, unlike
     * the boxed fields around it.
     */
    private int remainingSecondsForSessionExpire;
    private String token;
    private Boolean expires;
    private String realm;
    private Integer status;
    private Integer clientId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastActiveDate() {
        return lastActiveDate;
    }

    public void setLastActiveDate(Date lastActiveDate) {
        this.lastActiveDate = lastActiveDate;
    }

    public Date getSuspensionDate() {
        return suspensionDate;
    }

    public void setSuspensionDate(Date suspensionDate) {
        this.suspensionDate = suspensionDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getRemainingSecondsForSessionExpire() {
        return remainingSecondsForSessionExpire;
    }

    public void setRemainingSecondsForSessionExpire(int remainingSecondsForSessionExpire) {
        this.remainingSecondsForSessionExpire = remainingSecondsForSessionExpire;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getExpires() {
        return expires;
    }

    public void setExpires(Boolean expires) {
        this.expires = expires;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id is written as a null marker
        // and read back as null by readValue.
        dest.writeValue(this.id);
        dest.writeString(this.host);
        // A Date is stored as epoch milliseconds, and null becomes -1. For example, a creation
        // date of 1000 ms is written as 1000, while a missing one is written as -1.
        dest.writeLong(this.creationDate != null ? this.creationDate.getTime() : -1);
        dest.writeLong(this.lastActiveDate != null ? this.lastActiveDate.getTime() : -1);
        dest.writeLong(this.suspensionDate != null ? this.suspensionDate.getTime() : -1);
        dest.writeLong(this.expiryDate != null ? this.expiryDate.getTime() : -1);
        // Written with writeInt because the field is a primitive, so the reader must call readInt
        // at this same position.
        dest.writeInt(this.remainingSecondsForSessionExpire);
        dest.writeString(this.token);
        dest.writeValue(this.expires);
        dest.writeString(this.realm);
        dest.writeValue(this.status);
        dest.writeValue(this.clientId);
    }

    public SessionResponseData() {
    }

    protected SessionResponseData(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.host = in.readString();
        long tmpCreationDate = in.readLong();
        // A value of -1 maps back to null, and anything else becomes a new Date with those
        // milliseconds. So 1000 rebuilds the same instant, but a real date of exactly -1 ms would
        // also come back as null.
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        long tmpLastActiveDate = in.readLong();
        this.lastActiveDate = tmpLastActiveDate == -1 ? null : new Date(tmpLastActiveDate);
        long tmpSuspensionDate = in.readLong();
        this.suspensionDate = tmpSuspensionDate == -1 ? null : new Date(tmpSuspensionDate);
        long tmpExpiryDate = in.readLong();
        this.expiryDate = tmpExpiryDate == -1 ? null : new Date(tmpExpiryDate);
        this.remainingSecondsForSessionExpire = in.readInt();
        this.token = in.readString();
        // The cast is not checked at compile time. It holds because writeValue wrote a Boolean or
        // null at this position.
        this.expires = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.realm = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.clientId = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
