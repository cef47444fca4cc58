// Stand-in for Icepick's Injector (com.frankiesardo:icepick): the base of the generated
// <Class>$$Icepick injectors and the Helper they use to read and write prefixed bundle keys.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Injector {

    /**
     * Base of every generated injector. The generated classes call super first in save and last in
     * restore, so this root does nothing itself.
     */
    public static class Object<T> extends Injector {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Reads and writes the values of one injector under keys made of its prefix and the field
     * name, so fields of the same name in a class and its superclass do not clash.
     */
    public static class Helper {

        private final String _baseKey;

        public Helper(String baseKey) {
            _baseKey = baseKey;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(_baseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(_baseKey + key, value);
        }

        /**
         * Kept as a Serializable so that a null Integer comes back as null.
         */
        public Integer getBoxedInt(Bundle state, String key) {
            return (Integer) state.getSerializable(_baseKey + key);
        }

        public void putBoxedInt(Bundle state, String key, Integer value) {
            state.putSerializable(_baseKey + key, value);
        }

        public <T extends Parcelable> T getParcelable(Bundle state, String key) {
            return state.getParcelable(_baseKey + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(_baseKey + key, value);
        }

        public <T extends Parcelable> ArrayList<T> getParcelableArrayList(Bundle state, String key) {
            return state.getParcelableArrayList(_baseKey + key);
        }

        public void putParcelableArrayList(Bundle state, String key, ArrayList<? extends Parcelable> value) {
            state.putParcelableArrayList(_baseKey + key, value);
        }

        public Serializable getSerializable(Bundle state, String key) {
            return state.getSerializable(_baseKey + key);
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(_baseKey + key, value);
        }
    }
}
