/*
 * Filters account balance lists for transfer and payment screens and classifies typed account
 * identifiers. The two setup methods keep only accounts of type "DO", editing the given response
 * in place and returning it. The validators form a chain used by checkAccountOrIBANWithType: a
 * full IBAN is tried first, then a 14-digit account, then a shorter digit string, which
 * isValidAccountOrIBAN left-pads with zeros inside the EditText itself.
 */
package pt.inm.bai.helpers;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;

import pt.inm.banka.webrequests.entities.responses.account.balances.BalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.account.balances.ListBalancesResponseData;
import pt.inm.webrequests.utils.DLog;

public class AccountHelper
{
    private static final String TAG = AccountHelper.class.getSimpleName();

    /**
     * Result codes of checkAccountOrIBANWithType; only INVALID_TYPE means the text was rejected.
     */
    public static final int INVALID_TYPE = 0;
    public static final int IBAN_TYPE = 1;
    public static final int ACCOUNT_TYPE = 2;
    public static final int INCOMPLETE_ACCOUNT_TYPE = 3;
    public static final String IBAN_INIT = "AO06";
    /**
     * Exact length of an account number without the IBAN prefix; shorter numbers are zero-padded
     * up to it.
     */
    public static final int ACCOUNT_WITHOUT_PREFIX_MAX_CHARACTERS = 14;
    /**
     * Exact number of characters that must follow IBAN_INIT for validateIBAN to accept the text.
     */
    public static final int ACCOUNT_WITH_PREFIX_MAX_ADDITIONAL_CHARACTERS = 21;

    /**
     * Replaces the list inside accountsResponse with a new list of only "DO" accounts, keeping
     * their order; returns the same object, or null for null input.
     */
    public static ListBalancesResponseData setupOriginalAccountEntityForTransfers(ListBalancesResponseData accountsResponse)
    {
        if (accountsResponse == null)
        {
            DLog.e(TAG, "setupOriginalAccountEntityForTransfers() accountsResponse is null!");
            accountsResponse = null;
        }
        else
        {
            ArrayList<BalancesResponseData> bankAccountList = accountsResponse.getBalanceList();
            ArrayList<BalancesResponseData> newBankAccountList = new ArrayList<>();

            for (BalancesResponseData item : bankAccountList)
            {
                if ("DO".equals(item.getAccountType()))
                {
                    newBankAccountList.add(item);
                }
            }

            accountsResponse.setBalanceList(newBankAccountList);
        }
        return accountsResponse;
    }

    public static ListBalancesResponseData setupOriginalAccountEntityForPayments(ListBalancesResponseData accountsResponse, String currency)
    {
        if (accountsResponse == null)
        {
            DLog.e(TAG, "setupOriginalAccountEntityForPayments() accountsResponse is null!");
            accountsResponse = null;
        }
        else
        {
            ArrayList<BalancesResponseData> bankAccountList = accountsResponse.getBalanceList();
            ArrayList<BalancesResponseData> newBankAccountList = new ArrayList<>();

            // An account is kept when it is of type "DO" and either matches the requested currency
            // or carries an error code, so failed balance entries still reach the list whatever
            // their currency.
            for (BalancesResponseData item : bankAccountList)
            {
                String accountType = item.getAccountType();
                if (accountType != null && accountType.equals("DO"))
                {
                    String accountCurrency = item.getCurrency();

                    if (accountCurrency != null && accountCurrency.equals(currency))
                    {
                        newBankAccountList.add(item);
                    }
                    else if (item.getErrorCode() != null)
                    {
                        newBankAccountList.add(item);
                    }
                }
            }

            accountsResponse.setBalanceList(newBankAccountList);
        }
        return accountsResponse;
    }

    public static boolean checkAccountOrIBAN(String text)
    {
        return validateIBAN(text) || validateAccount(text);
    }

    public static int checkAccountOrIBANWithType(String text)
    {
        // Order matters: a 14-digit string counts as ACCOUNT_TYPE only after failing the IBAN
        // test, and INCOMPLETE_ACCOUNT_TYPE covers 1 to 13 digits.
        return validateIBAN(text) ? IBAN_TYPE :
                validateAccount(text) ? ACCOUNT_TYPE :
                        validateIncompleteAccount(text) ? INCOMPLETE_ACCOUNT_TYPE : INVALID_TYPE;
    }

    public static boolean validateIBAN(String iban)
    {
        boolean result = true;

        if (TextUtils.isEmpty(iban) || !iban.startsWith(IBAN_INIT))
        {
            result = false;
        }
        else
        {
            // With the prefix at the start, split yields an empty first element, so "AO06"
            // followed by 21 digits gives exactly two parts, and the second is checked against the
            // number pattern and the length.
            String[] IBANSplit = iban.split(IBAN_INIT);

            if (IBANSplit.length != 2 || !IBANSplit[1].matches("-?\\d+(\\.\\d+)?") || IBANSplit[1].length() != ACCOUNT_WITH_PREFIX_MAX_ADDITIONAL_CHARACTERS)
            {
                result = false;
            }
        }

        return result;
    }

    public static boolean validateAccount(String account)
    {
        return !TextUtils.isEmpty(account) && account.length() == ACCOUNT_WITHOUT_PREFIX_MAX_CHARACTERS &&
                account.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean validateIncompleteAccount(String account)
    {
        return !TextUtils.isEmpty(account) && account.length() < ACCOUNT_WITHOUT_PREFIX_MAX_CHARACTERS &&
                account.matches("-?\\d+(\\.\\d+)?");
    }

    public static String fillIncompleteAccount(String incompleteAccount)
    {
        String zeros = "";
        // Example: "12345" has 5 characters, so 9 zeros are prepended to give a 14-character
        // string; input of 14 or more characters comes back unchanged.
        int nZeros = (ACCOUNT_WITHOUT_PREFIX_MAX_CHARACTERS - incompleteAccount.length());

        for (int i = 0; i < nZeros; i++)
        {
            zeros += "0";
        }

        return zeros + incompleteAccount;
    }

    public static boolean isValidAccountOrIBAN(EditText editText)
    {
        String accountOrIbanText = editText.getText().toString();
        int accountType = checkAccountOrIBANWithType(accountOrIbanText);

        boolean valid;

        if (accountType == INVALID_TYPE)
        {
            valid = false;
        }
        else
        {
            if (accountType == INCOMPLETE_ACCOUNT_TYPE)
            {
                // Side effect: an incomplete account is rewritten in the field as its zero-padded
                // form before the method reports it as valid.
                editText.setText(fillIncompleteAccount(accountOrIbanText));
            }

            valid = true;
        }

        return valid;
    }
}
