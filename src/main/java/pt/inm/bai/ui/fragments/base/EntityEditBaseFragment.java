/*
 * Builds an editable form from two key-indexed maps supplied by a subclass, validates the typed
 * values and writes them back, and can let the user replace a profile picture from the camera or
 * gallery and upload it. onActivityCreated fetches the labels and Field objects, and fillFields
 * inflates one row per key found in both, registering a validator and the input layout under that
 * key. The toolbar check icon starts callEditService, which validates, copies the text into each
 * Field and hands the map to the subclass's callService. The same icon starts callPictureService
 * when a new picture was picked; it stores a temp file, uploads it, then stores the final file,
 * broadcasts and closes the screen. The subclass reports a finished edit through
 * onExecutionServiceFinished, which broadcasts the entity and closes the screen itself only when
 * no picture upload is pending.
 */
package pt.inm.bai.ui.fragments.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.AccountHelper;
import pt.inm.bai.helpers.DimensionsHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.validators.IValidator;
import pt.inm.bai.validators.TextInputValidator;
import pt.inm.bai.views.CustomEditText;
import pt.inm.bai.views.CustomTextInputLayout;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.webrequests.utils.DLog;

public abstract class EntityEditBaseFragment<E extends Parcelable>  extends ServiceBaseFragment {

    // region CONSTANTS
    public static final String BROADCAST_EXTRA_ENTITY = "_broadcastExtraEntity_";
    /**
     * Lets onActivityResult tell a camera result apart from a gallery result.
     */
    private static final int CAPTURE_REQUEST_CODE = 100;
    private static final int CHALLENGE_NOT_SUPPORTED = 1;
    /**
     * Gallery pick result; onActivityResult reads the chosen image's path from the returned
     * intent.
     */
    private static final int GALLERY_REQUEST_CODE = 101;
    private static final int REQUEST_CODE_CHALLENGE = 200;
    /**
     * Matched in onRequestPermissionsResult to reopen the picture dialog once storage read access
     * is granted.
     */
    private static final int REQUEST_CODE_PERMISSION_READ_STORAGE = 300;
    /**
     * Passed to FormatterHelper.dialogId to build the id of the error dialog shown when no picture
     * could be decoded.
     */
    private static final int UPLOAD_PHOTO_DIALOG = 1;
    // endregion

    // region VIEWS
    @Bind(R.id.profile_editpicture_layout_image)
    RoundedImageView mImageUser;
    /**
     * Receives one inflated row per field built in fillFields.
     */
    @Bind(R.id.profile_editpicture_layout_fieldscontainer)
    LinearLayout mFieldsContainer;
    /**
     * Hidden entirely when showPicture returns false.
     */
    @Bind(R.id.profile_editpicture_layout_layoutpicture)
    RelativeLayout mLayoutPicture;
    // endregion

    // region FIELDS
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Set only after a new picture has been decoded and shown. It gates the upload on save and
     * stops onExecutionServiceFinished from closing the screen before the upload ends.
     */
    private boolean mIsPictureChanged = false;
    /**
     * Labels and Field values share the same int keys. The subclass replaces both maps in
     * onActivityCreated, and only keys present in both get a row.
     */
    private SparseArray<String> mFieldsName = new SparseArray<String>();
    private SparseArray<Field> mFieldsValue = new SparseArray<Field>();
    /**
     * Validator per field key, filled by fillFields and read by callEditService.
     */
    private SparseArray<TextInputValidator> mFieldsValidators = new SparseArray<TextInputValidator>();
    /**
     * Input layout per field key. callEditService walks this map, so only rows that were actually
     * built are read back.
     */
    private SparseArray<CustomTextInputLayout> mFieldsView = new SparseArray<CustomTextInputLayout>();
    /**
     * Last decoded, rotated and halved picture. It is uploaded on save and recycled in onDestroy.
     */
    private Bitmap mPicture;
    /**
     * Pending upload request, kept so onDestroyView can cancel it.
     */
    private Request<?> _upLoadRequest;
    /**
     * File path of the camera output or of the gallery pick. The camera path is set before capture
     * starts, because the camera writes to it and onActivityResult needs it to decode.
     */
    private String mPath;
    // endregion

    // region LIFE CYCLE METHODS

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        // Tapping the picture opens the camera/gallery chooser, which first checks storage
        // permission.
        mImageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPictureDialog();
            }
        });
        // With no picture, the whole picture area is removed. Otherwise the subclass bitmap is
        // shown, or the default profile drawable if the subclass returns null.
        if (!showPicture()) {
            mLayoutPicture.setVisibility(View.GONE);
        } else {
            Bitmap picture = getPicture();
            if (picture == null) {
                mImageUser.setImageDrawable(ContextCompat.getDrawable(_screen, R.drawable.profile));
            } else {
                mImageUser.setImageBitmap(picture);
            }
        }

        // The subclass maps replace the empty defaults here, so fillFields and callEditService
        // work on subclass data. Neither may be null, since size() is called on both next.
        mFieldsName = getFieldsName();
        mFieldsValue = getFieldsValue();

        if (mFieldsValidators == null) {
            mFieldsValidators = new SparseArray<TextInputValidator>();
        }

        // A size mismatch is only logged. fillFields still skips labels with no value, and values
        // with no label get no row.
        if(mFieldsName.size() != mFieldsValue.size()) {
            DLog.e(getWebRequestsContext(), "Maps have different size");
        }
        fillFields();
    }


    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.profile_editpicture_layout;
    }

    // endregion

    // region PROTECTED METHODS
    protected abstract SparseArray<String> getFieldsName();


    /**
     * Field per key, holding the initial text, hint, input type and length limits. callEditService
     * writes the edited text back into these same objects before passing the map to callService.
     */
    protected abstract SparseArray<Field> getFieldsValue();

    /**
     * Controls both whether the inputs are enabled and whether saving runs callEditService.
     */
    protected abstract boolean getDataIsEditable();

    /**
     * Initial bitmap for the picture view; null shows the default profile image.
     */
    protected abstract Bitmap getPicture();

    /**
     * When false, the picture area is hidden and no upload runs on save.
     */
    protected abstract boolean showPicture();

    @Override
    public View getCustomToolbarPartialView() {
        // Supplies the toolbar's check icon, which acts as the save action for both fields and
        // picture.
        View view = _screen
                .getLayoutInflater()
                .inflate(R.layout.profile_options_edit_fragment_toolbar_partial_view, null);
        ImageView checkIcon = (ImageView) view
                .findViewById(R.id.profile_options_edit_fragment_toolbar_partial_view_check_icon);
        checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field save and picture upload run on their own paths. When both run, only the
                // picture upload success calls onBackPressed.
                if (getDataIsEditable()) {
                    callEditService();
                }
                // The upload runs only if a new picture was decoded since the screen opened.
                if (showPicture()) {
                    if (mIsPictureChanged) {
                        callPictureService();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Builds one row per label key in ascending key order, and registers a validator and the input
     * layout for each. A label without a Field is logged and skipped.
     */
    private void fillFields() {
        for (int i = 0; i < mFieldsName.size(); i++) {
            final int fieldKey = mFieldsName.keyAt(i);   //Key
            String key = mFieldsName.valueAt(i);       //Label
            Field field = mFieldsValue.get(fieldKey);   //Value
            if (field == null) {
                DLog.e(getWebRequestsContext(), "Map value doesn't have key=" + fieldKey);
            } else {
                LinearLayout rowView = (LinearLayout) _screen.
                        getLayoutInflater().inflate(R.layout.generic_row_view_edit_profile, null);
                LinearLayout.LayoutParams rowViewParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // 16dp is converted to pixels for the device density before being used as the top
                // margin between rows.
                rowViewParams.topMargin = (int) DimensionsHelper.convertDpToPixel(16, getContext());
                rowView.setLayoutParams(rowViewParams);
                CustomTextInputLayout keyView = (CustomTextInputLayout) rowView
                        .findViewById(R.id.generic_row_view_edit_profile_input);
                keyView.setHint(key);
                // SETUP INPUT TYPE
                final CustomEditText valueView = (CustomEditText) rowView
                        .findViewById(R.id.generic_row_view_edit_profile_edit);
                valueView.setTag(key);

                valueView.setHint(field.getHintValue());
                valueView.setText(field.getValue());
                // The digits listener sets its own input type. Resetting the raw type to
                // TYPE_CLASS_TEXT afterwards keeps the digit filter but shows a text keyboard.
                if(field.hasSpecificInputType()){
                    valueView.setInputType(InputType.TYPE_CLASS_PHONE);
                    valueView.setKeyListener(DigitsKeyListener.getInstance(field.getSpecificInputType()));
                    valueView.setRawInputType(InputType.TYPE_CLASS_TEXT);
                }
                valueView.setEnabled(getDataIsEditable());
                // A field's own input type, when set, is applied after the digits setup and
                // replaces the raw text type set above.
                if (field.getInputType() != Field.NO_INPUT_TYPE) {
                    valueView.setInputType(field.getInputType());
                }

                // KEY 2 HOLDS THE ACCOUNT / IBAN: FORCE UPPER CASE AND VALIDATE IT
                if(fieldKey == 2){
                    // This replaces any input type set above for this field.
                    valueView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    valueView.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable et) {
                            // Remove listener avoiding infinity loop
                            valueView.removeTextChangedListener(this);

                            String s = et.toString();
                            s = s.toUpperCase();
                            // The caret is moved to the end after setText, so typing continues
                            // after the last character.
                            valueView.setText(s);
                            valueView.setSelection(valueView.getText().length());

                            // Attach back the listener
                            valueView.addTextChangedListener(this);
                        }
                    });
                    valueView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            String s = valueView.getEditableText().toString();
                            // On any focus change, the account check runs on the view only when
                            // its text is blank.
                            if (s.trim().isEmpty() && fieldKey == 2) {
                                AccountHelper.isValidAccountOrIBAN(valueView);
                            }
                        }
                    });
                }

                // The required flag and length limits go to TextInputValidator. The isValid
                // override adds only the account/IBAN check for key 2 and returns true for every
                // other key.
                mFieldsValidators.put(fieldKey,
                        new TextInputValidator(keyView,
                                field.isRequired(),
                                field.getMaxLength(),
                                field.getMinLength()) {
                            @Override
                            protected boolean isValid(TextInputLayout input) {
                                if (fieldKey == 2) {
                                    return AccountHelper.isValidAccountOrIBAN(input.getEditText());
                                }
                                return true;
                            }
                        });

                // Tapping anywhere on the row focuses its text input.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        valueView.requestFocus();
                    }
                });
                // Only rows built here are registered, so callEditService reads back exactly these
                // fields.
                mFieldsView.put(fieldKey, keyView);
                mFieldsContainer.addView(rowView);
            }
        }
    }

    // CHOOSE PICTURE FROM CAMERA OR GALLERY
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chooser sheet is closed on any result, including cancelled ones and other request
        // codes.
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }

        // Only successful camera or gallery results are decoded.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == CAPTURE_REQUEST_CODE || requestCode == GALLERY_REQUEST_CODE)) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = false;
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmapOptions.inDither = true;

            switch (requestCode) {
                case CAPTURE_REQUEST_CODE:
                    // The camera wrote the full image to mPath. It is decoded, sampled toward the
                    // picture view's current size, then rotated by the helper using the same file.
                    mPicture = ImagesHelper.decodeSampledBitmapFromFile(mPath,
                            mImageUser.getWidth(), mImageUser.getHeight());
                    mPicture = ImagesHelper.rotateBitmap(mPicture,mPath);
                    break;
                case GALLERY_REQUEST_CODE:
                    // For the gallery, the path is resolved from the returned intent. A null path
                    // leaves mPicture as it was before.
                    mPath = ImagesHelper.getPictureFromPath(data,getContext());
                    if (mPath != null) {
                        mPicture = ImagesHelper.decodeSampledBitmapFromFile(mPath,
                                mImageUser.getWidth(), mImageUser.getHeight());
                        mPicture = ImagesHelper.rotateBitmap(mPicture,mPath);
                    }
                    break;
            }
            // If no bitmap is available, an error dialog is shown and mIsPictureChanged stays as
            // it was.
            if (mPicture != null) {
                // Downscale before showing and uploading
                mPicture = ImagesHelper.resizeBitmapToSize(mPicture, 0.5F);
                mImageUser.setImageBitmap(mPicture);
                mIsPictureChanged = true;
            } else {
                String errorMsg = getStringFrom(R.string.error_camera);
                String str_ok = getStringFrom(R.string.ok);
                ((Screen) getActivity()).showConfirmationDialog(errorMsg,
                14,
                str_ok,
                FormatterHelper.dialogId(getWebRequestsContext(), UPLOAD_PHOTO_DIALOG), null, null, 0);
            }
        }
    }

    /**
     * Starts the camera only if some app handles the capture intent and an output file could be
     * created. Otherwise nothing happens beyond a log line on an IO failure.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {

                photoFile = ImagesHelper.createPublicImageFile(getContext());
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(getTag(), ex.getMessage());
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // mPath is recorded before launching, so onActivityResult can decode the file the
                // camera writes.
                mPath = photoFile.getAbsolutePath();
                // The file is shared as a FileProvider content URI under the given authority, so
                // the camera app can write into it.
                Uri photoURI = FileProvider.getUriForFile(_screen,"ao.bai.https.provider",photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, CAPTURE_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Reopens the picture dialog once the storage permission is granted. A denial or an empty
        // result does nothing.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_READ_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPictureDialog();
                }
            }
        }
    }

    /**
     * Shows a bottom sheet offering camera, gallery or cancel, but only once storage read
     * permission is held. Otherwise hasPermissions starts the request, and
     * onRequestPermissionsResult calls back here.
     */
    private void callPictureDialog() {
        if (hasPermissions()) {
            // A new sheet is created on each call and stored so onActivityResult can dismiss it.
            mBottomSheetDialog = new BottomSheetDialog(_screen);
            View view = _screen.getLayoutInflater()
                    .inflate(R.layout.dialog_picture, null, false);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.show();

            CustomTextView cameraBottom = (CustomTextView) view.findViewById(R.id.dialog_picture_camera);
            cameraBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatchTakePictureIntent();
                }
            });

            CustomTextView galleryBottom = (CustomTextView) view.findViewById(R.id.dialog_picture_gallery);
            galleryBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery result returns to onActivityResult with GALLERY_REQUEST_CODE.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, GALLERY_REQUEST_CODE);

                }
            });

            CustomTextView cancelBottom = (CustomTextView) view.findViewById(R.id.dialog_picture_cancel);
            cancelBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns true only if read storage is already granted. Otherwise it requests the permission
     * as a side effect and returns false, so the caller stops and waits for the permission
     * callback.
     */
    private boolean hasPermissions() {
        boolean hasPermissions = false;
        int storagePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    _screen,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSION_READ_STORAGE);
        } else {
            hasPermissions = true;
        }
        return hasPermissions;
    }

    /**
     * Checks every built row and copies each text into its Field even after a failure, so every
     * validator runs before deciding. callService runs only when all validators pass.
     */
    private void callEditService() {
        boolean isValid = true;
        for (int i = 0; i < mFieldsView.size(); i++) {
            int fieldKey = mFieldsView.keyAt(i);
            Field field = mFieldsValue.get(fieldKey);
            CustomTextInputLayout customTextInputLayout = mFieldsView.valueAt(i);
            String value = customTextInputLayout.getEditText().getText().toString();
            IValidator validator = mFieldsValidators.get(fieldKey);
            if (validator != null) {
                // A passing validator has any earlier error cleared. A failing one only marks the
                // whole form invalid here.
                if (!validator.isValid()) {
                    isValid = false;
                } else {
                    validator.clearInputError();
                }
            }
            // field is looked up by the same key, and fillFields built a row only where that Field
            // exists.
            field.setValue(value);
        }
        if (isValid) {
            callService(mFieldsValue);
        }
    }

    /**
     * Receives the whole value map, including Fields that had no label and so were never edited.
     */
    protected abstract void callService(SparseArray<Field> fields);

    /**
     * Action of the local broadcast that carries the edited entity.
     */
    protected abstract String getBroadCastAction();

    /**
     * Action for the picture-changed broadcast; a null or empty value suppresses that broadcast.
     */
    protected abstract String getPictureBroadCastAction();

    protected void onExecutionServiceFinished(E entity) {
        // When tryShowChallengeScreen returns true, nothing else happens here. Otherwise the
        // entity is broadcast and the screen closes, unless a changed picture is being uploaded,
        // in which case the upload's success path closes it.
        if (!tryShowChallengeScreen()) {
            sendEntityEditedBroadcast(entity);
            if (!(showPicture() && mIsPictureChanged)) {
                _screen.onBackPressed();
            }
        }
    }

    protected void sendEntityEditedBroadcast(E entity) {
        // The entity goes in as a Parcelable extra under BROADCAST_EXTRA_ENTITY and is delivered
        // only inside this app's process.
        Intent intent = new Intent(getBroadCastAction());
        intent.putExtra(BROADCAST_EXTRA_ENTITY, entity);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }

    protected void sendPictureEditedBroadcast(String action) {
        // Sends a local broadcast with no extras.
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
    }

    /**
     * Writes the picture to a temp file and uploads that file. On success it writes the picture
     * again to the user image file, saves that path in preferences, broadcasts and closes the
     * screen. On failure the stored user image is put back in the view.
     */
    private void callPictureService() {
        showLoader();
        if (mPicture != null) {
            // Both files live in the app's private files directory. The final file is written only
            // after the server has accepted the upload.
            final File bitmapFile = new File(BaiApplication.getInstance().getFilesDir(),
                    BaiApplication.getInstance().getUserImageName());
            final File tempBitmapFile = new File(BaiApplication.getInstance().getFilesDir(),
                    BaiApplication.getInstance().getUserImageNameTemp());
            final ImageResponse imageResponse = new ImageResponse() {
                @Override
                public void onResponse(String response) {
                    // The image is stored before the preference update and the broadcast, so those
                    // run only once the new file is written.
                    ImagesHelper.storeImage(_screen, mPicture, bitmapFile, true,
                            new Runnable() {
                                @Override
                                public void run() {
                                    BaiApplication.getInstance()
                                            .savedPreference(":USER_PICTURE_PATH:",
                                                    bitmapFile.getAbsolutePath());
                                    sendImageUploadedBroadcast();
                                }
                            });
                }
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // super dismisses the loader and shows the failure alert before the old image
                    // is restored.
                    super.onErrorResponse(volleyError);
                    // RESTORE PROFILE IMAGE IF UPLOAD FAILS
                    Bitmap userBitmap = ImagesHelper.getUserBitmapFromFile();
                    if(userBitmap != null){
                        mImageUser.setImageBitmap(userBitmap);
                    }
                }
            };
            // The upload starts only in the store callback, after the temp file has been written.
            ImagesHelper.storeImage(_screen, mPicture, tempBitmapFile, true,
                    new Runnable() {
                        @Override
                        public void run() {
                            // imageResponse acts as both the success and the error listener. The
                            // request is kept so onDestroyView can cancel it.
                            _upLoadRequest = WebRequestsContainer.getInstance().getMobileImageWebRequests().uploadPicture(
                                    _screen,
                                    tempBitmapFile.getAbsolutePath(),
                                    imageResponse, imageResponse);
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroyView() {
        // Volley delivers no response for a cancelled request, so the callbacks above won't touch
        // views after they are released.
        if (_upLoadRequest != null) {
            DLog.v(_tag, "cancel upload new photo");
            _upLoadRequest.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap's memory is released and the reference dropped once the fragment is
        // destroyed.
        if(mPicture !=null){
            mPicture.recycle();
            mPicture =null;
        }
    }

    // endregion

    // region INNER CLASSES
    public class Field {

        /**
         * Defaults are a maximum length of 500, a minimum of -1, not required, editable and no
         * input type.
         */
        private int maxLength = NO_MAX_LENGTH;
        private int minLength = NO_MIN_LENGTH;
        private boolean isRequired = false;
        private boolean isEditable = true;
        private String hintValue;
        private String value;
        private String requiredMessage;
        private String specificInputType;

        /**
         * Sentinel telling fillFields to keep the default or digits input type instead of calling
         * setInputType.
         */
        public static final int NO_INPUT_TYPE = -1;
        private int inputType = NO_INPUT_TYPE;
        /**
         * A default maximum of 500 is still passed to the validator.
         */
        public static final int NO_MAX_LENGTH = 500;
        public static final int NO_MIN_LENGTH = -1;
        /**
         * Stored here only; fillFields enables the inputs from getDataIsEditable.
         */
        public void setEditable(boolean editable) {
            isEditable = editable;
        }

        public boolean isEditable() {
            return isEditable;
        }

        public String getHintValue() {
            return hintValue;
        }

        public void setHintValue(String hint) {
            this.hintValue = hint;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getInputType() {
            return inputType;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public boolean isRequired() {
            return isRequired;
        }

        public void setRequired(boolean required) {
            isRequired = required;
        }

        public String getRequiredMessage() {
            return requiredMessage;
        }

        public void setRequiredMessage(String requiredMessage) {
            this.requiredMessage = requiredMessage;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        public int getMinLength() {
            return minLength;
        }

        public void setMinLength(int minLength) {
            this.minLength = minLength;
        }

        public String getSpecificInputType() {
            return specificInputType;
        }

        /**
         * A non-null value turns on the digits key listener in fillFields, and its characters are
         * the only ones accepted.
         */
        public void setSpecificInputType(String specificInputType) {
            this.specificInputType = specificInputType;
        }

        public boolean hasSpecificInputType() {
            return specificInputType != null;
        }
    }

    /**
     * Base listener for the upload; callPictureService overrides both methods. The error path here
     * dismisses the loader and shows the failure alert.
     */
    private class ImageResponse implements Response.Listener<String>, Response.ErrorListener {
        @Override
        public void onResponse(String response) {
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            dismissLoader();
            _screen.showDefaultAlertDialog(
                    getString(R.string.fail_upload_profile_photo), getString(R.string.operation_state_warning),
                    false);
        }

        /**
         * Sends the picture broadcast only when the subclass gives a non-empty action, then
         * dismisses the loader and closes the screen. This is the close that
         * onExecutionServiceFinished skips while an upload is pending.
         */
        public void sendImageUploadedBroadcast() {
            String action = getPictureBroadCastAction();
            if (!TextUtils.isEmpty(action)) {
                sendPictureEditedBroadcast(action);
            }
            dismissLoader();
            _screen.onBackPressed();
        }
    }
}
