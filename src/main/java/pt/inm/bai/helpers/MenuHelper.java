/*
 * Builds, once when the class is loaded, a lookup from integer menu ids to menu item objects, and
 * answers getMenuItem from it. The ids come from integer resources read through the application
 * instance, so that instance must exist before the class is first used. Each id maps to a single
 * item created during loading, and every caller asking for that id gets the same object. Ids never
 * registered return null.
 */
package pt.inm.bai.helpers;

import android.content.res.Resources;
import android.util.SparseArray;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.entities.menuItem.AccountDetailsMenuItem;
import pt.inm.bai.entities.menuItem.AccountsMenuItem;
import pt.inm.bai.entities.menuItem.BalancesMovementsMenuItem;
import pt.inm.bai.entities.menuItem.BeneficiariesMenuItem;
import pt.inm.bai.entities.menuItem.CardsMenuItem;
import pt.inm.bai.entities.menuItem.CheckMenuItem;
import pt.inm.bai.entities.menuItem.ContactMenuItem;
import pt.inm.bai.entities.menuItem.DashboardMenuItem;
import pt.inm.bai.entities.menuItem.ExchangeTaxesMenuItem;
import pt.inm.bai.entities.menuItem.ExtractsMenuItem;
import pt.inm.bai.entities.menuItem.InterbankMenuItem;
import pt.inm.bai.entities.menuItem.IntrabankMenuItem;
import pt.inm.bai.entities.menuItem.MobileTransferMenuItem;
import pt.inm.bai.entities.menuItem.NewPaymentItem;
import pt.inm.bai.entities.menuItem.OperationsHistoryMenuItem;
import pt.inm.bai.entities.menuItem.OtherServicesMenuItem;
import pt.inm.bai.entities.menuItem.PaymentsHistoryMenuItem;
import pt.inm.bai.entities.menuItem.PaymentsMenuItem;
import pt.inm.bai.entities.menuItem.ProfileOptionsMenuItem;
import pt.inm.bai.entities.menuItem.SchedulingManagerItem;
import pt.inm.bai.entities.menuItem.SignaturesMenuItem;
import pt.inm.bai.entities.menuItem.TransfersHistoryMenuItem;
import pt.inm.bai.entities.menuItem.TransfersMenuItem;
import pt.inm.bai.interfaces.MenuItem;

/**
 * Helper class to allow get menu item based on id;
 * <p/>
 */
public final class MenuHelper {
    /**
     * Read once during static initialisation; populateMenuItemsMap needs it to be non-null at that
     * moment.
     */
    private static final BaiApplication APPLICATION = BaiApplication.getInstance();
    /**
     * SparseArray keys on primitive ints, so ids are stored without boxing.
     */
    private static final SparseArray<MenuItem> MENU_ITEMS_MAP;

    static {
        // APPLICATION is declared above this block, and static initialisers run in source order,
        // so it is set by the time the map is filled; the map itself must exist before
        // populateMenuItemsMap runs.
        MENU_ITEMS_MAP = new SparseArray<MenuItem>();
        populateMenuItemsMap();
    }

    /**
     * Populate map
     */
    private static void populateMenuItemsMap() {
        Resources rsc = APPLICATION.getResources();
        // The indentation has no effect, since every entry goes into the same flat map. If two
        // resources held the same integer, the later put would replace the earlier item.
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_dashboard_id), new DashboardMenuItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_accounts_id), new AccountsMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_movements_id), new BalancesMovementsMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_account_details_id), new AccountDetailsMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_consult_extracts_id), new ExtractsMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_operations_history_id), new OperationsHistoryMenuItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_transfers_id), new TransfersMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_intrabank_transfer_id), new IntrabankMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_interbank_transfer_id), new InterbankMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_phone_transfer_id), new MobileTransferMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_transfers_history_id), new TransfersHistoryMenuItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_payments_id), new PaymentsMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_new_payment_id), new NewPaymentItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_payment_history_id), new PaymentsHistoryMenuItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_approvals_id), new SignaturesMenuItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_cards_id), new CardsMenuItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_other_services_id), new OtherServicesMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_exchange_taxes_id), new ExchangeTaxesMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_request_checks_id), new CheckMenuItem());
                MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_schedule_manager_id), new SchedulingManagerItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_beneficiaries_id), new BeneficiariesMenuItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_contacts_id), new  ContactMenuItem());
        MENU_ITEMS_MAP.put(rsc.getInteger(R.integer.menu_profile_options_id), new ProfileOptionsMenuItem());
    }

    /**
     * Get Menu item for the give id
     *
     * @param id - Menu item id
     * @return - MenuItem - Menu Item for the id
     */
    public static MenuItem getMenuItem(int id) {
        // Returns null for an id that was never put.
        return MENU_ITEMS_MAP.get(id);
    }
}
