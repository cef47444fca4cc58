/*
 * Static lookup from an integer channel key to an icon drawable resource id.
 */
package pt.inm.bai.managers;

import android.util.SparseIntArray;

import pt.inm.bai.R;

public final class IconsManager {

    // Channel id -> icon drawable
    private static final SparseIntArray CHANNEL_ICON_MAP = new SparseIntArray();

    static {
        CHANNEL_ICON_MAP.put(2, R.drawable.icon_m_b);
        CHANNEL_ICON_MAP.put(1, R.drawable.icon_i_b);
    }

    public static int getChannelIconRscId(int key) {
        // Keys with no entry return 0, which is not a valid resource id.
        return CHANNEL_ICON_MAP.get(key, 0);
    }
}
