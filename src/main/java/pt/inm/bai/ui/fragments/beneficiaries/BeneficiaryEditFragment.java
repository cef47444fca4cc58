/*
 * Edit form for an existing beneficiary, built on EntityEditBaseFragment. It receives the current
 * values and the id as arguments, hands the base class four labelled fields, and sends the edited
 * values as an update request. Labels and values are both keyed by BaiFormsFieldTypes, so
 * getFieldsName and getFieldsValue must use the same keys. The update and any follow-up challenge
 * share one BaiWebRequest, and both report to an EditServiceListener whose success result goes to
 * onExecutionServiceFinished. getBroadCastAction returns the same action string that
 * BeneficiaryDetailsFragment registers its receiver for.
 */
package pt.inm.bai.ui.fragments.beneficiaries;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.util.SparseArray;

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

public class BeneficiaryEditFragment
        extends EntityEditBaseFragment<BeneficiaryResponseData> {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private final static String ARG_NAME = "::argName::";
    private final static String ARG_EMAIL = "::argEmail::";
    private final static String ARG_PHONE_NUMBER = "::argPhoneNumber::";
    private final static String ARG_ACCOUNT = "::argAccount::";
    private final static String ARG_ID = "::argId::";
    /**
     * Request code given to the single BaiWebRequest used by both the update and the challenge
     * calls.
     */
    private final static int EDIT_WEB_REQUEST = 1000;
    /**
     * Holds one label per field key. It is filled once in the constructor and returned as is by
     * getFieldsName.
     */
    private final SparseArray<String> mFieldsNameMap;
    private String mName, mEmail, mPhoneNumber, mAccount;
    private long mId;
    private BaiWebRequest mEditWebRequest;

    public BeneficiaryEditFragment() {
        // Field keys: 1 name, 2 account, 3 contact, 4 email
        mFieldsNameMap = new SparseArray<>();
        mFieldsNameMap.put(BaiFormsFieldTypes.NAME, getStringFrom(R.string.beneficiary_name));
        mFieldsNameMap.put(BaiFormsFieldTypes.ACCOUNT, getStringFrom(R.string.beneficiary_account));
        mFieldsNameMap.put(BaiFormsFieldTypes.PHONE_NUMBER, getStringFrom(R.string.beneficiary_contact));
        mFieldsNameMap.put(BaiFormsFieldTypes.EMAIL, getStringFrom(R.string.email));
    }

    public static BeneficiaryEditFragment newInstance(String name,
                                                String account,
                                                String phoneNumber,
                                                String email, Long id, String toolbarName) {

        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        args.putString(ARG_ACCOUNT, account);
        // putLong unboxes the Long, so a null id throws a NullPointerException here.
        args.putLong(ARG_ID, id);
        // The toolbar title uses the same literal key as BeneficiaryDetailsFragment.newInstance.
        args.putString("AuthenticatedBaseFragment:ToolbarName", toolbarName);

        BeneficiaryEditFragment fragment = new BeneficiaryEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_beneficiary_detail_screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so this fragment must be created through
        // newInstance.
        final Bundle bundle = getArguments();
        mName = bundle.getString(ARG_NAME);
        mAccount = bundle.getString(ARG_ACCOUNT);
        mPhoneNumber = bundle.getString(ARG_PHONE_NUMBER);
        mEmail = bundle.getString(ARG_EMAIL);
        mId = bundle.getLong(ARG_ID);
        // One request object is created per fragment and reused for both the update and the
        // challenge reply.
        mEditWebRequest = new BaiWebRequest(getWebRequestsContext(), EDIT_WEB_REQUEST, true, true);
    }

    @Override
    protected boolean showPicture() {
        return false;
    }

    @Override
    protected Bitmap getPicture() {
        //Picture will not be shown.
        return null;
    }

    @Override
    protected SparseArray<String> getFieldsName() {
        return mFieldsNameMap;
    }

    @Override
    protected SparseArray<EntityEditBaseFragment<BeneficiaryResponseData>.Field> getFieldsValue() {
        // A new map is built on each call and seeded with the values from the arguments. Name and
        // account are marked required, while email and phone only get an input type.
        final SparseArray<EntityEditBaseFragment<BeneficiaryResponseData>.Field> fieldsMap
                = new SparseArray<>();

        final Field fieldName = new Field();
        fieldName.setHintValue(getStringFrom(R.string.beneficiary_hint_name));
        fieldName.setRequired(true);
        fieldName.setValue(mName);
        fieldsMap.put(BaiFormsFieldTypes.NAME, fieldName);

        final Field fieldEmail = new Field();
        fieldEmail.setHintValue(getStringFrom(R.string.beneficiary_hint_email));
        fieldEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        fieldEmail.setValue(mEmail);
        fieldsMap.put(BaiFormsFieldTypes.EMAIL, fieldEmail);

        final Field fieldAccount = new Field();
        fieldAccount.setHintValue(getStringFrom(R.string.beneficiary_hint_account));
        fieldAccount.setRequired(true);
        fieldAccount.setValue(mAccount);
        fieldsMap.put(BaiFormsFieldTypes.ACCOUNT, fieldAccount);

        final Field fieldPhoneNumber = new Field();
        fieldPhoneNumber.setHintValue(getStringFrom(R.string.beneficiary_hint_phonenumber));
        fieldPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        // Phone length bounds for the form are at most 14 and at least 9 characters, so a 9-digit
        // number is the shortest value inside them.
        fieldPhoneNumber.setMaxLength(14);
        fieldPhoneNumber.setValue(mPhoneNumber);
        fieldPhoneNumber.setMinLength(9);
        fieldsMap.put(BaiFormsFieldTypes.PHONE_NUMBER, fieldPhoneNumber);

        return fieldsMap;
    }

    @Override
    protected void callService(SparseArray<EntityEditBaseFragment<BeneficiaryResponseData>.Field> fields) {
        // The create-request payload is reused for the update. The map holds the edited values
        // under the same keys that getFieldsValue used.
        CreateBeneficiaryRequestData requestData = new CreateBeneficiaryRequestData();
        // The account field is sent as the generic destination.
        requestData.setGenericDestination(fields.get(BaiFormsFieldTypes.ACCOUNT).getValue());
        requestData.setName(fields.get(BaiFormsFieldTypes.NAME).getValue());
        requestData.setPhoneNumber(fields.get(BaiFormsFieldTypes.PHONE_NUMBER).getValue());
        requestData.setEmail(fields.get(BaiFormsFieldTypes.EMAIL).getValue());

        // Sends the update for mId, which comes from the arguments. This call passes getContext(),
        // while onChallengeResponse passes _screen.
        WebRequestsContainer.getInstance().getBeneficiaryWebRequests().updateBeneficiary(getContext(), mEditWebRequest, mId, requestData, null,
                new EditServiceListener(), _challengeResponseValidator);
    }

    @Override
    protected String getBroadCastAction() {
        return "_broadcastBeneficiaryRefreshList_";
    }

    @Override
    protected String getPictureBroadCastAction() {
        // There is no picture broadcast, in line with showPicture returning false.
        return null;
    }

    @Override
    protected boolean getDataIsEditable() {
        return true;
    }

    @Override
    protected void onChallengeResponse(ChallengeResponseData challengeResponseData, String challengeResponseString) {
        // Answers the challenge with the user's response string and the challenge's id, expecting
        // a BeneficiaryResponseData back. That result goes down the same success path as a direct
        // update.
        ChallengeRequestData challengeRequestData = new ChallengeRequestData(challengeResponseString, challengeResponseData.getId());
        WebRequestsContainer.getInstance().getChallengesWebRequests().challenge(
                _screen,
                mEditWebRequest,
                challengeRequestData,
                new EditServiceListener(),
                BeneficiaryResponseData.class,
                _challengeResponseValidator
        );
    }

    /**
     * Only onRequestSuccess is overridden here. It hands the returned beneficiary to
     * onExecutionServiceFinished.
     */
    private class EditServiceListener
            extends
            RequestManager.RequestListener<BeneficiaryResponseData> {
        @Override
        public void onRequestSuccess(BeneficiaryResponseData beneficiaryResponseData) {
            onExecutionServiceFinished(beneficiaryResponseData);
        }
    }
}
