package pt.inm.banka.webrequests.entities.responses.account;

import java.io.Serializable;

/**
 * Account type entry of the account and balance lists. The app reads none of its fields, so none
 * are declared and Gson skips the keys. Serializable, like the account list that holds it.
 */
public class AccountTypeResponseData implements Serializable {
}
