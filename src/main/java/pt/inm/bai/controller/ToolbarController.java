/*
 * Drives the toolbar of an authenticated screen: the left navigation icon, the title, the colours
 * and a replaceable custom partial view. refreshToolbar and refreshNavigationIcon read their
 * settings from an AuthenticatedBaseFragment. enterInEditionMode swaps in the fragment's edition
 * view, and leaveEditionModeToolbar restores the normal look. The two listener fields are read
 * only when an icon is clicked, so they can be set at any time before that.
 */
package pt.inm.bai.controller;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.OperationBaseFragment;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.CustomTextView;

public class ToolbarController<S extends Screen> extends BaseController<S> {

    /**
     * Sentinel meaning "use the default". Android resource ids are never 0, so 0 cannot clash with
     * a real colour resource. The default is white for the background and slate for the text.
     */
    public static final int NO_COLOR = 0;
    private static final String TAG = ToolbarController.class.getSimpleName();
    /**
     * May be null, in which case a menu-icon click does nothing.
     */
    private MenuBtnClickListener _menuBtnClickListener;
    /**
     * May be null, in which case leaveEditionMode only returns without doing anything.
     */
    private LeaveEditionModeListener _leaveEditionModeListener;
    @Bind(R.id.dash_board_fragment_toolbar)
    RelativeLayout _toolbar;
    /**
     * Absent on layouts without a drawer, so every use checks for null.
     */
    @Nullable
    @Bind(R.id.main_screen_drawer_layout)
    DrawerLayout _drawerLayout;
    @Bind(R.id.authenticated_main_screen_toolbar_partial_view)
    FrameLayout _partialViewParent;
    @Bind(R.id.authenticated_main_screen_toolbar_navigationicon)
    ImageView _toolbarHomeIcon;
    @Bind(R.id.authenticated_main_screen_toolbar_title)
    CustomTextView _toolbarTitle;

    /**
     * Starts with the hamburger icon and no tint.
     */
    public ToolbarController(S screen) {
        super(screen);
        setMenuNavigationIcon(NO_COLOR);
    }

    /**
     * Starts with a white background. INVISIBLE keeps the icon's layout space, so the title does
     * not shift when the icon is shown later.
     */
    public ToolbarController(S screen, View view) {
        super(screen, view);
        _toolbar.setBackgroundColor(Color.WHITE);
        _toolbarHomeIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * navigationTintColor is a colour resource id, not a colour value.
     */
    public void setMenuNavigationIcon(int navigationTintColor) {
        _toolbarHomeIcon.setVisibility(View.VISIBLE);
        _toolbarHomeIcon.setImageResource(R.drawable.ic_navigation_drawer);

        _toolbarHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so a listener set after this call
                // is still used.
                if (_menuBtnClickListener != null) {
                    _menuBtnClickListener.onMenuBtnClick();
                }
            }
        });

        if (navigationTintColor != NO_COLOR) {
            _toolbarHomeIcon.setColorFilter(ContextCompat.getColor(_screen, navigationTintColor));
        } else {
            // With NO_COLOR, any earlier tint is removed so the drawable's own colours show.
            _toolbarHomeIcon.clearColorFilter();
        }

    }

    /**
     * Unlike setMenuNavigationIcon, navigationTintColor here is an already resolved colour int;
     * refreshNavigationIcon converts the resource first. A click goes to the screen's own back
     * handling.
     */
    public void setArrowNavigationIcon(int navigationTintColor) {
        _toolbarHomeIcon.setVisibility(View.VISIBLE);
        _toolbarHomeIcon.setImageResource(R.drawable.ic_keyboard_backspace);
        _toolbarHomeIcon.setColorFilter(navigationTintColor);
        _toolbarHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _screen.onBackPressed();
            }
        });
    }

    private void setNavigationIcon(int drawableIcon, int navigationTintColor) {
        _toolbarHomeIcon.setVisibility(View.VISIBLE);
        Drawable navigationIconDrawable = ContextCompat.getDrawable(_screen, drawableIcon);
        if (navigationTintColor == NO_COLOR) {
            navigationIconDrawable.setColorFilter(ContextCompat.getColor(_screen, R.color.slate), PorterDuff.Mode.SRC_ATOP);
        } else {
            navigationIconDrawable.setColorFilter(ContextCompat.getColor(_screen, navigationTintColor), PorterDuff.Mode.SRC_ATOP);
        }

        _toolbarHomeIcon.setImageDrawable(navigationIconDrawable);
    }

    /**
     * The colour argument is a resource id. For example, NO_COLOR resolves to R.color.slate, and
     * any other value is resolved as given.
     */
    public void setTitle(String title, int toolbarForegroundColorRes) {
        _toolbarTitle.setText(title);

        int fontColor;
        if (toolbarForegroundColorRes == NO_COLOR) {
            fontColor = ContextCompat.getColor(_screen, R.color.slate);
        } else {
            fontColor = ContextCompat.getColor(_screen, toolbarForegroundColorRes);
        }
        _toolbarTitle.setTextColor(fontColor);
    }

    /**
     * Applies the fragment's title and text colour first, then its custom partial view, then its
     * background colour, with NO_COLOR meaning white.
     */
    public void refreshToolbar(AuthenticatedBaseFragment baseFragment) {
        int toolbarForegroundColorRes = baseFragment.getToolbarForegroundColorRes();

        String titleText = baseFragment.getToolbarName();
        setTitle(titleText, toolbarForegroundColorRes);

        View customToolbarPartialView = baseFragment.getCustomToolbarPartialView();
        setToolbarPartialView(customToolbarPartialView);

        int toolbarBackgroundColorRes = baseFragment.getToolbarBackgroundColorRes();
        if (toolbarBackgroundColorRes == NO_COLOR) {
            _toolbar.setBackgroundColor(Color.WHITE);
        } else {
            _toolbar.setBackgroundColor(ContextCompat.getColor(_screen, toolbarBackgroundColorRes));
        }
    }

    /**
     * Clearing first keeps at most one custom view in the slot; a null argument leaves the slot
     * empty. addView throws if the given view already has a parent.
     */
    public void setToolbarPartialView(View customToolbarPartialView) {
        _partialViewParent.removeAllViews();

        if (customToolbarPartialView != null) {
            _partialViewParent.addView(customToolbarPartialView);
        }
    }

    /**
     * FIRST_LEVEL shows the hamburger icon and unlocks the drawer. SECOND_LEVEL shows the back
     * arrow and locks the drawer closed so it cannot be swiped open. Any other level leaves both
     * unchanged.
     */
    public void refreshNavigationIcon(AuthenticatedBaseFragment baseFragment) {
        int toolbarForegroundColorRes = baseFragment.getToolbarForegroundColorRes();

        AuthenticatedBaseFragment.StackLevel stackLevel = baseFragment.getStackLevel();

        if (stackLevel.equals(AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL)) {

            setMenuNavigationIcon(toolbarForegroundColorRes);

            if (_drawerLayout != null) {
                _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

        } else if (stackLevel.equals(AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL)) {

            // The fragment's colour resource is resolved here because setArrowNavigationIcon
            // expects a colour int.
            setArrowNavigationIcon(toolbarForegroundColorRes == NO_COLOR
                    ? NO_COLOR : ContextCompat.getColor(_screen, toolbarForegroundColorRes));

            if (_drawerLayout != null) {
                _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    /**
     * Does nothing when the fragment has no edition-mode view. Otherwise it shows a blue
     * background, an empty title, the edition icon and the edition view. The toolbar is not
     * restored here; a click on the icon only notifies the listener through leaveEditionMode.
     */
    public void enterInEditionMode(final AuthenticatedBaseFragment baseFragment) {
        final View customToolbarPartialViewInEditionMode = baseFragment.getCustomToolbarPartialViewInEditionMode();
        if (customToolbarPartialViewInEditionMode != null) {
            _toolbar.setBackgroundColor(ContextCompat.getColor(_screen, R.color.clear_blue));

            Drawable navigationIconDrawable = ContextCompat.getDrawable(_screen, R.drawable.rectangle_221);
            _toolbarHomeIcon.setVisibility(View.VISIBLE);
            _toolbarHomeIcon.setImageDrawable(navigationIconDrawable);
            _toolbarHomeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveEditionMode(baseFragment);
                }
            });

            String titleText = "";
            _toolbarTitle.setText(titleText);

            _partialViewParent.removeAllViews();
            if (customToolbarPartialViewInEditionMode != null) {
                _partialViewParent.addView(customToolbarPartialViewInEditionMode);
            }

        }
    }

    /**
     * The white background is set last, so it overrides whatever background refreshToolbar applied
     * from the fragment.
     */
    public void leaveEditionModeToolbar(AuthenticatedBaseFragment baseFragment) {
        refreshToolbar(baseFragment);

        /* Refresh main toolbar left icon with menu hamburguer or back arrow (depend on stack level) */
        refreshNavigationIcon(baseFragment);

        _toolbar.setBackgroundColor(ContextCompat.getColor(_screen, R.color.white));
    }

    /**
     * Notifies the listener that edition mode is being left.
     */
    public void leaveEditionMode(AuthenticatedBaseFragment baseFragment) {
        if (_leaveEditionModeListener != null) {
            _leaveEditionModeListener.onLeaveEditionMode(baseFragment);
        }
    }

    /**
     * A click is handled by the operation fragment's own onBackPressed rather than the screen's.
     */
    public void refreshNavigationIconBack(final OperationBaseFragment operationBaseFragment) {
        _toolbarHomeIcon.setVisibility(View.VISIBLE);
        _toolbarHomeIcon.setImageResource(R.drawable.ic_keyboard_backspace);
        _toolbarHomeIcon.setColorFilter(NO_COLOR);

        _toolbarHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationBaseFragment.onBackPressed();
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns menu clicks into no-ops.
     */
    public void setMenuBtnClickListener(MenuBtnClickListener menuBtnClickListener) {
        _menuBtnClickListener = menuBtnClickListener;
    }

    /**
     * Replaces any earlier listener; null makes leaveEditionMode do nothing.
     */
    public void setLeaveEditionModeListener(LeaveEditionModeListener leaveEditionModeListener) {
        _leaveEditionModeListener = leaveEditionModeListener;
    }

    public interface MenuBtnClickListener {
        void onMenuBtnClick();
    }

    public interface LeaveEditionModeListener {
        void onLeaveEditionMode(AuthenticatedBaseFragment baseFragment);
    }
}
