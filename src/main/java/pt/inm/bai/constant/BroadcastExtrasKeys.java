/*
 * Lists key strings that all differ from each other, so values stored under them in one container
 * cannot overwrite each other; a key matches only by its exact string.
 */
package pt.inm.bai.constant;

public final class BroadcastExtrasKeys {
	
	public static final String WEB_REQUEST = "::WebRequest::";
	public static final String REQUEST_FAIL_TYPE = "::RequestFailType::";
	public static final String REQUEST_FAIL_MSG = "::RequestFailMsg::";
	public static final String FINISH_LOGIN_SCREEN = "::FinishLoginScreen::";
	public static final String BANK_BRANCH_SELECTED = "::BankCounter_Selected::";

	public static final String UPDATED_LAST_MOVEMENTS_BUNDLE = ":UPDATED_LAST_MOVEMENTS_BUNDLE:";
	public static final String REQUEST_FILTER_HISTORIC_TRANSFER_BUNDLE_EXTRAS = "::REQUEST_FILTER_HISTORIC_TRANSFER_BUNDLE_EXTRAS::";

	/**
	 * Its value differs from the BANK_BRANCH_SELECTED string, so the two keys never collide.
	 */
	public static final String CONVERSATION_SEARCH_SELECTED = ":BANK_BRANCH_SELECTED:";
	public static final String UPDATE_WRAPPER_ITEM_CONVERSATION_BUNDLE = ":UPDATE_WRAPPER_ITEM_CONVERSATION_BUNDLE:";
	public static final String CURRENT_IEW_PAGER_ITEM = ":CURRENT_IEW_PAGER_ITEM:";
}
