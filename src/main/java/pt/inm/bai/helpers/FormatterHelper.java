/*
 * Turns amounts, card and account numbers and contact values into display text, and reads typed
 * amounts back into BigDecimal. Read-only amounts go through the shared pt-PT DECIMAL_FORMAT in
 * getValueFormatted and the currency and sign helpers built on it. formatCurrencyFromBigDecimal
 * instead builds its own format with fixed ',' and '.' symbols. The amount watcher links both
 * directions: each edit is reduced to digits, read as cents by
 * formatAsBigDecimalFromFormattedString, and written back through formatCurrencyFromBigDecimal.
 * The sign helpers differ on zero: some prefix "+ " to any non-negative value, while
 * setAmountSignal prefixes only positive ones.
 */
package pt.inm.bai.helpers;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import pt.inm.bai.R;
import pt.inm.webrequests.utils.DLog;

/**
 * Class that provides some formatting, returning a formatted text
 */
public class FormatterHelper {
    private static final String TAG = FormatterHelper.class.getName();
    public static final String SPACE = " ";
    public static final String TEL_URI_HEADER = "tel:";
    public static final String MAIL_TO_URI_HEADER = "mailto:";
    public static final String NEGATIVE = "-";
    public static final String VALUE_WITH_KZ = "Kz";
    /**
     * Groups the integer part by three and always shows two decimals, with ',' as the pt-PT
     * decimal separator. The one instance is shared by every call to getValueFormatted.
     */
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("##,##0.00", new DecimalFormatSymbols(new Locale("pt", "PT")));

    /**
     * Cuts input into consecutive pieces whose lengths come from format, writing sufix after each
     * piece. When a piece would reach or pass the end, the rest of the input is appended with no
     * sufix and the method returns. Example: "12345678" with ' ' and sizes 4, 4 gives "1234 ",
     * then 4 + 4 = 8 reaches the length, so "5678" follows, giving "1234 5678". An empty format
     * yields "".
     */
    @NonNull
    public static String getFormatted(String input, char sufix, int... format) {
        StringBuilder accountNumberFormatted = new StringBuilder();
        int offset = 0;
        int msgSize = input.length();

        for (Integer value : format) {
            int sumVal = offset + value;
            if (sumVal >= msgSize) {
                accountNumberFormatted.append(input.substring(offset));
                return accountNumberFormatted.toString();
            }
            String part = input.substring(offset, sumVal);
            accountNumberFormatted.append(part).append(sufix);
            offset += value;
        }

        return accountNumberFormatted.toString();
    }

    public static String getValueFormatted(BigDecimal value) {
        String strValue;
        // A null value gives an empty string here, whereas getValueFormattedWithCurrency returns
        // null.
        if (value == null) {
            strValue = "";
            DLog.d(TAG, "value is null on getValueFormatted");
            return strValue;
        }
        strValue = DECIMAL_FORMAT.format(value);
        // (char)160 is the no-break space; any such grouping character coming from the locale data
        // is shown as '.'.
        strValue = strValue.replace((char)160,'.');
        return strValue;
    }

    /**
     * Prefixes "+ " to zero and positive values, while negative ones keep the formatter's minus
     * sign, e.g. 5 → "+ 5,00" and -5 → "-5,00".
     */
    public static String getValueFormattedWithSignal(BigDecimal value) {
        String strValue = getValueFormatted(value);

        if (!isNegative(value)) {
            strValue = "+ " + strValue;
        }

        return strValue;
    }

    public static String getValueFormattedWithCurrency(BigDecimal value , String moneyCode) {
       String strValue;
       // A null value returns null. An empty or null moneyCode still leaves the separating space,
       // e.g. "5,00 ".
       if ( value == null) {
           strValue = null;
           DLog.d(TAG, "Value is null on getValueFormattedWithCurrency");
       } else {
           strValue = String.format("%s %s", getValueFormatted(value), TextUtils.isEmpty(moneyCode) ? "" : moneyCode);
       }

        return strValue;
    }

    /**
     * Writes the amount with currency into amountBox, prefixing "+ " only above zero. With
     * enableColor set, the text is green above zero and pale red at or below zero. A null value
     * leaves the view's text and colour untouched.
     */
    public static void applyFormatAndStyle(TextView amountBox,BigDecimal value, String moneyCode,boolean enableColor) {
        String strValue;
        if (value == null) {
            DLog.d(TAG, "Value is null on applyFormatAndStyle");
        }else {
            strValue = getValueFormattedWithCurrency(value,moneyCode);
            strValue = setAmountSignal(value, strValue);
            if (enableColor) {
                if (value.compareTo(new BigDecimal(0)) > 0) {
                    amountBox.setTextColor(ContextCompat.getColor(amountBox.getContext(), R.color.color_green_light_x));
                } else {
                    amountBox.setTextColor(ContextCompat.getColor(amountBox.getContext(), R.color.pale_red));
                }
            }
            amountBox.setText(strValue);
        }
    }

    public static void applyFormatAndStyle(TextView amountBox,BigDecimal value, String moneyCode) {
        applyFormatAndStyle(amountBox,value,moneyCode,true);
    }

    /**
     * value must be non-null because compareTo is called on it. Zero and negatives come back
     * unchanged.
     */
    @NonNull
    public static String setAmountSignal(BigDecimal value, String stringToFormat) {
        if (value.compareTo(new BigDecimal(0)) > 0) {
            return String.format("%s %s", "+", stringToFormat);
        }
        return stringToFormat;
    }

    public static String dialogId(String screenId, int idDialog) {
        StringBuilder builder = new StringBuilder(screenId);
        builder.append(idDialog);
        return builder.toString();
    }

    /**
     * Creates a watcher that reformats the typed amount as a currency value.
     * @param editTextAmount EditText
     * @return TextWatcher
     */
    public static TextWatcher editTextCurrencyFormatWatcher(final EditText editTextAmount) {
        return new TextWatcher() {
            // Set while afterTextChanged rewrites the field. setText fires the watchers again
            // synchronously, and this flag makes that nested call skip reformatting, so the
            // rewrite does not recurse.
            boolean wasChanged = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (wasChanged) {
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!wasChanged) {
                    wasChanged = true;

                    String strValue = editable.toString();
                    String strValueFinal;

                    if (strValue.length() > 0) {

                        // A lone leading "-" is shown as "-0,00" so a negative amount can still be
                        // typed. Longer text keeps its sign through cleanNumber, e.g. "-5" → -0.05
                        // → "-0,05".
                        if (strValue.substring(0, 1).contains(NEGATIVE)) {
                            if (strValue.length() > 1) {
                                strValueFinal = getFormattedAmountString(strValue);
                            } else {
                                strValueFinal = NEGATIVE + FormatterHelper.formatCurrencyFromBigDecimal(BigDecimal.ZERO);
                            }
                        } else {
                            // Digits are read as cents, so typing 1, 2, 3, 4 shows "0,01", "0,12",
                            // "1,23", "12,34"; for example, "1,234" cleans to "1234", which is
                            // 12.34.
                            strValueFinal = getFormattedAmountString(strValue);
                        }
                        editTextAmount.setText(strValueFinal);
                    }
                    // setText leaves the cursor at the start, so it is moved back to the end,
                    // where the next digit belongs.
                    editTextAmount.setSelection(editTextAmount.getText().length());
                    wasChanged = false;
                }
            }
        };
    }
    
    private static String getFormattedAmountString(String strValue) {
        BigDecimal value = formatAsBigDecimalFromFormattedString(strValue);
        // Zero becomes "", so deleting "0,01" down to "0,0" ("00", i.e. 0.00) empties the field
        // instead of showing 0,00.
        return value.floatValue() == 0f ? "" : formatCurrencyFromBigDecimal(value);
    }

    /**
     * Only the phone and email label ids add a "tel:" or "mailto:" prefix; any other id returns
     * value unchanged.
     */
    public static String getFormattedURI(int phoneLabelId, String value) {
        String uriString = "";
        if (phoneLabelId == R.string.contact_support_screen_phone_label) {
            uriString = TEL_URI_HEADER;
        } else if (phoneLabelId == R.string.contact_support_screen_email_label) {
            uriString = MAIL_TO_URI_HEADER;
        }
        return uriString + value;
    }

    /**
     * Method that cleans a formatted string value and converts it
     * to a BigDecimal, treating the digits as cents
     *
     * @param strVal formatted amount
     * @return Amount as BigDecimal
     */
    @NonNull
    public static BigDecimal formatAsBigDecimalFromFormattedString(String strVal) {
        BigDecimal value;
        if (TextUtils.isEmpty(strVal)) {
            value = new BigDecimal(0);
        } else {
            // cleanNumber drops separators and letters but keeps every '-', so "1.234,56" becomes
            // "123456", which is 1234.56.
            strVal = cleanNumber(strVal);
            // Only a leading '-' makes the amount negative; any other '-' is removed, so "1-2"
            // reads as 0.12.
            boolean negative = strVal.startsWith(NEGATIVE);
            strVal = strVal.replace(NEGATIVE, "");
            // Text with no digits, such as "-" or "Kz", becomes zero, with scale 0 rather than 2.
            if (strVal.isEmpty()) {
                value = new BigDecimal(0);
            } else {
                // Dividing by 100 always terminates, so divide cannot throw here, and setScale(2)
                // then fixes exactly two decimals.
                value = new BigDecimal(negative ? NEGATIVE + strVal : strVal).divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }

        return value;
    }

    /**
     * Method that formats a BigDecimal value
     *
     * @param amountValue amount to format
     * @return Formatted amount
     */
    @NonNull
    public static String formatCurrencyFromBigDecimal(BigDecimal amountValue) {
        if (amountValue == null) {
            DLog.d(TAG, "amountValue is null on formatCurrencyFromBigDecimal");
            amountValue = BigDecimal.ZERO;
        }
        // A new format is built on each call with ',' and '.' set explicitly, so these separators
        // ignore the device locale. Other symbols, such as the minus sign, still come from
        // Locale.getDefault(). Example: 1234567.891 → "1.234.567,89"; a null amount prints "0,00".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,0.00");
        decimalFormat.setDecimalFormatSymbols(symbols);
        decimalFormat.setGroupingSize(3);
        String formatted = decimalFormat.format(amountValue);
        return formatted;
    }

    /**
     * Clean string
     *
     * @param strNumber
     * @return String with just digits and minus signs
     */
    public static String cleanNumber(String strNumber) {

        // Keeps minus signs anywhere in the string, so "1-2" survives and callers must handle
        // it before BigDecimal parsing.
        String strText = strNumber.replaceAll("[^0-9-]", "");

        return strText;
    }

    public static boolean isNegative(BigDecimal b){
        boolean flag = false;
        // A null value is logged and counted as not negative, and zero is not negative either.
        if (b == null) {
            DLog.d(TAG, "Value is null on isNegative");
        }else {
            if(b.signum() == -1){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns null for a null balance. Any other balance gets the currency code and, when zero or
     * positive, a "+ " prefix, e.g. 0 with "Kz" → "+ 0,00 Kz".
     */
    public static String getValueFormattedWithCurrencyWithSignal(BigDecimal balance, String moneyCode) {
        String bl;

        if (balance == null) {
            bl = null;
            DLog.d(TAG, "balance is null on getValueFormattedWithCurrencyWithSignal");
        } else {
            bl = getValueFormattedWithCurrency(balance, moneyCode);

            if (!isNegative(balance)) {
                bl = "+ " + bl;
            }
        }

        return bl;
    }

    public static String formatProductAmount(String amountDescription, String formattedAmount){
        String label = "%s (%s)";

        return String.format(label, amountDescription, formattedAmount);
    }

    public static String formatProductAmount(String amountDescription, BigDecimal value, String currency){
        String label = "%s (%s)";
        if(value == null){
            value = BigDecimal.ZERO;
        }
        String formattedValue = getValueFormattedWithCurrency(value, currency);
        return String.format(label, amountDescription, formattedValue);
    }

    public static String formatAmountWithCurrency(String amountValue, String currency){
        return amountValue + " " + currency;
    }

    /**
     * Uses formatCurrencyFromBigDecimal rather than DECIMAL_FORMAT, and a null value prints as
     * zero, e.g. 1234.5 and "Kz" → "1.234,50 Kz".
     */
    public static String formatAmountWithCurrency(BigDecimal value, String currency){
        if(value == null){
            value = BigDecimal.ZERO;
        }
        String formattedValue = formatCurrencyFromBigDecimal(value);
        return formatAmountWithCurrency(formattedValue, currency);
    }

    /**
     * size adds one space per group boundary. Sixteen characters give 16 + 15/4 = 19, eighteen
     * give 18 + 17/4 = 22, and "" gives 0 + (-1)/4 = 0 because integer division truncates toward
     * zero.
     */
    public static String formatCardNumber(String cardNumber){
        // one separator between each group of four digits, the first group holding the remainder
        int size = cardNumber.length() + (cardNumber.length() - 1) / 4;

        char[] buf = new char[size];
        // A space goes before each index whose remainder by 4 equals off, except index 0. For
        // eighteen characters off is 2, so spaces land before 2, 6, 10 and 14, giving "12 3456
        // 7890 1234 5678".
        int off = cardNumber.length() % 4;
        char c;
        int bufCount = 0;

        for(int count = 0; count < cardNumber.length(); count++){
            if (count % 4== off  &&  count != 0){
                c = ' ';
                buf[bufCount]=c;
                bufCount++;
            }
            c = cardNumber.charAt(count);
            buf[bufCount]=c;
            bufCount++;
        }

        return new String(buf);
    }

    public static final String ACCOUNT_NUMBER_FORMAT = "CCCCCCCCC NN SSS";
    /**
     * Only input exactly 14 characters long, the pattern's non-space length, is reformatted:
     * characters fill the non-space slots in order, e.g. "12345678901234" → "123456789 01 234".
     * Other lengths come back unchanged, and null becomes "".
     */
    public static String formatAccountNumber(String accountNumber) {

        if ( accountNumber == null) {
            accountNumber = "";
        } else {
            if ( accountNumber.length() == ACCOUNT_NUMBER_FORMAT.replace(SPACE, "").length()) {
                char[] charArray = new char[ACCOUNT_NUMBER_FORMAT.length()];

                char space = SPACE.charAt(0);
                int accountIdx = 0;
                for ( int i = 0 ; i < charArray.length ; i++) {
                    if ( ACCOUNT_NUMBER_FORMAT.charAt(i) == space){
                        charArray[i] = space;
                    } else {
                        charArray[i] = accountNumber.charAt(accountIdx);
                        accountIdx++;
                    }
                }
                accountNumber = new String(charArray);
            }

        }
        return accountNumber;
    }

    public static final String PRODUCT_AMOUNT_FORMAT = "%s (%s)";
    public static final String LETTERS_AND_NUMBERS_INPUT_TYPE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
}
