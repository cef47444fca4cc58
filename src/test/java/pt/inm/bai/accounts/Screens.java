package pt.inm.bai.accounts;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import pt.inm.bai.AppDriver;
import pt.inm.bai.R;

import static org.junit.Assert.assertTrue;

/** What the account tests do on screens beyond AppDriver: popup menus, the calendar, finding views. */
final class Screens {

    private Screens() {
    }

    static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** The seed's day "today-N" (the stand-in writes its dates in UTC, the app reads them as they are written). */
    static CalendarDay daysAgo(int days) {
        // Today is taken in UTC, not in the JVM's zone, so near midnight the day still matches the
        // seed's dates.
        LocalDate day = LocalDate.now(ZoneOffset.UTC).minusDays(days);
        // The month goes in zero-based, so a LocalDate month of 3 becomes 2.
        return CalendarDay.from(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }

    /** Chooses the entry with this title in the popup menu shown last (the toolbar's options). */
    static void choosePopupItem(Activity activity, String title) {
        // Robolectric's window manager lists the views added to it in order, so the last one is
        // the newest window, which is the popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        // Only the rows the ListView has laid out are its children, so an entry scrolled out of
        // view is reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(title)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Taps a filter's date row, then the day in the calendar dialog, then OK. */
    static void pickDate(View filter, int dateRowId, CalendarDay day) {
        AppDriver.clickIn(filter, dateRowId);
        View calendar = AppDriver.dialog();
        // The calendar moves to the day's month without animation, and the settle then builds that
        // month's day cells before the search.
        find(calendar, MaterialCalendarView.class).setCurrentDate(day, false);
        AppDriver.settle();
        View dayView = findDay(calendar, day);
        assertTrue("no day " + day, dayView != null && dayView.performClick());
        AppDriver.clickIn(calendar, R.id.calendar_view_button_ok);
    }

    /** The calendar's shown, enabled day cell (the library's DayView, read through its getDate). */
    private static View findDay(View view, CalendarDay day) {
        // Hidden or disabled cells are passed over, so a day outside the selectable range or off
        // the shown page is not found.
        if (view instanceof CheckedTextView && view.isShown() && view.isEnabled()) {
            try {
                Method getDate = view.getClass().getMethod("getDate");
                // getMethod finds only public methods, but the declaring class need not be public;
                // without setAccessible the invoke can throw IllegalAccessException.
                getDate.setAccessible(true);
                if (day.equals(getDate.invoke(view))) {
                    return view;
                }
            } catch (ReflectiveOperationException e) {
                // A checked text view without getDate fails the test instead of being skipped.
                throw new AssertionError(e);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findDay(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth-first with the view itself first, and gives the first match or null when
     * there is none.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
