/*
 * Converts Calendar, Date and separate day, month and year values into material calendar view
 * CalendarDay objects, and formats dates. The Date overload reads the date into a Calendar in the
 * default time zone and passes its fields down to the Integer overload, which calls
 * CalendarDay.from. A null input at any level returns null despite the @NonNull marks.
 */
package pt.inm.bai.helpers;

import android.support.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DatesHelper
{
    /**
     * Formats year, month and day only, with no time part.
     */
    public static final SimpleDateFormat DAY_HOUR_MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static String getDateFormatted(Date date, SimpleDateFormat sdf)
    {
        return sdf.format(date);
    }

    public static CalendarDay getCalendarDayInstance(@NonNull Calendar calendar)
    {
        return calendar != null ? getCalendarDayInstance(calendar.get(Calendar.DAY_OF_MONTH),
                                                         calendar.get(Calendar.MONTH),
                                                         calendar.get(Calendar.YEAR)) : null;
    }

    public static CalendarDay getCalendarDayInstance(@NonNull Date date)
    {
        CalendarDay calendarDayInstance = null;

        if (date != null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendarDayInstance = getCalendarDayInstance(calendar);
        }

        return calendarDayInstance;
    }

    public static CalendarDay getCalendarDayInstance(@NonNull Integer day, @NonNull Integer month,
                                                     @NonNull Integer year)
    {
        return day != null && month != null && year != null ? CalendarDay.from(year, month, day) : null;
    }
}
