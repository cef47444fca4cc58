/*
 * Lower-case snake_case error code strings for login credentials, passwords, remember-me tokens,
 * token channel and expiry, signed operations and challenges.
 */
package pt.inm.banka.webrequests.common.enums;

/**
 * Codes compared as strings; each value must match the server's error code exactly.
 */
public interface ServerErrorCodes {
    public final static String INVALID_REMEMBER_ME_TOKEN = "invalid_remember_me_token";
    public final static String INVALID_CREDENTIALS = "invalid_credentials";
    public final static String INVALID_PASSWORD = "invalid_password";
    /**
     * Separate from INVALID_PASSWORD, so a comparison can tell a single wrong password apart from
     * the retry limit being reached.
     */
    public final static String MAX_TRIES_INVALID_PASSWORD = "max_tries_invalid_password";
    public final static String TOKEN_NOT_FOUND = "token_not_found";
    public final static String EXPIRED_TOKEN = "expired_token";
    public final static String SIGNED_OPERATION_CREATED = "signed_operation_created";
    public final static String INVALID_TOKEN_FOR_CHANNEL = "invalid_token_for_channel";
    /**
     * Remember-me counterpart of the retry limit, distinct from INVALID_REMEMBER_ME_TOKEN.
     */
    public final static String REMEMBER_ME_TOKEN_MAX_TRIES_REACHED = "remember_me_token_max_tries_reached";
    public final static String WRONG_CHALLENGE = "wrong_challenge";
}
