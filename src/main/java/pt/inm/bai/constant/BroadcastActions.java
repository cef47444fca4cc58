/*
 * Defines distinct action strings as compile-time constants. Callers compare them by exact string
 * value, and the compiler copies each literal into every class that uses it, so a changed value
 * needs those classes rebuilt.
 */
package pt.inm.bai.constant;

public final class BroadcastActions {

	public static final String REQUEST_START = "::REQUEST_START::";
	public static final String REQUEST_FAIL = "::REQUEST_FAIL::";
	public static final String REQUEST_FINISH = "::REQUEST_FINISH::";
	public static final String FINISH_SCREENS = "::FINISH_SCREENS::";
	public static final String SESSION_EXPIRED = "::SESSION_EXPIRED::";
	public static final String BANK_CHECK_BRANCH_SELECTED = "::BANK_CHECK_BRANCH_SELECTED::";
	public static final String CALL_LAST_MOVEMENTS = "::CALL_LAST_MOVEMENTS::";
	public static final String UPDATE_LAST_MOVEMENTS = "::UPDATE_LAST_MOVEMENTS::";
	public static final String PICTURE_UPDATED = "::PICTURE_UPDATED::";
	public static final String REQUEST_FILTER_HISTORIC_TRANSFER = "::REQUEST_FILTER_HISTORIC_TRANSFER::";
	public static final String PROFILE_UPDATED = "::PROFILE_UPDATED::";
	/**
	 * The delimiters vary: the first group is wrapped in double colons, these in single colons,
	 * and this value is in mixed case, so each must be used through its constant rather than
	 * retyped.
	 */
	public static final String ENABLE_GPS_BROADCAST = ":EnableGpsBroadCast:";
	public static final String REFRESH_SIGNATURES_BROADCAST = ":REFRESH_SIGNATURES_BROADCAST:";


	public static final String ACTIVE_MODE_EDIT = ":ACTIVE_MODE_EDIT:";
	public static final String CONVERSATION_SEARCH_SELECTED_SELECTED = ":CONVERSATION_SEARCH_SELECTED_SELECTED:";
	public static final String UPDATE_LIST_CONVERSATION = ":UPDATE_LIST_CONVERSATION:";
	public static final String UPDATE_WRAPPER_ITEM_CONVERSATION = ":UPDATE_WRAPPER_ITEM_CONVERSATION:";
}
