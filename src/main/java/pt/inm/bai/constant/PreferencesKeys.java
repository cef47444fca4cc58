/*
 * Holds a file name and key strings. The keys are wrapped in colons, while the file name is plain
 * text without delimiters.
 */
package pt.inm.bai.constant;

public class PreferencesKeys {

	public static final String OLD_PREFERENCES_FILE_NAME = "INM_Angola_User_Settings";
	public static final String USER_TOKEN_KEY_ID = "::USER_TOKEN_KEY_ID::";
	public static final String OLD_PREFERENCES_DELETED_KEY_ID = "::OLD_PREFERENCES_DELETED_KEY_ID::";
	public static final String USER_PICTURE_PATH = ":USER_PICTURE_PATH:";

}
