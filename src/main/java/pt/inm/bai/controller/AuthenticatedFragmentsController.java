/*
 * Keeps a two-level navigation stack of fragments in a single container. A first-level fragment
 * replaces the container content, while second-level fragments are added on top with the previous
 * top hidden. The stack is recorded in onFragmentCreated rather than in addFragment, so each added
 * fragment has to report back once it is created. A back press pops the top second-level fragment
 * and shows the one below it, or the first-level fragment. Transactions are committed only while
 * the screen is in the foreground, and an add requested in the background is retried from
 * onResume.
 */
package pt.inm.bai.controller;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class AuthenticatedFragmentsController extends BaseController<AuthenticatedMainScreen> {

    private static final int FRAGMENTS_CONTAINER = R.id.main_screen_drawer_content_frame;

    /**
     * Second-level fragments in the order they were created; the last entry is the one on top.
     */
    private List<AuthenticatedBaseFragment> _secondLevelFragmentsContainer;
    private AuthenticatedBaseFragment _currentFirstLevelFragment;
    /**
     * Fragment whose add was requested while in the background; it is re-added from onResume.
     */
    private AuthenticatedBaseFragment _pendentFragment;

    public AuthenticatedFragmentsController(AuthenticatedMainScreen screen) {
        super(screen);
        _secondLevelFragmentsContainer = new ArrayList<>();
    }


    public void addFragment(AuthenticatedBaseFragment baseFragment) {
        addFragment(baseFragment, false);
    }

    /**
     * If you want to add a {@link pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment}, call this method
     *
     * @param baseFragment     the new Fragment to show
     * @param forceSecondLevel forces the fragment level to {@link
     *                         pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment.StackLevel#SECOND_LEVEL}
     */
    public void addFragment(AuthenticatedBaseFragment baseFragment, boolean forceSecondLevel) {

        FragmentManager fragmentManager = _screen.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();


        AuthenticatedBaseFragment.StackLevel stackLevel = baseFragment.getStackLevel();


        // A fragment that is neither forced nor second level is placed only if it is FIRST_LEVEL;
        // any other level leaves the transaction empty.
        if (!forceSecondLevel && !stackLevel.equals(AuthenticatedBaseFragment.StackLevel
                .SECOND_LEVEL)) {
            //should be first level
            if (stackLevel.equals(AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL)) {
                ft.replace(FRAGMENTS_CONTAINER, baseFragment);
            }
        }
        else {
            // Hides the current top, which is the last second-level fragment or, when none exists,
            // the first-level one.
            AuthenticatedBaseFragment secondLevelBaseFragment = getCurrentSecondLevelFragment();
            if (secondLevelBaseFragment != null) {
                ft.hide(secondLevelBaseFragment);
            }
            else if (_currentFirstLevelFragment != null) {
                // When nothing has been shown yet there is nothing to hide.
                ft.hide(_currentFirstLevelFragment);
            }
            // Added rather than replaced, so the hidden fragments below stay alive and can be
            // shown again on back.
            ft.add(FRAGMENTS_CONTAINER, baseFragment);
        }

        /* commits only if the Screen is not in background; otherwise the fragment is kept
         as the "pendent fragment" and added again on onResume */
        if (_screen.isAppInBackground()) {
            // The transaction is dropped; the whole addFragment call runs again from onResume.
            _pendentFragment = baseFragment;
        }
        else {
            _screen.hideKeyboard();
            // check again before committing
            if (!_screen.isAppInBackground()) {
                ft.commit();
            }
            _pendentFragment = null;
        }
    }


    /**
     * The removal is committed only while the screen is in the foreground.
     */
    private void removeFragment(AuthenticatedBaseFragment baseFragment) {
        FragmentManager fragmentManager = _screen.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(baseFragment);
        if (!(_screen.isAppInBackground())) {
            ft.commit();
        }
    }

    /**
     * The screen refreshes its state from the shown fragment even when the transaction is not
     * committed.
     */
    private void showFragment(AuthenticatedBaseFragment baseFragment) {
        FragmentManager fragmentManager = _screen.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.show(baseFragment);

        if (!(_screen.isAppInBackground())) {
            ft.commit();
        }
        AuthenticatedBaseFragment topMostFragment = baseFragment;
        _screen.refreshStateBaseOnFragment(topMostFragment);
    }

    /**
     * A first-level fragment resets the second-level stack. A second-level fragment is pushed
     * unless it is already the top, so a repeated report does not add it twice.
     */
    public void onFragmentCreated(AuthenticatedBaseFragment baseFragment) {

        AuthenticatedBaseFragment currentSecondLevelFragment = getCurrentSecondLevelFragment();
        AuthenticatedBaseFragment.StackLevel stackLevel = baseFragment.getStackLevel();

        if (stackLevel.equals(AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL)) {
            _secondLevelFragmentsContainer.clear();
            _currentFirstLevelFragment = baseFragment;
        }
        else if (stackLevel.equals(AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL) &&
                currentSecondLevelFragment !=
                        baseFragment) {
            _secondLevelFragmentsContainer.add(baseFragment);
        }
    }


    /**
     * Re-added through the single-argument overload, so the fragment's own level decides where it
     * goes.
     */
    public void onResume() {
        if (_pendentFragment != null) {
            addFragment(_pendentFragment);
        }
    }

    /**
     * Returns true when the press was handled here or by a fragment, and false so that the caller
     * can handle it otherwise.
     */
    public boolean onBackPressed() {

        AuthenticatedBaseFragment currentSecondLevelFragment = getCurrentSecondLevelFragment();
        boolean result = false;

        if (currentSecondLevelFragment != null) {

            // A fragment that does not consume the press is popped, and the next fragment down is
            // shown.
            if (!currentSecondLevelFragment.onBackPressed()) {
                _secondLevelFragmentsContainer.remove(currentSecondLevelFragment);

                removeFragment(currentSecondLevelFragment);

                if (!_secondLevelFragmentsContainer.isEmpty()) {
                    AuthenticatedBaseFragment frag = getCurrentSecondLevelFragment();
                    showFragment(frag);
                }
                else {
                    showFragment(_currentFirstLevelFragment);
                }

                result = true;
                _screen.hideKeyboard();
            }
            else {
                _screen.hideKeyboard();
                result = true;
            }
        }
        else if (_currentFirstLevelFragment != null) {
            // With only a first-level fragment nothing is popped; the result is true only if that
            // fragment consumed the press.
            if (_currentFirstLevelFragment.onBackPressed()) {
                _screen.hideKeyboard();
                result = true;
            }
        }


        return result;
    }


    /**
     * Top of the second-level stack, or null when it is empty.
     */
    public AuthenticatedBaseFragment getCurrentSecondLevelFragment() {
        return _secondLevelFragmentsContainer.size() > 0 ? _secondLevelFragmentsContainer.get
                (_secondLevelFragmentsContainer.size() - 1) : null;
    }


    /**
     * Top second-level fragment if there is one, otherwise the first-level fragment, which may be
     * null before any has been created.
     */
    public AuthenticatedBaseFragment getCurrentFragment() {
        AuthenticatedBaseFragment currentSecondLevelFragment = getCurrentSecondLevelFragment();
        return (currentSecondLevelFragment != null ? currentSecondLevelFragment : _currentFirstLevelFragment);
    }

}
