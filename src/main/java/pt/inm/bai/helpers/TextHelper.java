/*
 * Builds a TextWatcher that strips accents and other non-ASCII characters from an EditText as the
 * user types, and writes the cleaned text back into the same field.
 */
package pt.inm.bai.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.Normalizer;

public class TextHelper {
    public static TextWatcher getStringNormalizerTextWatcher(final EditText editText) {
        return new TextWatcher() {

            // Blocks re-entry: setTextKeepState fires this watcher again, and while the flag is
            // false that nested afterTextChanged does nothing.
            boolean canChange = true;
            String beforeChangeText = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                beforeChangeText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String textStr = editable.toString();

                if (canChange) {

                    canChange = false;

                    // Runs only when the text grew or kept its length, so deletions are left as
                    // they are. NFD splits "é" into "e" plus a combining accent, and the regex
                    // drops the accent, leaving "e"; a character with no ASCII base is removed
                    // entirely.
                    if (textStr.length() >= beforeChangeText.length()) {
                        String asciiText = Normalizer.normalize(textStr, Normalizer.Form.NFD)
                                .replaceAll("[^\\p{ASCII}]", "");

                        // setTextKeepState keeps the cursor position, so the user can keep typing
                        // where they were.
                        editText.setTextKeepState(asciiText);
                    }

                    canChange = true;
                }
            }
        };
    }
}
