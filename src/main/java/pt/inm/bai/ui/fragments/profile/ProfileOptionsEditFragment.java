/*
 * Builds a read-only profile edit screen for the signed-in customer on top of the generic
 * entity-edit base. The base receives its labels from getFieldsName and its current values from
 * getFieldsValue, and both are keyed by NAME and EMAIL so each label pairs with its value. The
 * values come from the login response held by the screen. onCreate loads the stored user bitmap
 * that getPicture hands back; until then getPicture returns null. The broadcast action strings are
 * the same ones ProfileOptionsFragment listens for or reads.
 */
package pt.inm.bai.ui.fragments.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import pt.inm.bai.R;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.EntityEditBaseFragment;
import pt.inm.banka.webrequests.entities.requests.client.CustomersRequestData;
import pt.inm.banka.webrequests.entities.responses.account.customer.CustomerResponseData;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;

public class ProfileOptionsEditFragment extends EntityEditBaseFragment<CustomerResponseData> {

    private static final String ARG_PICTURE_USER = "::argPictureUser::";

    /**
     * Keys shared by mFieldsNameMap and the array built in getFieldsValue, so a label and a value
     * with the same key describe the same field.
     */
    private static final int NAME = 1;
    private static final int EMAIL = 2;
    private static final int UPDATE_CLIENT_WEB_REQUEST_ID = 1;

    /**
     * Built in onCreate with request id UPDATE_CLIENT_WEB_REQUEST_ID.
     */
    private BaiWebRequest mBaiWebRequest;
    private Bitmap mImageUser;
    private final SparseArray<String> mFieldsNameMap = new SparseArray<>();

    /**
     * Labels are resolved once, when the fragment is constructed, so the map is already filled
     * whenever the base asks for it.
     */
    public ProfileOptionsEditFragment(){
        mFieldsNameMap.put(NAME, getStringFrom(R.string.name));
        mFieldsNameMap.put(EMAIL, getStringFrom(R.string.email));
    }

    public static ProfileOptionsEditFragment newInstance() {
        Bundle args = new Bundle();
        ProfileOptionsEditFragment f = new ProfileOptionsEditFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initialize webRequest
        mBaiWebRequest = new BaiWebRequest(getWebRequestsContext(), UPDATE_CLIENT_WEB_REQUEST_ID);
        //get the user picture
        mImageUser = ImagesHelper.getUserBitmapFromFile();
    }

    @Override
    protected boolean showPicture() {
        return true;
    }

    @Override
    protected Bitmap getPicture() {
        return mImageUser;
    }

    @Override
    protected SparseArray<String> getFieldsName() {
        return mFieldsNameMap;
    }


    @Override
    protected SparseArray<Field> getFieldsValue() {
        SparseArray<Field> fieldValues = new SparseArray<>();

        LoginResponseData loginResponseData = _screen.getLoginResponseData();
        // Without login data or a customer, an empty array is returned and no field gets a value.
        if (loginResponseData != null && loginResponseData.getCustomer() != null) {
            //load name and email
            CustomerResponseData customer = loginResponseData.getCustomer();

            Field fieldName = new Field();
            fieldName.setHintValue(getStringFrom(R.string.name));
            fieldName.setValue(customer.getName());
            fieldName.setRequired(true);
            fieldValues.put(NAME, fieldName);

            Field fieldContact = new Field();
            // The email is shown but cannot be edited or required, and its hint is a single space.
            fieldContact.setEditable(false);
            fieldContact.setHintValue(" ");
            String value = customer.getEmail();
            // A null, empty or whitespace-only email, such as "  ", is replaced by the
            // email_not_registered text, so the field never shows a blank value.
            if (value == null || value.trim().isEmpty()){
                value = _screen.getString(R.string.email_not_registered);
            }
            fieldContact.setValue(value);
            fieldContact.setRequired(false);
            fieldValues.put(EMAIL, fieldContact);
        }
        return fieldValues;
    }

    @Override
    protected void callService(SparseArray<Field> values) {
    }


    /**
     * Sends the edited customer under the extra key "_broadcastExtraEntity_", the key that
     * ProfileOptionsFragment.ReceiverProfileUpdate reads back, on the action from
     * getBroadCastAction.
     */
    private void sendEntityEditedBroadcast(CustomersRequestData customersRequestData) {
        Intent i = new Intent(getBroadCastAction());
        i.putExtra("_broadcastExtraEntity_", customersRequestData);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(i);
    }

    @Override
    protected String getBroadCastAction() {
        return "::PROFILE_UPDATED::";
    }

    @Override
    protected String getPictureBroadCastAction() {
        // Same action that ProfileOptionsFragment.registerBroadcasts filters on to refresh its
        // header picture.
        return "::PICTURE_UPDATED::";
    }

    @Override
    protected boolean getDataIsEditable() {
        return false;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_profile_settings_screen);
    }

    @Override
    public String getToolbarName() {
        return _screen.getString(R.string.profile_options);
    }
}
