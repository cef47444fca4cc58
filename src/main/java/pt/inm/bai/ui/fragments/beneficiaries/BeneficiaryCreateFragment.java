/*
 * Form fragment for creating a beneficiary. It hands EntityEditBaseFragment the labels and input
 * rules for name, account, email and phone. It then builds a CreateBeneficiaryRequestData from the
 * entered values and sends it. If the server answers with a challenge, the answer is resent
 * through the challenges endpoint on the same BaiWebRequest. Both success paths pass the created
 * beneficiary to onExecutionServiceFinished. getBroadCastAction returns the action that
 * BeneficiariesFragment's receiver reloads its list on.
 */
package pt.inm.bai.ui.fragments.beneficiaries;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import pt.inm.bai.R;
import pt.inm.bai.constant.Enums.BaiFormsFieldTypes;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.EntityEditBaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.beneficiary.CreateBeneficiaryRequestData;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.responses.beneficiary.BeneficiaryResponseData;
import pt.inm.banka.webrequests.entities.responses.challenge.ChallengeResponseData;
import pt.inm.webrequests.RequestManager;

public class BeneficiaryCreateFragment extends EntityEditBaseFragment<BeneficiaryResponseData> {
    private static final int CREATE_WEB_REQUEST = 1000;

    /**
     * Built in onCreate and shared by callService and onChallengeResponse, so the challenge answer
     * travels on the same request object as the create call.
     */
    private BaiWebRequest _createWebRequest;

    /**
     * Keyed by BaiFormsFieldTypes constants, the same four keys getFieldsValue uses, so each
     * field's label and its input rules line up.
     */
    private final SparseArray<String> _fieldsNameMap = new SparseArray<>();

    public BeneficiaryCreateFragment() {
        _fieldsNameMap.put(BaiFormsFieldTypes.NAME, getStringFrom(R.string.name));
        _fieldsNameMap.put(BaiFormsFieldTypes.ACCOUNT, getStringFrom(R.string.beneficiary_account));
        _fieldsNameMap.put(BaiFormsFieldTypes.EMAIL, getStringFrom(R.string.email));
        _fieldsNameMap.put(BaiFormsFieldTypes.PHONE_NUMBER, getStringFrom(R.string.beneficiary_contact));
    }

    /**
     * The toolbar title goes under the same key BeneficiariesFragment.newInstance uses; no
     * editable flag is passed here.
     */
    public static BeneficiaryCreateFragment newInstance(String toolbarName) {
        Bundle bundle = new Bundle();
        bundle.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);
        BeneficiaryCreateFragment result = new BeneficiaryCreateFragment();
        result.setArguments(bundle);
        return result;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_beneficiary_detail_screen);
    }

    @Override
    protected String getBroadCastAction() {
        // Ties a successful create to the broadcast on which BeneficiariesFragment fetches its
        // list again.
        return BeneficiariesFragment.BROADCAST_BENEFICIARY_REFRESH_LIST;
    }

    @Override
    protected String getPictureBroadCastAction() {
        // No picture action is given, matching showPicture returning false.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this._createWebRequest = new BaiWebRequest(getWebRequestsContext(), CREATE_WEB_REQUEST, true, false);
    }

    @Override
    protected SparseArray<String> getFieldsName() {
        return _fieldsNameMap;
    }

    @Override
    protected SparseArray<Field> getFieldsValue() {
        // A new array is built on each call, so callers never share Field objects.
        SparseArray<Field> fields = new SparseArray<>();

        Field name = new Field();
        name.setHintValue(getStringFrom(R.string.beneficiary_hint_name));
        // Name and account are required; email and phone are not.
        name.setRequired(true);
        fields.put(BaiFormsFieldTypes.NAME, name);

        Field email = new Field();
        email.setHintValue(getStringFrom(R.string.beneficiary_hint_email));
        email.setInputType(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        fields.put(BaiFormsFieldTypes.EMAIL, email);

        Field account = new Field();
        account.setHintValue(getStringFrom(R.string.beneficiary_hint_account));
        account.setRequired(true);
        // Only digits and uppercase letters are accepted, and the length limit below works out to
        // 4 + 21 = 25 characters.
        account.setSpecificInputType("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        // country prefix plus account number digits
        account.setMaxLength("AO06".length() + 21);
        fields.put(BaiFormsFieldTypes.ACCOUNT, account);

        Field phone = new Field();
        phone.setHintValue(getStringFrom(R.string.beneficiary_hint_phonenumber));
        phone.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        // The phone number must be 9 to 14 characters long.
        phone.setMaxLength(14);
        phone.setMinLength(9);
        fields.put(BaiFormsFieldTypes.PHONE_NUMBER, phone);

        return fields;
    }

    @Override
    protected void callService(SparseArray<Field> fields) {
        CreateBeneficiaryRequestData createBeneficiary = new CreateBeneficiaryRequestData();

        // SparseArray.get returns null for an absent key, so the array passed in must hold all
        // four keys built in getFieldsValue.
        createBeneficiary.setGenericDestination(fields.get(BaiFormsFieldTypes.ACCOUNT).getValue());
        createBeneficiary.setName(fields.get(BaiFormsFieldTypes.NAME).getValue());
        createBeneficiary.setPhoneNumber(fields.get(BaiFormsFieldTypes.PHONE_NUMBER).getValue());
        createBeneficiary.setEmail(fields.get(BaiFormsFieldTypes.EMAIL).getValue());

        WebRequestsContainer.getInstance().getBeneficiaryWebRequests()
                .createBeneficiary(getContext(), _createWebRequest, createBeneficiary, null,
                new CreateServiceListener(), _challengeResponseValidator);
    }

    @Override
    protected boolean getDataIsEditable() {
        // Always true, so the form fields stay editable.
        return true;
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponseString) {
        // Pairs the user's answer string with the id of the challenge the server sent.
        ChallengeRequestData challengeRequestData =
                new ChallengeRequestData(challengeResponseString, challengeResponseData.getId());
        WebRequestsContainer.getInstance().getChallengesWebRequests()
                .challenge(_screen, _createWebRequest, challengeRequestData,
                        new CreateServiceListener(), BeneficiaryResponseData.class, _challengeResponseValidator);
    }

    @Override
    protected boolean showPicture() {
        return false;
    }

    @Override
    protected Bitmap getPicture() {
        return null;
    }

    private class CreateServiceListener extends RequestManager.RequestListener<BeneficiaryResponseData> {

        @Override
        public void onRequestSuccess(BeneficiaryResponseData result) {
            // Passes the created beneficiary to the base class, whether it came from the direct
            // create or from the challenge call.
            onExecutionServiceFinished(result);
        }
    }
}
