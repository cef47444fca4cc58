package pt.inm.bai.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Password masking that shows '*' for every character instead of the platform's dots.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    private static final char MASK = '*';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new AsteriskCharSequence(source);
    }

    /**
     * A live view of the source text: same length, every character read as the mask, so it keeps
     * following the text as the user types.
     */
    private static class AsteriskCharSequence implements CharSequence {
        private final CharSequence _source;

        AsteriskCharSequence(CharSequence source) {
            _source = source;
        }

        @Override
        public int length() {
            return _source.length();
        }

        @Override
        public char charAt(int index) {
            // Every index reads as the mask, so the characters of the source are never exposed.
            return MASK;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The slice keeps its length and stays masked, e.g. subSequence(2, 5) reads as "***".
            return new AsteriskCharSequence(_source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // Built from length() alone and never from the source text, so the string holds only
            // mask characters.
            StringBuilder masked = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                masked.append(MASK);
            }
            return masked.toString();
        }
    }
}
