package pt.inm.webrequests.components;

import org.json.JSONException;

/**
 * Builds the response root object of type T from the raw response body text.
 */
public interface Creator<T> {
    /**
     * Throws JSONException when the body text cannot be parsed into T.
     */
    T create(String responseString) throws JSONException;
}
