package pt.inm.bai.helpers;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View helpers.
 */
public class ViewsHelper {

    /**
     * Ids handed out below API 17; aapt's ids start at 0x7f000000, so 1..0x00FFFFFF never collide.
     */
    private static final AtomicInteger NEXT_GENERATED_ID = new AtomicInteger(1);

    /**
     * Clears the padding of every tab view, so the tab titles get the whole tab. Must
     * run after the tabs are built (after setupWithViewPager), since that recreates them.
     */
    public static void removePaddingFromTabLayout(TabLayout tabLayout) {
        // The tab views live in the one strip that TabLayout holds as its first child.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * A view id free of clashes with the resource ids, for views made in code.
     */
    public static int generateViewId() {
        // From API 17 the platform keeps its own counter, so the local one below is only used on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        }
        while (true) {
            int id = NEXT_GENERATED_ID.get();
            // Wraps from 0x00FFFFFF back to 1, so an id stays positive, is never 0 and stays under
            // aapt's range.
            int next = id + 1 > 0x00FFFFFF ? 1 : id + 1;
            // If another thread took the same id first, the loop retries, so no two callers get
            // one id.
            if (NEXT_GENERATED_ID.compareAndSet(id, next)) {
                return id;
            }
        }
    }
}
