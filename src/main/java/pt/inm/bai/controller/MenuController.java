package pt.inm.bai.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.entities.menuItem.FavoritesMenuItem;
import pt.inm.bai.entities.menuItem.MessagesMenuItem;
import pt.inm.bai.helpers.ImagesHelper;
import pt.inm.bai.helpers.MenuHelper;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.authentication.AccountGroups;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;
import pt.inm.banka.webrequests.entities.responses.menu.MenuItemResponseData;

/**
 * Side menu of the authenticated area, shown in the main screen's NavigationView: the user's
 * picture and name, the account-group switch, the server's entries in the server's order (each
 * mapped to its item by MenuHelper), then messages with the unread count, favourites and logout.
 * The drawer's open state is kept by the DrawerLayout itself; this controller keeps the selected
 * entry.
 */
public class MenuController extends BaseController<AuthenticatedMainScreen> {

    private static final String MENU_SELECTED_ITEM = "MENU_SELECTED_ITEM";
    private static final int NO_SELECTED_ITEM = 0;

    private DrawerLayout _drawerLayout;
    private NavigationView _navigationView;
    private ImageView _picture;
    private TextView _unreadMessages;
    /**
     * The item behind each drawer entry, keyed by the entry's id: the server's menu id for the
     * server's entries, a resource id for the fixed ones.
     */
    private SparseArray<MenuItem> _menuItems = new SparseArray<>();
    private int _selectedItemId = NO_SELECTED_ITEM;
    private int _selectedAccountGroup;
    private boolean _inEditionMode;
    private int _lockModeBeforeEdition = DrawerLayout.LOCK_MODE_UNLOCKED;

    public MenuController(AuthenticatedMainScreen screen, MenuItemResponseData[] menuListResponse, int preSelectedAccountGroup) {
        super(screen);
        _selectedAccountGroup = preSelectedAccountGroup;
        _drawerLayout = (DrawerLayout) _screen.findViewById(R.id.main_screen_drawer_layout);
        _navigationView = (NavigationView) _screen.findViewById(R.id.main_screen_navigation_view);
        // The icons keep their own colours instead of the NavigationView's tint.
        _navigationView.setItemIconTintList(null);

        initHeader();
        initEntries(menuListResponse);

        _navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull android.view.MenuItem item) {
                _drawerLayout.closeDrawer(_navigationView);
                if (item.getItemId() == R.id.menu_drawer_logout) {
                    _screen.createDialogLogout();
                    return false;
                }
                selectEntry(item.getItemId());
                return true;
            }
        });

        _drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                _screen.menuOpen();
                // The unread count is asked again each time the menu opens.
                _screen.getAndSetupNotifications();
            }
        });

        // A recreated screen gets its fragments back from the fragment manager; only a fresh one
        // opens the dashboard, or the first entry when the server lists no dashboard.
        if (_screen.getSupportFragmentManager().findFragmentById(R.id.main_screen_drawer_content_frame) == null) {
            int dashboardId = _screen.getResources().getInteger(R.integer.menu_dashboard_id);
            int firstItemId = _menuItems.get(dashboardId) != null ? dashboardId : _navigationView.getMenu().getItem(0).getItemId();
            selectEntry(firstItemId);
            _navigationView.setCheckedItem(firstItemId);
        }
    }

    private void initHeader() {
        View header = _navigationView.inflateHeaderView(R.layout.menu_drawer_header);
        _picture = (ImageView) header.findViewById(R.id.menu_drawer_header_picture);
        // Without a stored picture the layout's default one stays.
        Bitmap userBitmap = ImagesHelper.getUserBitmapFromFile();
        if (userBitmap != null) {
            _picture.setImageBitmap(userBitmap);
        }

        LoginResponseData loginResponseData = _screen.getLoginResponseData();
        TextView name = (TextView) header.findViewById(R.id.menu_drawer_header_name);
        name.setText(loginResponseData.getCustomer().getName());

        initAccountGroups(loginResponseData.getAccountGroups(), (Spinner) header.findViewById(R.id.menu_drawer_header_groups));
    }

    /**
     * Choosing another group asks the screen to switch the session to it; the screen then starts
     * again with that group's menu and the chosen position.
     */
    private void initAccountGroups(final List<AccountGroups> accountGroups, Spinner groupsSpinner) {
        if (accountGroups == null || accountGroups.size() < 2) {
            groupsSpinner.setVisibility(View.GONE);
            return;
        }

        List<String> groupNames = new ArrayList<>();
        for (AccountGroups accountGroup : accountGroups) {
            groupNames.add(accountGroup.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(_screen, android.R.layout.simple_spinner_item, groupNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupsSpinner.setAdapter(adapter);
        groupsSpinner.setSelection(_selectedAccountGroup, false);

        // The spinner also reports its first selection once laid out: the current group is
        // skipped.
        groupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != _selectedAccountGroup) {
                    _screen.setSessionContractAccountGroup(Integer.parseInt(accountGroups.get(position).getId()), position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initEntries(MenuItemResponseData[] menuListResponse) {
        Menu menu = _navigationView.getMenu();
        for (MenuItemResponseData itemResponse : menuListResponse) {
            MenuItem menuItem = MenuHelper.getMenuItem(itemResponse.getId());
            // An id the app does not know has no screen to open and is left out.
            if (menuItem != null) {
                // Gives the item its title, read too by the screens that reach it outside the menu.
                menuItem.setItemMenuResponse(itemResponse);
                addEntry(menu, itemResponse.getId(), itemResponse.getName(), menuItem);
            }
        }

        android.view.MenuItem messagesEntry = addEntry(menu, R.id.menu_drawer_messages, _screen.getString(R.string.item_message_title), new MessagesMenuItem());
        messagesEntry.setActionView(R.layout.menu_drawer_badge);
        _unreadMessages = (TextView) messagesEntry.getActionView();

        addEntry(menu, R.id.menu_drawer_favorites, _screen.getString(R.string.favorite_item), new FavoritesMenuItem());

        menu.add(Menu.NONE, R.id.menu_drawer_logout, Menu.NONE, R.string.menu_drawer_logout);
    }

    private android.view.MenuItem addEntry(Menu menu, int itemId, String title, MenuItem menuItem) {
        _menuItems.put(itemId, menuItem);
        android.view.MenuItem entry = menu.add(Menu.NONE, itemId, Menu.NONE, title);
        entry.setIcon(menuItem.getIconResource());
        entry.setCheckable(true);
        return entry;
    }

    private void selectEntry(int itemId) {
        _selectedItemId = itemId;
        _menuItems.get(itemId).onItemClick(_screen);
    }

    public void openDrawer() {
        // Locked closed while a fragment is in edition mode and under second-level fragments.
        if (_drawerLayout.getDrawerLockMode(_navigationView) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            _drawerLayout.openDrawer(_navigationView);
        }
    }

    /**
     * The count shows beside the messages entry, hidden when there is nothing unread.
     */
    public void setUnreadMessages(long unreadMessages) {
        _unreadMessages.setText(String.valueOf(unreadMessages));
        _unreadMessages.setVisibility(unreadMessages > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateProfilePicture(Bitmap userBitmap) {
        _picture.setImageBitmap(userBitmap);
    }

    /**
     * The drawer is locked closed during edition mode; leaving it gives back the lock mode from
     * before.
     */
    public void enterInEditionMode(boolean editionMode) {
        if (editionMode && !_inEditionMode) {
            _lockModeBeforeEdition = _drawerLayout.getDrawerLockMode(_navigationView);
            _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else if (!editionMode && _inEditionMode) {
            _drawerLayout.setDrawerLockMode(_lockModeBeforeEdition);
        }
        _inEditionMode = editionMode;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(MENU_SELECTED_ITEM, _selectedItemId);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        _selectedItemId = savedInstanceState.getInt(MENU_SELECTED_ITEM, NO_SELECTED_ITEM);
        if (_selectedItemId != NO_SELECTED_ITEM) {
            _navigationView.setCheckedItem(_selectedItemId);
        }
    }
}
