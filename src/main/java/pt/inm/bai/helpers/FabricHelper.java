/*
 * Masks an auth token by replacing its last five characters with "x": for example, "abcdef123456"
 * becomes "abcdef1xxxxx", and a token of exactly five characters becomes "xxxxx". Null, empty or
 * shorter tokens give an empty string.
 */
package pt.inm.bai.helpers;

import android.text.TextUtils;

public class FabricHelper
{
    public static String obfuscateAuthToken(String token)
    {
        int obfuscatedCharsNumb = 5;
        String obfuscatedChar = "x";
        StringBuilder obfuscatedToken;
        String result;
        if (TextUtils.isEmpty(token) || token.length() < obfuscatedCharsNumb)
        {
            result = "";
        }
        else
        {
            obfuscatedToken = new StringBuilder();
            obfuscatedToken.append(token.substring(0, token.length() - obfuscatedCharsNumb));
            for (int i = 0; i < obfuscatedCharsNumb; i++)
            {
                obfuscatedToken.append(obfuscatedChar);
            }

            result = obfuscatedToken.toString();
        }

        return result;
    }
}
