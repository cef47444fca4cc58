// Stand-in for Fabric (io.fabric.sdk.android): keeps the kits it is started with; nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Fabric {

    private static final List<Kit> KITS = new ArrayList<>();

    private Fabric() {
    }

    /**
     * Ignores the context and only stores the kits; real Fabric initializes them.
     */
    public static synchronized void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            if (getKit(kit.getClass()) == null) {
                KITS.add(kit);
            }
        }
    }

    /**
     * The started kit of the given class, or null when Fabric.with was not given one.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        for (Kit kit : KITS) {
            if (kit.getClass() == kitClass) {
                return kitClass.cast(kit);
            }
        }
        return null;
    }
}
