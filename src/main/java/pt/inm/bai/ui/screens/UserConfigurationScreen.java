/*
 * Activity that runs a step-by-step setup flow: step numbers 1 to 4 map to fragment tags in a
 * shared static table, and initFragments prepares the instances for the steps in use, which differ
 * for migration and non-migration. nextFragment and previousFragment move between steps by showing
 * or adding the target fragment and hiding the current one, then update the skip view and the
 * toolbar title from the target. Moving past the last prepared step opens ContactCenterScreen, and
 * going back from the first step closes the screen. Dialog button callbacks go to the current
 * step's fragment before the base handling.
 */
package pt.inm.bai.ui.screens;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.HashMap;

import pt.inm.bai.R;
import pt.inm.bai.helpers.KeyboardHelper;
import pt.inm.bai.ui.fragments.MigrationFragment;
import pt.inm.bai.ui.fragments.TermsAndConditionsFragment;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.bai.ui.fragments.base.UserConfigurationBaseFragment;
import pt.inm.bai.ui.fragments.userconfiguration.DefinePasswordFragment;
import pt.inm.bai.ui.fragments.userconfiguration.DefinePhotoScreenWithPhotoFragment;
import pt.inm.bai.ui.screens.base.ExecuteRequestScreen;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;
import pt.inm.webrequests.utils.DLog;

public class UserConfigurationScreen extends ExecuteRequestScreen {
    // Bundles
    public static final String ARG_IS_MIGRATION = ":ARG_IS_MIGRATION:";
    public static final String ARG_AUTH_TOKEN = ":argAuthToken:";
    public static final String ARG_PASSWORD = "ARG_PASSWORD";
    /**
     * The current step index and auth token are saved under these keys in onSaveInstanceState.
     */
    private static final String BUNDLE_CURRENT_FRAGMENT = "::bundleCurrentFragment::";
    private static final String BUNDLE_AUTH_TOKEN = "::bundleAuthToken::";
    // Variables
    public static final boolean IS_MIGRATION = true;
    public static final boolean IS_NOT_MIGRATION = false;
    /**
     * Static and filled once in the static block, so all instances share the same step-to-tag
     * table.
     */
    private static SparseArray<String> _fragmentsList = new SparseArray<>();

    private LoginResponseData _loginDataResponse;
    /**
     * Current step number; it stays 0 until the first nextFragment, and index 0 has no tag, so
     * nothing is hidden on the first step.
     */
    private int _currentFragment;
    private String _authToken;
    private String _oldPassword;
    private Boolean _isMigration;
    /**
     * Fragment instances keyed by tag; only steps present here can be shown, and its size marks
     * where the flow ends.
     */
    private HashMap<String, UserConfigurationBaseFragment> _fragmentsInstanceList = new HashMap<>();

    // Screen
    @Bind(R.id.user_configuration_screen_view_skip)
    RelativeLayout _viewSkip;
    @Bind(R.id.user_configuration_screen_toolbar)
    Toolbar _toolbar;

    public static final int FRAGMENT_TERMS_AND_CONDITIONS = 1;
    public static final String FRAGMENT_TERMS_AND_CONDITIONS_TAG = "FRAGMENT_TERMS_AND_CONDITIONS_TAG";
    public static final int FRAGMENT_MIGRATION = 2;
    public static final String FRAGMENT_MIGRATION_TAG = "FRAGMENT_MIGRATION_TAG";
    public static final int FRAGMENT_PASSWORD = 3;
    public static final String FRAGMENT_PASSWORD_TAG = "FRAGMENT_PASSWORD_TAG";
    public static final int FRAGMENT_PICTURE = 4;
    public static final String FRAGMENT_PICTURE_TAG = "FRAGMENT_PICTURE_TAG";

    static {
        _fragmentsList.put(FRAGMENT_TERMS_AND_CONDITIONS, FRAGMENT_TERMS_AND_CONDITIONS_TAG);
        _fragmentsList.put(FRAGMENT_MIGRATION, FRAGMENT_MIGRATION_TAG);
        _fragmentsList.put(FRAGMENT_PASSWORD, FRAGMENT_PASSWORD_TAG);
        _fragmentsList.put(FRAGMENT_PICTURE, FRAGMENT_PICTURE_TAG);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(BUNDLE_CURRENT_FRAGMENT, _currentFragment);
        outState.putString(BUNDLE_AUTH_TOKEN, _authToken);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Integer startFragment;

        Intent intent = getIntent();
        _loginDataResponse = intent.getParcelableExtra("LOGIN_DATA_ARG");
        // A missing extra counts as migration, since the default is IS_MIGRATION.
        _isMigration = intent.getBooleanExtra(ARG_IS_MIGRATION, IS_MIGRATION);

        // Non-migration starts directly at the password step with the old password from the
        // intent. Migration restores the saved step after recreation, and otherwise starts at
        // terms and conditions with the token from the intent.
        if (!_isMigration) {
            startFragment = FRAGMENT_PASSWORD;
            _oldPassword = intent.getStringExtra(ARG_PASSWORD);
        } else {
            if (savedInstanceState != null) {
                startFragment = savedInstanceState.getInt(BUNDLE_CURRENT_FRAGMENT);
            } else {
                startFragment = FRAGMENT_TERMS_AND_CONDITIONS;
                _authToken = intent.getStringExtra(ARG_AUTH_TOKEN);
            }
        }

        initToolbar();
        // initFragments must run before nextFragment, which looks up instances by tag.
        initFragments();
        addListeners();
        nextFragment(startFragment);
    }

    @Override
    protected int doGetLayoutRsc() {
        return R.layout.user_configuration_screen;
    }

    @Override
    protected String getWebRequestContext() {
        return _tag;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored on the picture step; on the other steps it moves one step back.
        if (_currentFragment != FRAGMENT_PICTURE) {
            previousFragment();
        }
    }

    @Override
    protected boolean canStartBackgroundTimer() {
        return false;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    /** Init Methods **/
    private void initToolbar() {
        Drawable myIcon = ContextCompat.getDrawable(this, R.drawable.arrow_back);
        // The back arrow is tinted with solid black using MULTIPLY mode before it is set as the
        // navigation icon.
        myIcon.setColorFilter(ContextCompat.getColor(this, R.color.solid_black), PorterDuff.Mode.MULTIPLY);

        _toolbar.setNavigationIcon(myIcon);

        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            previousFragment();
            }
        });
    }

    public void hideToolbarBack() {
        // With a null icon the toolbar has no navigation button to tap, so the listener from
        // initToolbar cannot fire.
        _toolbar.setNavigationIcon(null);
    }

    private void initFragments() {
        if (!_isMigration) {
            // Non-migration prepares only the password step, so the flow ends after it.
            _fragmentsInstanceList.put(UserConfigurationScreen.FRAGMENT_PASSWORD_TAG, DefinePasswordFragment.newInstance(_oldPassword));
        } else {
            _fragmentsInstanceList.put(UserConfigurationScreen.FRAGMENT_TERMS_AND_CONDITIONS_TAG, TermsAndConditionsFragment.newInstance());
            _fragmentsInstanceList.put(UserConfigurationScreen.FRAGMENT_PASSWORD_TAG, DefinePasswordFragment.newInstance());
            _fragmentsInstanceList.put(UserConfigurationScreen.FRAGMENT_PICTURE_TAG, DefinePhotoScreenWithPhotoFragment.newInstance(_loginDataResponse));
            _fragmentsInstanceList.put(UserConfigurationScreen.FRAGMENT_MIGRATION_TAG, MigrationFragment.newInstance(_loginDataResponse));
        }
    }

    private void addListeners() {
        _viewSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip advances to the next step exactly like the next callback, without hiding
                // the keyboard.
                nextFragment(null);
            }
        });
    }

    /** Logic **/
    private void nextFragment(@Nullable Integer fragmentIndex) {
        String fragmentToShowTAG, fragmentToHideTAG;

        // A null index means the step after the current one.
        if (fragmentIndex == null) {
            fragmentIndex = _currentFragment + 1;
        }

        fragmentToShowTAG = _fragmentsList.get(fragmentIndex);
        fragmentToHideTAG = _fragmentsList.get(_currentFragment);

        // Example, non-migration: from step 3, the next index is 4; the tag exists, but no
        // instance is prepared, so the else branch runs, and since 4 is greater than the map size
        // 1 the flow opens the contact center. Migration ends the same way at index 5, which has
        // no tag and is greater than 4.
        if (fragmentToShowTAG != null && _fragmentsInstanceList.get(fragmentToShowTAG) != null) {
            UserConfigurationBaseFragment fragmentToShowInstance = _fragmentsInstanceList.get(fragmentToShowTAG);
            // When the target is already the current step, no transaction runs, but the index,
            // skip view and title below are still updated.
            if (!fragmentToShowTAG.equals(fragmentToHideTAG)) {
                UserConfigurationBaseFragment fragmentToShow = (UserConfigurationBaseFragment)getSupportFragmentManager().findFragmentByTag(fragmentToShowTAG);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                // The slide animation is set only when the manager reports a fragment list.
                if (getSupportFragmentManager().getFragments() != null) {
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                }

                // Fragment was already opened
                if (fragmentToShow != null) {
                    // Reusing the fragment found by tag keeps the copy already in the manager,
                    // such as one restored after recreation, instead of adding the prepared
                    // instance a second time.
                    fragmentToShow.refreshView();
                    fragmentTransaction.show(fragmentToShow);
                } else {
                    fragmentTransaction.add(R.id.user_configuration_screen_framelayout, fragmentToShowInstance, fragmentToShowTAG);
                }

                if (fragmentToHideTAG != null) {
                    UserConfigurationBaseFragment fragmentToHide = (UserConfigurationBaseFragment)getSupportFragmentManager().findFragmentByTag(fragmentToHideTAG);
                    if (fragmentToHide != null) {
                        fragmentTransaction.hide(fragmentToHide);
                    }
                }

                // While in background the transaction is not committed, but the step index and
                // views below are still updated.
                if (!_isInBackground) {
                    fragmentTransaction.commit();
                }
            }

            _currentFragment = fragmentIndex;
            // The skip view and title come from the prepared instance, not from the fragment found
            // in the manager.
            _viewSkip.setVisibility(fragmentToShowInstance.isSkippable() ? View.VISIBLE : View.GONE);
            _toolbar.setTitle(fragmentToShowInstance.getTitle());
        } else {
            if (fragmentIndex > _fragmentsInstanceList.size()) {
                goToContactCenter();
            } else {
                // An index within the map size that has no prepared instance, such as 2 in the
                // non-migration flow, is only logged.
                DLog.e(_tag, "Fragment List doesn't contains fragment with index " + fragmentIndex);
            }
        }
    }

    /**
     * Navigates to Contact Center Screen
     */
    public void goToContactCenter() {
        Intent intent = new Intent(this, ContactCenterScreen.class);
        // The login response read at initialization is passed on to the contact center, and this
        // screen is then finished.
        intent.putExtra("LOGIN_RESPONSE_DATA", _loginDataResponse);
        startActivity(intent);
        finish();
    }

    private void previousFragment() {
        String fragmentToHideTAG, fragmentToShowTAG;
        int previousFragmentIndex;

        // Example, non-migration: from step 3 the previous index is 2, the migration tag, whose
        // fragment was never added, so fragmentToShow is null and the screen finishes.
        previousFragmentIndex = _currentFragment - 1;

        fragmentToShowTAG = _fragmentsList.get(previousFragmentIndex);
        fragmentToHideTAG = _fragmentsList.get(_currentFragment);

        UserConfigurationBaseFragment fragmentToHide = (UserConfigurationBaseFragment)getSupportFragmentManager().findFragmentByTag(fragmentToHideTAG);
        UserConfigurationBaseFragment fragmentToShow = (UserConfigurationBaseFragment)getSupportFragmentManager().findFragmentByTag(fragmentToShowTAG);

        // The screen also finishes when the current step's fragment is not found in the manager.
        if (fragmentToHideTAG != null && fragmentToShow != null) {
            if (fragmentToHide == null) {
                finish();
            } else {
                if (!fragmentToShowTAG.equals(fragmentToHideTAG)) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left,
                            R.anim.slide_out_right);

                    fragmentTransaction.show(fragmentToShow);
                    fragmentTransaction.hide(fragmentToHide);

                    // The commit is skipped when the app is in background, but the refresh, index,
                    // skip view and title are still updated.
                    if (!isAppInBackground()) {
                        fragmentTransaction.commit();
                    }
                }
                fragmentToShow.refreshView();
                _currentFragment = previousFragmentIndex;
                _viewSkip.setVisibility(fragmentToShow.isSkippable() ? View.VISIBLE : View.GONE);
                _toolbar.setTitle(fragmentToShow.getTitle());
            }
        } else {
            finish();
        }
    }

    /** Callbacks **/
    public void onNextCLick() {
        // The keyboard is hidden before moving on, so it does not stay open over the next step.
        KeyboardHelper.hideKeyboard(this, getWindow().getDecorView());

        nextFragment(null);
    }

    /**
     * Returns the fragment registered under the current step's tag, or null when that step has not
     * been added yet.
     */
    private BaseFragment getCurrentFragment() {
        String fragmentTAG;
        BaseFragment fragmentOutput;

        fragmentTAG = _fragmentsList.get(_currentFragment);

        fragmentOutput = (BaseFragment)getSupportFragmentManager().findFragmentByTag(fragmentTAG);

        return fragmentOutput;
    }

    @Override
    public void onPositiveButtonClick(String alertTag, Bundle info) {
        // The current step's fragment handles the dialog result before the base handling runs.
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment != null) {
            baseFragment.onPositiveButtonClick(alertTag, info);
        }

        super.onPositiveButtonClick(alertTag, info);
    }

    @Override
    public void onNegativeButtonClick(String alertTag, Bundle info) {
        BaseFragment baseFragment = getCurrentFragment();

        if (baseFragment != null) {
            baseFragment.onNegativeButtonClick(alertTag, info);
        }

        super.onNegativeButtonClick(alertTag, info);
    }

    /**
     * Lets a step override the skip visibility that nextFragment or previousFragment set from
     * isSkippable.
     */
    public void setSkippable(boolean state) {
        if(state){
            _viewSkip.setVisibility(View.VISIBLE);
        } else {
            _viewSkip.setVisibility(View.GONE);
        }
    }
}
