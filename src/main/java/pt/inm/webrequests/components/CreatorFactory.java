/*
 * Maps a target class to a Creator that builds that type from a response string. Only JSONObject
 * and JSONArray are registered, and a null string is treated as an empty object or array.
 */
package pt.inm.webrequests.components;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatorFactory {
    private static final Map<Class<?>, Creator<?>> CREATOR_MAP = new HashMap<Class<?>, Creator<?>>();

    static {
        CREATOR_MAP.put(JSONObject.class, new Creator<JSONObject>() {
            @Override
            public JSONObject create(String responseString) throws JSONException {
                return new JSONObject(responseString == null ? "{}" : responseString);
            }
        });

        CREATOR_MAP.put(JSONArray.class, new Creator<JSONArray>() {
            @Override
            public JSONArray create(String responseString) throws JSONException {
                return new JSONArray(responseString == null ? "[]" : responseString);
            }
        });
    }

    public static <T> Creator<T> getCreator(Class<T> klass) {
        // Returns null for any class that is not registered. The unchecked cast holds because each
        // key is paired with a Creator of its own type.
        return (Creator<T>) CREATOR_MAP.get(klass);
    }
}
