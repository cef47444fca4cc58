/*
 * Lets the user pick a profile photo from the gallery or take one with the camera, shows it, and
 * on next saves and uploads it before the configuration screen moves on. Tapping the upload label
 * first checks read-storage permission, then opens a dialog whose positive button starts a gallery
 * pick and whose negative button starts the camera. onActivityResult decodes the chosen file into
 * _bitmap and records its _path. onReady writes that bitmap to the app's files directory and
 * uploads it, and ImageResponse either advances the screen or shows the error. Only _path is kept
 * across recreation; _bitmap is not.
 */
package pt.inm.bai.ui.fragments.userconfiguration;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.IOException;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.ui.fragments.base.UserConfigurationBaseFragment;
import pt.inm.bai.ui.screens.UserConfigurationScreen;
import pt.inm.bai.views.CustomTextView;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;

public class DefinePhotoScreenWithPhotoFragment extends UserConfigurationBaseFragment {

	/**
	 * These request codes tell camera results apart from gallery results in onActivityResult.
	 */
	private static final int CAPTURE_REQUEST_CODE = 100;
	private static final int GALLERY_REQUEST_CODE = 101;
	private static final String LOGIN_DATA = "LOGIN_DATA";
	private static final int REQUEST_CODE_PERMISSION_READ_STORAGE = 200;
	/**
	 * Combined with _tag into one dialog id, shared by the picker dialog and the error dialog,
	 * which the button callbacks compare against.
	 */
	private static final int UPLOAD_PHOTO_DIALOG = 1;
	/**
	 * Saved-state key for _path, written in onSaveInstanceState and read back in onCreate.
	 */
	private static final String BUNDLE_PATH = "::bundlePath::";

	@Bind(R.id.define_photo_screen_2_next)LinearLayout _buttonNext;
	@Bind(R.id.base_button_geral_text)CustomTextView _baseButtonGeral_text;
	@Bind(R.id.define_photo_screen_upload_photo_label)CustomTextView _buttonUpLoadPicture;
	@Bind(R.id.define_photo_screen_2_image)RoundedImageView _imageUser;
	@Bind(R.id.define_photo_screen_2_image_background)ImageView _imageBackground;
	@Bind(R.id.define_photo_screen_user_name)CustomTextView _userName;
	/**
	 * Absolute path of the chosen or captured image. For the camera it is set before the capture
	 * starts, because the camera writes into that file.
	 */
	private String _path;
	/**
	 * The scaled image to upload; it is not saved in state, so after recreation it is null and
	 * onReady skips the upload.
	 */
	private Bitmap _bitmap;
	private LoginResponseData _loginDataResponse;

	/**
	 * Puts the login data into the arguments, which onActivityCreated reads back; a fragment built
	 * any other way has no LOGIN_DATA.
	 */
	public static DefinePhotoScreenWithPhotoFragment newInstance(LoginResponseData loginDataResponse) {
		Bundle args = new Bundle();
		args.putParcelable(LOGIN_DATA, loginDataResponse);
		DefinePhotoScreenWithPhotoFragment fragment = new DefinePhotoScreenWithPhotoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceSate) {
		super.onActivityCreated(savedInstanceSate);
		_baseButtonGeral_text.setText(R.string.home_screen_next);
		_loginDataResponse = getArguments().getParcelable(LOGIN_DATA);
		_screen.hideToolbarBack();
		_buttonNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReady();
			}
		});

		_buttonUpLoadPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With read-storage already granted the dialog opens at once; otherwise it opens
				// from onRequestPermissionsResult once the grant arrives.
				if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
					callPictureDialog();
				} else {
					requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION_READ_STORAGE);
				}
			}
		});
		_userName.setText(_loginDataResponse.getCustomer().getName());
	}

	@Override
	protected String getWebRequestsContext() {
		return DefinePhotoScreenWithPhotoFragment.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the path of a capture that may still be in progress, so the camera result can
		// still be decoded.
		if(savedInstanceState != null)
			_path = savedInstanceState.getString(BUNDLE_PATH);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.define_photo_screen;
	}

	@Override
	protected String getAnalyticsScreenName() {
		return getStringFrom(R.string.analytics_migration_photo_screen);
	}

	@Override
	public int getTitle() {
		return R.string.definition_photo;
	}

	/**
	 * Skipping is allowed only until a photo result comes back; onActivityResult then calls
	 * setSkippable(false).
	 */
	@Override
	public boolean isSkippable() {
		return true;
	}

	@Override
	public void onReady() {
		// The preference gets _path first and is overwritten below with the stored copy's path
		// when an upload takes place.
		BaiApplication.getInstance().savedPreference(":USER_PICTURE_PATH:", _path);

		// With no path or no bitmap, there is nothing to upload and the flow moves straight on.
		if(_path != null && _bitmap != null) {
			final ImageResponse imageResponse = new ImageResponse();

			showLoader();

			if (_bitmap != null){

				// The upload always goes from a copy in the app's files directory, under the name
				// from getUserImageName, not from the picked file itself.
				final File bitmapFile = new File(BaiApplication.getInstance().getFilesDir(), BaiApplication.getInstance().getUserImageName());
				BaiApplication.getInstance().savedPreference(":USER_PICTURE_PATH:", bitmapFile.getAbsolutePath());
				// The upload starts inside the Runnable given to storeImage, after the file is
				// stored; one ImageResponse serves as both success and error listener.
				ImagesHelper.storeImage(_screen, _bitmap, bitmapFile, true, new Runnable() {
					@Override
					public void run() {
						WebRequestsContainer.getInstance().getMobileImageWebRequests().uploadPicture(_screen, bitmapFile.getAbsolutePath(), imageResponse, imageResponse);
					}
				});
			}
		}else{
			_screen.onNextCLick();
		}
	}

	@Override
	public void refreshView() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString(BUNDLE_PATH, _path);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed pick changes nothing, including whether the screen can be skipped.
		if (resultCode == Activity.RESULT_OK) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inDither = true;

			Bitmap bm = null;

			switch (requestCode) {
				case CAPTURE_REQUEST_CODE: {
					// The camera has already written to _path. The image is decoded at about the
					// image view's size and then passed to rotateBitmap with that same path.
					bm = ImagesHelper.decodeSampledBitmapFromFile(_path, _imageUser.getWidth(), _imageUser.getHeight());
					bm = ImagesHelper.rotateBitmap(bm, _path);
				}
				break;
				case GALLERY_REQUEST_CODE: {
					// The gallery file path is resolved from the returned intent. If it is null,
					// bm stays null and the error dialog is shown.
					String path = ImagesHelper.getPictureFromPath(data, getContext());
					if (path != null) {
						bm = ImagesHelper.rotateBitmap(ImagesHelper.decodeSampledBitmapFromFile(path, _imageUser.getWidth(), _imageUser.getHeight()), path);
						_path = path;
					}
				}
				break;
			}

			if(bm != null) {

				// Scaled by a factor of 0.5f before use, and this scaled bitmap is the one later
				// uploaded.
				bm = ImagesHelper.resizeBitmapToSize(bm, 0.5f);

				_imageUser.setImageBitmap(bm);

				// The name is drawn in white because it sits over the darkened photo background.
				_userName.setTextColor(ContextCompat.getColor(_screen, R.color.white));

				_imageBackground.setImageBitmap(bm);

				// MULTIPLY scales each colour channel by 180/255, about 0.71, so a white pixel at
				// 255 becomes 180 and the background is dimmed.
				_imageBackground.setColorFilter(Color.rgb(180, 180, 180), PorterDuff.Mode.MULTIPLY);

				_bitmap = bm;
			} else {
				String msg = getStringFrom(R.string.error_camera);
				String negativeButton = getStringFrom(R.string.ok);
				_screen.showConfirmationDialog(msg, msg != null ? msg.length() : 0, negativeButton, FormatterHelper.dialogId(_tag, UPLOAD_PHOTO_DIALOG), null, null, 0);
			}
			// Runs for any OK result, even one that failed to decode, so skipping is disabled from
			// then on.
			_screen.setSkippable(false);
		}
	}

	private void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = ImagesHelper.createPublicImageFile(getContext());
			} catch (IOException ex) {
				Log.e(_tag, ex.getMessage());
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				_path = photoFile.getAbsolutePath();
				// Wraps the file in a content URI under this FileProvider authority, so the camera
				// app can write to it through EXTRA_OUTPUT.
				Uri photoURI = FileProvider.getUriForFile(_screen, "ao.bai.https.provider", photoFile);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				startActivityForResult(takePictureIntent, CAPTURE_REQUEST_CODE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode){
			case REQUEST_CODE_PERMISSION_READ_STORAGE:{
				// An empty result array means the request was interrupted, and a denial is
				// ignored, so in both cases no dialog opens.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					callPictureDialog();
				}
				break;
			}
		}
	}

	private void callPictureDialog() {
		String title = getStringFrom(R.string.picture_dialog_picker);
		String positiveButton = getStringFrom(R.string.gallery);
		String negativeButton = getStringFrom(R.string.camera);
		// Gallery is the positive button and camera the negative one; the id ties the clicks back
		// to onPositiveButtonClick and onNegativeButtonClick.
		_screen.showConfirmationDialogCancel(
				title,
				0,
				positiveButton,
				negativeButton,
				0,
				FormatterHelper.dialogId(_tag, UPLOAD_PHOTO_DIALOG),
				null,
				_screen.getString(R.string.alert_warning),
				null,
				0,
				-1,
				true
		);
	}

	@Override
	public void onPositiveButtonClick(String id, Bundle extras) {
		// Opens the system picker over external media images, and its result comes back under
		// GALLERY_REQUEST_CODE.
		if (id.equals(FormatterHelper.dialogId(_tag, UPLOAD_PHOTO_DIALOG)))
			startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST_CODE);
	}

	@Override
	public void onNegativeButtonClick(String id, Bundle extras) {
		if (id.equals(FormatterHelper.dialogId(_tag, UPLOAD_PHOTO_DIALOG)))
			dispatchTakePictureIntent();
	}

	/**
	 * On success it moves the screen to the next step and then hides the loader. On error it hides
	 * the loader and shows the error's message in an alert.
	 */
	private class ImageResponse implements Response.Listener<String>, Response.ErrorListener {
		@Override
		public void onResponse(String response) {
			((UserConfigurationScreen)_screen).onNextCLick();
			dismissLoader();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoader();
			((UserConfigurationScreen)_screen).showAlertDialog(error.getMessage(), _screen.getString(R.string.ok),
					FormatterHelper.dialogId(getWebRequestsContext(), UPLOAD_PHOTO_DIALOG),((UserConfigurationScreen)_screen)
							.getString(R.string.app_name));
		}
	}
}
