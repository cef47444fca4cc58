/*
 * Sets up process-wide services when the app starts, then acts as a shared singleton reachable
 * through getInstance once onCreate has run. onCreate wires crash reporting, the web request layer
 * and its endpoints, two fonts, default preferences and a one-time wipe of a legacy preferences
 * file. Two countdown timers hold the shared session state: a session timer that marks the session
 * expired and sends a local ::SESSION_EXPIRED:: broadcast, and a 60-second background timer. The
 * background timer starts when the last screen stops and is checked on resume to open PIN
 * validation. It also wraps preference reads and writes and keeps in-memory UI selections.
 */
package pt.inm.bai.applications;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.cache.plus.SimpleImageLoader;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DeviceHelper;
import pt.inm.bai.http.validators.BaiHandleRequestCallbacks;
import pt.inm.bai.http.validators.BaiHandleRequestError;
import pt.inm.bai.http.validators.BaiResponseValidator;
import pt.inm.bai.ui.screens.ValidatePinScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.inmhockeykit.android.HockeyKit;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.utils.DLog;

public class BaiApplication extends Application {
	private final static String TAG = BaiApplication.class.getSimpleName();

	/**
	 * With DefaultRetryPolicy, a max retry count of 0 means each request is sent once and fails
	 * after the 60-second timeout with no second attempt.
	 */
	private static final int MAX_NUM_OF_REQUESTS_RETRY = 0;
	private static final int REQUESTS_TIMEOUT = 60 * 1000;// 60 secs

	private static BaiApplication instance;

	public static Typeface OPENSANS_BOLD;
	public static Typeface OPENSANS_SEMIBOLD;
	public static int UNKNOWN_COMPANY_POSITION = -1;

	private CountDownTimer _sessionTimeOutTimer;
	/**
	 * Set true when the session timer finishes or is deactivated, and back to false whenever one
	 * is started; it is also false before the first timer exists.
	 */
	private boolean _isSessionExpired;

	private CountDownTimer _backgroundTimer;
	private final int BACKGROUND_TIME = 60000;
	/**
	 * Set by the background timer's onFinish and consumed by onActivityResume, which clears it
	 * when it opens the PIN screen.
	 */
	private boolean _backgroundTimeExpired;
	private boolean _canStartTimer = true;

	private static SharedPreferences _preferences;
	private static SharedPreferences.Editor _editor;
	private int _itemState = UNKNOWN_COMPANY_POSITION;
	private int _idColor = 0;

	private SimpleImageLoader simpleImageLoader;

	private final String _userImageName = "user_image";
	private final String _userImageNameTemp = "user_image_temp";

	private boolean isHasInDegradedMode;

	public static BaiApplication getInstance() {
		return instance;
	}

	/**
	 * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
	 * by everything that follows.
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		instance = this;

		simpleImageLoader = new SimpleImageLoader(this);

		initWebRequests();
		initTypefaces();
		// Preferences must be initialised before tryDeleteOldPreferences, which reads _preferences
		// and would otherwise hit a null field.
		initSharedPreferences();
		tryDeleteOldPreferences();

		HockeyKit.init(getApplicationContext(), getString(R.string.app_name), getString(R.string.hockey_url), false);
		setupBackgroundTimer();
	}

	private void tryDeleteOldPreferences() {
		// A flag in the default preferences limits the legacy wipe to the first launch that
		// reaches it. commit writes synchronously, so the flag is stored before onCreate
		// continues.
		boolean oldPreferencesWasDeleted = _preferences.getBoolean("::OLD_PREFERENCES_DELETED_KEY_ID::", false);

		if (!oldPreferencesWasDeleted) {
			SharedPreferences oldPreferences = getSharedPreferences("INM_Angola_User_Settings",
					Context.MODE_PRIVATE);
			oldPreferences.edit().clear().commit();

			_preferences.edit().putBoolean("::OLD_PREFERENCES_DELETED_KEY_ID::", true).commit();
		}
	}

	private Tracker _tracker;

	public Tracker getDefaultTracker() {
		if (_tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			_tracker = analytics.newTracker(R.xml.global_tracker);
		}
		return _tracker;
	}

	private void initSharedPreferences() {
		_preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	private void initWebRequests() {
		VolleyLog.DEBUG = false;

		// Uses a 60000 ms timeout and 0 retries; the multiplier of 1.0 would keep the timeout
		// unchanged even if retries were allowed.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(REQUESTS_TIMEOUT, MAX_NUM_OF_REQUESTS_RETRY, 1.0f);
		RequestManager.init(BaiResponseValidator.getInstance(), BaiHandleRequestError.getInstance(),
				BaiHandleRequestCallbacks.getInstance(), retryPolicy, this, false, null);

		// The 'T' and 'Z' are quoted, so both are matched as literal characters rather than parsed
		// as a time zone.
		RequestManager.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

		String authEndPoint = getString(R.string.endpoint) + getString(R.string.endpoint_end);
		String nonAuthEndPoint = getString(R.string.endpoint) + getString(R.string.non_auth_endpoint_end);
		String geoFindEndpoint = getString(R.string.geo_find_endpoint);

		// The last argument is a contains check on two fixed literals, which evaluates to false.
		WebRequestsContainer.init(authEndPoint, nonAuthEndPoint, geoFindEndpoint, DeviceHelper.getAppVersionName(),
				"prd-store".contains("fixtures"));
	}

	private void initTypefaces() {
		AssetManager assets = getAssets();
		OPENSANS_BOLD = Typeface.createFromAsset(assets, "fonts/OpenSans-Bold.ttf");
		OPENSANS_SEMIBOLD = Typeface.createFromAsset(assets, "fonts/OpenSans-Semibold.ttf");
	}

	/**
	 * The PIN screen opens only if the session is still live, the background timer has finished
	 * and the caller allows it. Clearing the flag first means only one resume opens it. The
	 * background countdown is cancelled on every resume, so coming back within 60 seconds leaves
	 * the flag false.
	 */
	public void onActivityResume(Screen screen, boolean canShowValidaPin) {
		if (!_isSessionExpired) {
			if (_backgroundTimeExpired && canShowValidaPin) {
				_backgroundTimeExpired = false;
				screen.startActivity(new Intent(screen, ValidatePinScreen.class));
			}
		}

		if (_backgroundTimer != null) {
			_backgroundTimer.cancel();
		}
	}

	private void startSessionTimer(long startTime) {
		// Does nothing when a timer already exists, which is why restartSessionTimer nulls the
		// field before calling it.
		if (_sessionTimeOutTimer == null) {
			_isSessionExpired = false;
			_sessionTimeOutTimer = new CountDownTimer(startTime, 1000) {

				public void onTick(long millisUntilFinished) {

				}

				// Marks the session expired and notifies local listeners. deactivateSessionTimer
				// then drops the reference, so the next startOrRestartSessionTimer builds a new
				// timer.
				public void onFinish() {
					DLog.d(TAG, "Session Timer finished");
					_isSessionExpired = true;

					Intent intent = new Intent("::SESSION_EXPIRED::");
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

					deactivateSessionTimer();
				}
			}.start();
		}
	}

	/**
	 * Sets the expired flag even when the countdown has not finished, and does nothing when no
	 * timer exists.
	 */
	public void deactivateSessionTimer() {
		if (_sessionTimeOutTimer != null) {
			DLog.d(Screen.class.getSimpleName(), " Session Timer deactivated");
			_isSessionExpired = true;
			_sessionTimeOutTimer.cancel();
			_sessionTimeOutTimer = null;
		}
	}

	private void restartSessionTimer(long startTime) {
		if (_sessionTimeOutTimer != null) {
			DLog.d(TAG, "Session Timer restarted");
			_sessionTimeOutTimer.cancel();
			_sessionTimeOutTimer = null;
			_isSessionExpired = false;
			startSessionTimer(startTime);
		}
	}

	/**
	 * startTime is in seconds, so 300 becomes 300000 ms. With no timer a new one starts; otherwise
	 * the running one is replaced with one of the new duration.
	 */
	public void startOrRestartSessionTimer(int startTime) {
		long timeInLong = secondsToMillis(startTime);

		if (_sessionTimeOutTimer == null) {
			DLog.d(TAG, "Session Timer started");
			startSessionTimer(timeInLong);
		} else {
			restartSessionTimer(timeInLong);
		}
	}

	public long secondsToMillis(int sec) {
		// The long literal keeps the product in long: 3000000 seconds gives 3000000000 ms, above
		// the int maximum of 2147483647.
		long millis = sec * 1000L;
		DLog.d(TAG, "Session will expire in: sec:" + sec + "  long:" + millis);
		return millis;
	}

	public boolean isSessionExpired() {
		return _isSessionExpired;
	}

	public void onActivityStop(Screen screen, boolean canShowValidPin) {
		if (_canStartTimer && canShowValidPin && screen.getScreensAliveNumber() == 1 && _backgroundTimer != null) {
			// The last alive screen is stopping: start counting time spent in background
			_backgroundTimeExpired = false;
			_backgroundTimer.start();
		}
	}

	private void setupBackgroundTimer() {
		// Built once and reused: onActivityStop starts it, onActivityResume cancels it, and onTick
		// only logs the remaining seconds.
		_backgroundTimer = new CountDownTimer(BACKGROUND_TIME, 1000) {

			public void onTick(long millisUntilFinished) {
				DLog.d("TIMER", "sec to finish:" + millisUntilFinished / 1000);
			}

			public void onFinish() {
				DLog.d("TIMER", "Finish!");
				_backgroundTimeExpired = true;
			}
		};
	}

	public void setCanStartTimer(boolean canStartTimer) {
		_canStartTimer = canStartTimer;
	}

	/**
	 * Clears only the flag; a countdown that is still running can set it again when it finishes.
	 */
	public void resetBackgroundTimer() {
		_backgroundTimeExpired = false;
	}

	/**
	 * A null key is logged and ignored. commit writes synchronously, and a false result, meaning
	 * the write failed, is only logged. The int and long overloads below follow the same steps.
	 */
	public void savedPreference(String key, String value) {
		if (key == null) {
			DLog.e(TAG, "calling savePreference (String value) with key == null");
		} else {
			_editor = _preferences.edit();
			_editor.putString(key, value);

			boolean preferenceSaved = _editor.commit();

			if (!preferenceSaved) {
				DLog.e(TAG, "preference not saved! key = " + key);
			}
		}
	}

	public void savedPreference(String key, int value) {
		if (key == null) {
			DLog.e(TAG, "calling savePreference (String value) with key == null");
		} else {
			_editor = _preferences.edit();
			_editor.putInt(key, value);

			boolean preferenceSaved = _editor.commit();

			if (!preferenceSaved) {
				DLog.e(TAG, "preference not saved! key = " + key);
			}
		}
	}

	public void savedPreference(String key, long value) {
		if (key == null) {
			DLog.e(TAG, "calling savePreference (String value) with key == null");
		} else {
			_editor = _preferences.edit();
			_editor.putLong(key, value);

			boolean preferenceSaved = _editor.commit();

			if (!preferenceSaved) {
				DLog.e(TAG, "preference not saved! key = " + key);
			}
		}
	}

	public String getStringPreference(String key) {
		return _preferences.getString(key, null);
	}

	/**
	 * Missing keys read as 0 here and in getLongPreference, so a stored 0 cannot be told apart
	 * from an absent value.
	 */
	public int getIntPreference(String key) {
		return _preferences.getInt(key, 0);
	}

	public long getLongPreference(String key) {
		return _preferences.getLong(key, 0);
	}

	public String getStringPreference(String key, String defaultKey) {
		return _preferences.getString(key, defaultKey);
	}

	/**
	 * True whenever the token key holds a string, an empty one included; cleanUserToken removes
	 * the key, so this then returns false.
	 */
	public boolean hasToken() {
		Boolean aux = getStringPreference("::USER_TOKEN_KEY_ID::") != null;
		DLog.v("hasToken", String.valueOf(aux));

		return aux;
	}

	public void cleanUserToken() {
		_preferences.edit().remove("::USER_TOKEN_KEY_ID::").commit();
	}

	public SimpleImageLoader getImageLoader() {
		return simpleImageLoader;
	}

	/**
	 * Position and color live only in memory, so a new process starts again at
	 * UNKNOWN_COMPANY_POSITION and color 0.
	 */
	public void setCompanySelected(int itemStatePosition, int idColor) {
		this._itemState = itemStatePosition;
		this._idColor = idColor;
	}

	public int getIdColor() {
		return _idColor;
	}

	public int getLastItemStateSelected() {
		return _itemState;
	}

	public String getDefaultCurrency() {
		return getString(R.string.currency_AKZ);
	}

	/**
	 * Changes only the position; the color set through setCompanySelected is kept.
	 */
	public void setDefaultSelectedCompanyPosition(int position) {
		_itemState = position;
	}

	public String getUserImageName() {
		return _userImageName;
	}

	public String getUserImageNameTemp() {
		return _userImageNameTemp;
	}

	public boolean isHasInDegradedMode() {
		return isHasInDegradedMode;
	}

	public void setHasInDegradedMode(boolean hasInDegradedMode) {
		isHasInDegradedMode = hasInDegradedMode;
	}
}
