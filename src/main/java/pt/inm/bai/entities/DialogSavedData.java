/*
 * Holds the settings of a dialog (message texts, title, button texts and icon, layout resource,
 * extras, colours, type and cancel flag) and carries them through an Android Parcel so they can be
 * saved and rebuilt. Each of the three public constructors fills a different subset of fields, and
 * the rest keep Java defaults (null, 0, false). writeToParcel and the Parcel constructor must list
 * the same fields in the same order, and CREATOR links that constructor to the framework so a
 * parcelled copy comes back as a DialogSavedData.
 */
package pt.inm.bai.entities;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DialogSavedData implements Parcelable
{
    private String _alertBtnText;
    private String _positiveBtnText;
    private String _negativeBtnText;
    /**
     * Boxed so it can be null; it is parcelled with writeValue and readValue, which write a type
     * tag first, so a null icon survives the round trip.
     */
    private Integer _positiveBtnIcon;
    private String _msg;
    private String _id;
    private String _titleText;
    private int _viewRsc;
    private int _msgTextSize;
    private Bundle _extras;
    private int _cancelBtnColor;
    private int _typeDialog;
    /**
     * Only the second constructor and the Parcel constructor set this field, and there is no
     * setter, so objects from the other two constructors keep it null.
     */
    private String _subMsg;
    private boolean _cancelable;

    public String getSubMsg() {
        return _subMsg;
    }

    /**
     * Sets only id, message, alert button text, cancel flag, title and dialog type; the button
     * pair, icon, extras and sub message stay null, and text size, layout resource and cancel
     * colour stay 0.
     */
    public DialogSavedData(String id,
                            String msg,
                            String alertBtnText,
                            boolean cancelable,
                            String titleText,
                            int typeDialog) {
        this._msg = msg;
        this._alertBtnText = alertBtnText;
        this._cancelable = cancelable;
        this._titleText = titleText;
        this._typeDialog = typeDialog;
        this._id = id;
    }


    /**
     * Fills the two-button fields, icon, extras, sub message, layout and cancel colour; alert
     * button text stays null, dialog type 0 and cancelable false, so such a dialog is not
     * cancelable unless setCancelable is called.
     */
    public DialogSavedData(String msg,
                           int msgTextSize,
                           String positiveBtnText,
                           String negativeBtnText,
                           Integer positiveBtnIcon,
                           String id,
                           Bundle extras,
                           String title,
                           String subMsg,
                           int view,
                           int cancelButtonColor) {
        this._msg = msg;
        this._msgTextSize = msgTextSize;
        this._positiveBtnText = positiveBtnText;
        this._negativeBtnText = negativeBtnText;
        this._positiveBtnIcon = positiveBtnIcon;
        this._id = id;
        this._extras = extras;
        this._titleText = title;
        this._viewRsc = view;
        this._cancelBtnColor = cancelButtonColor;
        this._subMsg = subMsg;
    }

    /**
     * Like the two-button constructor but also sets alert button text, dialog type and cancel
     * flag; it takes no sub message, so _subMsg stays null here.
     */
    public DialogSavedData(String alertBtnText,
                           String msg,
                           int msgTextSize,
                           String positiveBtnText,
                           String negativeBtnText,
                           Integer positiveBtnIcon,
                           String id,
                           Bundle extras,
                           String title,
                           int view,
                           int cancelButtonColor,
                           int typeDialog,
                           boolean cancelable) {
        this._msg = msg;
        this._msgTextSize = msgTextSize;
        this._positiveBtnText = positiveBtnText;
        this._negativeBtnText = negativeBtnText;
        this._positiveBtnIcon = positiveBtnIcon;
        this._id = id;
        this._extras = extras;
        this._titleText = title;
        this._viewRsc = view;
        this._cancelBtnColor = cancelButtonColor;
        this._alertBtnText = alertBtnText;
        this._typeDialog = typeDialog;
        this._cancelable = cancelable;
    }

    public String getMsg() {
        return _msg;
    }

    public void setMsg(String msg) {
        this._msg = msg;
    }

    public int getMsgTextSize() {
        return _msgTextSize;
    }

    public void setMsgTextSize(int msgTextSize) {
        this._msgTextSize = msgTextSize;
    }

    public String getAlertBtnText() {
        return _alertBtnText;
    }

    public void setAlertBtnText(String alertBtnText) {
        this._alertBtnText = alertBtnText;
    }

    public String getPositiveBtnText() {
        return _positiveBtnText;
    }

    public void setPositiveBtnText(String positiveBtnText) {
        this._positiveBtnText = positiveBtnText;
    }

    public String getNegativeBtnText() {
        return _negativeBtnText;
    }

    public void setNegativeBtnText(String negativeBtnText) {
        this._negativeBtnText = negativeBtnText;
    }

    public Integer getPositiveBtnIcon() {
        return _positiveBtnIcon;
    }

    public void setPositiveBtnIcon(Integer positiveBtnIcon) {
        this._positiveBtnIcon = positiveBtnIcon;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    public String getTitleText() {
        return _titleText;
    }

    public void setTitleText(String titleText) {
        this._titleText = titleText;
    }

    public int getViewRsc() {
        return _viewRsc;
    }

    public void setViewRsc(int view) {
        this._viewRsc = view;
    }

    public int getTypeDialog() {
        return _typeDialog;
    }

    public void setTypeDialog(int typeDialog) {
        this._typeDialog = typeDialog;
    }

    public boolean isCancelable() {
        return _cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this._cancelable = cancelable;
    }

    public Bundle getExtras() {
        return _extras;
    }

    public void setExtras(Bundle extras) {
        this._extras = extras;
    }

    public int getCancelBtnColor() {
        return _cancelBtnColor;
    }

    public void setCancelBtnColor(int cancelButtonColor) {
        this._cancelBtnColor = cancelButtonColor;
    }

    /**
     * Parcelable requires this static field; the framework calls createFromParcel to rebuild an
     * object and newArray to allocate typed arrays.
     */
    public static final Creator<DialogSavedData> CREATOR = new Creator<DialogSavedData>() {
        @Override
        public DialogSavedData createFromParcel(Parcel source) {
            return new DialogSavedData(source);
        }

        @Override
        public DialogSavedData[] newArray(int size) {
            return new DialogSavedData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, so no file-descriptor flag is reported for this object.
        return 0;
    }

    /**
     * The boolean is stored as a byte, 1 or 0; any field added here must be added at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this._msg);
        dest.writeInt(this._msgTextSize);
        dest.writeString(this._alertBtnText);
        dest.writeString(this._positiveBtnText);
        dest.writeString(this._negativeBtnText);
        dest.writeValue(this._positiveBtnIcon);
        dest.writeString(this._id);
        dest.writeString(this._titleText);
        dest.writeInt(this._viewRsc);
        dest.writeInt(this._typeDialog);
        dest.writeByte(this._cancelable ? (byte) 1 : (byte) 0);
        // writeBundle accepts a null Bundle, and readBundle then gives null back, so dialogs built
        // without extras restore with null extras.
        dest.writeBundle(this._extras);
        dest.writeInt(this._cancelBtnColor);
        dest.writeString(this._subMsg);

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; if the two sequences differ,
     * every later read lands on another field's bytes.
     */
    protected DialogSavedData(Parcel in) {
        this._msg = in.readString();
        this._msgTextSize=in.readInt();
        this._alertBtnText = in.readString();
        this._positiveBtnText = in.readString();
        this._negativeBtnText = in.readString();
        // readValue reads the type tag written by writeValue and returns null when null was
        // written, which the cast to Integer keeps.
        this._positiveBtnIcon = (Integer) in.readValue(Integer.class.getClassLoader());
        this._id = in.readString();
        this._titleText = in.readString();
        this._viewRsc=in.readInt();
        this._typeDialog=in.readInt();
        // Any non-zero byte reads as true, matching the 1 written for true.
        this._cancelable = in.readByte() != 0;
        this._extras = in.readBundle();
        this._cancelBtnColor = in.readInt();
        this._subMsg = in.readString();
    }
}
