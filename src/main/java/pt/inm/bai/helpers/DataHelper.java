/*
 * Formats, parses and compares dates, and supplies localized day and month names from string
 * resources. Each SimpleDateFormat is built fresh by createSimpleDateFormat from one of the
 * pattern constants, and formatDate and getDate turn failures into an empty string or null instead
 * of throwing. formatCalendarViewDate joins the translated names with the numeric day and year.
 */
package pt.inm.bai.helpers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.webrequests.utils.DLog;

public class DataHelper
{
    private static final String TAG = DataHelper.class.getSimpleName();

    public static final String FORMAT_DATE = "dd-MM-yyyy";
    /**
     * Here 'Z' is a literal letter, while FORMAT_DATE_MOVEMENT uses an unquoted Z, which parses
     * and prints a numeric offset such as +0100.
     */
    public static final String FORMAT_DATE_TO_FILTER = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String FORMAT_DATE_MOVEMENT = "yyyy-MM-dd'T'HH:mm:ssZ";
    public static final String FORMAT_DATE_SHOW_MESSAGE = "h:mm a";
    public static final String FORMAT_DATE_SHOW_LAYOUT = "d MMM yyyy";
    public static final String FORMAT_DATE_MONTH_YEAR = "MM - yyyy";
    public static final String FORMAT_DATE_SEVER = "yyyy-MM-dd";
    public static final String FORMAT_DATE_COMPLETE = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Two dates are equal when they fall on the same calendar day in the default time zone,
     * compared as yyyy-MM-dd strings; two nulls compare equal since both format to "".
     */
    public static boolean compareDate(Date data1, Date date2)
    {
        String datePrev = formatDate(data1, createSimpleDateFormat(FORMAT_DATE_SEVER));
        String dateCurr = formatDate(date2, createSimpleDateFormat(FORMAT_DATE_SEVER));

        return datePrev.equals(dateCurr);
    }

    public static String formatDate(Date utcDate, SimpleDateFormat sdf)
    {
        return utcDate == null ? "" : sdf.format( utcDate );
    }

    /**
     * Returns null when parsing fails for any reason, including a null string, and logs the
     * exception.
     */
    public static Date getDate(String dateStr, SimpleDateFormat sdf)
    {
        Date date = null;
        try
        {
            date = sdf.parse( dateStr );
        }
        catch( Exception e )
        {
            DLog.e( TAG, "getOperationDate() exception: " + e );
        }
        return date;
    }

    /**
     * For a Monday, day 5, in March, this yields the monday string, a comma and space, then 5, the
     * march string and the year separated by spaces; the day has no leading zero.
     */
    public static String formatCalendarViewDate(Context context, Calendar calendar)
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getTranslatedDayOfWeek(context, calendar.get(Calendar.DAY_OF_WEEK))).append(", ");
        stringBuilder.append(calendar.get(Calendar.DATE)).append(" ");
        stringBuilder.append(getTranslatedMonth(context, calendar.get(Calendar.MONTH))).append(" ");
        stringBuilder.append(calendar.get(Calendar.YEAR));
        return stringBuilder.toString();
    }

    /**
     * Uses the device's default locale and time zone, so month names and offsets follow device
     * settings.
     */
    public static SimpleDateFormat createSimpleDateFormat(String formmat)
    {
        return new SimpleDateFormat(formmat);
    }

    /**
     * Zero-pads both parts to two digits: (9, 5) gives "09:05" and (14, 30) gives "14:30"; values
     * of 100 or more are not truncated.
     */
    public static String formatTime(int hour, int minute)
    {
        return new StringBuilder().append( hour < 10 ? "0" : "") .append(hour).append( ":" )
                .append( minute < 10 ? "0" : "").append(minute).toString();
    }

    /**
     * Expects a Calendar.DAY_OF_WEEK value, where SUNDAY is 1; anything outside SUNDAY to SATURDAY
     * returns "".
     */
    public static String getTranslatedDayOfWeek(Context context, int dayOfWeek)
    {
        String day = "";

        switch (dayOfWeek)
        {
            case Calendar.SUNDAY:
                day = context.getString(R.string.sunday);
                break;

            case Calendar.MONDAY:
                day = context.getString(R.string.monday);
                break;

            case Calendar.TUESDAY:
                day = context.getString(R.string.tuesday);
                break;

            case Calendar.WEDNESDAY:
                day = context.getString(R.string.wednesday);
                break;

            case Calendar.THURSDAY:
                day = context.getString(R.string.thursday);
                break;

            case Calendar.FRIDAY:
                day = context.getString(R.string.friday);
                break;

            case Calendar.SATURDAY:
                day = context.getString(R.string.saturday);
                break;
        }

        return day;
    }

    /**
     * Expects the zero-based Calendar.MONTH value, so 0 is January; values outside JANUARY to
     * DECEMBER return "".
     */
    public static String getTranslatedMonth(Context context, int month)
    {
        String translatedMonth = "";

        switch (month)
        {
            case Calendar.JANUARY:
                translatedMonth = context.getString(R.string.january);
                break;

            case Calendar.FEBRUARY:
                translatedMonth = context.getString(R.string.february);
                break;

            case Calendar.MARCH:
                translatedMonth = context.getString(R.string.march);
                break;

            case Calendar.APRIL:
                translatedMonth = context.getString(R.string.april);
                break;

            case Calendar.MAY:
                translatedMonth = context.getString(R.string.may);
                break;

            case Calendar.JUNE:
                translatedMonth = context.getString(R.string.june);
                break;

            case Calendar.JULY:
                translatedMonth = context.getString(R.string.july);
                break;

            case Calendar.AUGUST:
                translatedMonth = context.getString(R.string.august);
                break;

            case Calendar.SEPTEMBER:
                translatedMonth = context.getString(R.string.september);
                break;

            case Calendar.OCTOBER:
                translatedMonth = context.getString(R.string.october);
                break;

            case Calendar.NOVEMBER:
                translatedMonth = context.getString(R.string.november);
                break;

            case Calendar.DECEMBER:
                translatedMonth = context.getString(R.string.december);
                break;
        }

        return translatedMonth;
    }
}
