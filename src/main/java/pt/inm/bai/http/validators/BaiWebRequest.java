/*
 * Request descriptor that adds UI and error-handling flags to WebRequest and can be written to a
 * Parcel, for instance to travel inside an Intent. The handlers in this package read the flags.
 * handleError chooses a broadcast over a dialog on failure. isCheckBankOffline gates the
 * degraded-mode warning, and canStartSessionTimer gates the session timer restart.
 */
package pt.inm.bai.http.validators;

import android.os.Parcel;
import android.os.Parcelable;

import pt.inm.webrequests.WebRequest;

public class BaiWebRequest extends WebRequest implements Parcelable {

    private boolean _showLoader;
    private boolean _handleErrors;
    private boolean _showModalLoader;
    private boolean _checkBankOffline;
    private boolean _canStartSessionTimer;

    /**
     * The constructors chain down to the full one and fill in defaults: showLoader true,
     * handleErrors false, showModalLoader false, checkBankOffline true, canStartSessionTimer true.
     * For example, new BaiWebRequest(ctx, 5) ends as (true, false, false, true, true).
     */
    public BaiWebRequest(String context, int id) {
        this(context, id, true);
    }

    public BaiWebRequest(String context, int id, boolean showLoader) {
        // Skips the four-argument constructor and passes false for both handleErrors and
        // showModalLoader directly.
        this(context, id, showLoader, false, false);
    }

    public BaiWebRequest(String context, int id, boolean showLoader, boolean handleErrors) {
        this(context, id, showLoader, handleErrors, false);
    }

    public BaiWebRequest(String context, int id, boolean showLoader, boolean handleErrors, boolean showModalLoader) {
        this(context, id, showLoader, handleErrors, showModalLoader, true);
    }

    public BaiWebRequest(String context, int id, boolean showLoader, boolean handleErrors, boolean showModalLoader, boolean hasCheckBankOffline) {
        this(context, id, showLoader, handleErrors, showModalLoader, hasCheckBankOffline, true);
    }

    public BaiWebRequest(String context, int id, boolean showLoader, boolean handleErrors,
                         boolean showModalLoader, boolean hasCheckBankOffline, boolean canStartSessionTimer) {
        super(context, id);
        _showLoader = showLoader;
        _handleErrors = handleErrors;
        _showModalLoader = showModalLoader;
        _checkBankOffline = hasCheckBankOffline;
        _canStartSessionTimer = canStartSessionTimer;
    }

    /**
     * When true, failures are sent as a local broadcast instead of a dialog, unless the server
     * code is one the screen handles itself.
     */
    public boolean handleError() {
        return _handleErrors;
    }

    public boolean showLoader() {
        return _showLoader;
    }

    public boolean showModalLoader() {
        return _showModalLoader;
    }

    public void setCheckBankOffline(boolean checkBankOffline) {
        _checkBankOffline = checkBankOffline;
    }

    /**
     * Returns the same field as showLoader().
     */
    public boolean isShowLoader() {
        return _showLoader;
    }

    public boolean isCheckBankOffline() {
        return _checkBankOffline;
    }

    public boolean canStartSessionTimer() {
        return _canStartSessionTimer;
    }

    public void setCanStartSessionTimer(boolean canStartSessionTimer) {
        this._canStartSessionTimer = canStartSessionTimer;
    }

    @Override
    public String toString() {
        return String.format("showModalLoader = %b handleError = %b showLoader = %b context = %s id = %d canStatrSessionTimer = %b",
                _showModalLoader, _handleErrors, _showLoader, getContext(), getId(), _canStartSessionTimer);
    }

    // parcelable

    protected BaiWebRequest(Parcel in) {
        // Reads context and id first, then the flags as bytes, where any non-zero value means
        // true; the order must match writeToParcel exactly.
        super(in.readString(), in.readInt());
        _showLoader = in.readByte() != 0;
        _handleErrors = in.readByte() != 0;
        _showModalLoader = in.readByte() != 0;
        _checkBankOffline = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes context and id, then showLoader, handleErrors, showModalLoader and
        // checkBankOffline as 1 or 0 bytes, in the order the Parcel constructor reads them.
        dest.writeString(getContext());
        dest.writeInt(getId());
        dest.writeByte((byte) (_showLoader ? 1 : 0));
        dest.writeByte((byte) (_handleErrors ? 1 : 0));
        dest.writeByte((byte) (_showModalLoader ? 1 : 0));
        dest.writeByte((byte) (_checkBankOffline ? 1 : 0));
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel, and newArray when an array of
     * them is unmarshalled.
     */
    public static final Parcelable.Creator<BaiWebRequest> CREATOR = new Parcelable.Creator<BaiWebRequest>() {
        
		@Override
        public BaiWebRequest createFromParcel(Parcel in) {
            return new BaiWebRequest(in);
        }

        @Override
        public BaiWebRequest[] newArray(int size) {
            return new BaiWebRequest[size];
        }
    };
}
