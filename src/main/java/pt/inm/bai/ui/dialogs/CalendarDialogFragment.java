/*
 * Shows a date picker dialog over a Screen activity and hands the picked day back to that
 * activity. newInstance stores an optional preselected day, minimum day, maximum day and response
 * key in the arguments bundle, and onCreate reads them back into fields. onCreateView inflates and
 * binds the layout, applies the limits and listeners, and then fills the header. Each selection
 * updates the header and _dateSelected, and OK passes that day and the key to the activity if it
 * implements CalendarDialogFragmentListener.
 */
package pt.inm.bai.ui.dialogs;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.bai.views.CustomTextView;

public class CalendarDialogFragment extends DialogFragment {

    public interface CalendarDialogFragmentListener {

        /**
         * The day is whatever _dateSelected holds when OK is pressed, which is null if nothing was
         * preselected or picked. The key is the one given to newInstance, or null, so one activity
         * can tell several pickers apart.
         */
        void onCalendarDataReceive(final CalendarDay calendarDay, final String responseKey);
    }

    /**
     * Argument keys; each is written only when its value is non-null, so an absent key reads back
     * as null in onCreate.
     */
    private static final String ARG_DATE_SELECTED = ":argDaySelected:";
    private static final String ARG_MINIMUM_DATE = ":argSelectDayFromPast:";
    private static final String ARG_MAXIMUM_DATE = ":ARG_MAXIMUM_DATE:";
    private static final String RESPONSE_KEY_ARG = ":RESPONSE_KEY_ARG:";

    private Screen _screen;

    @Bind(R.id.calendar_view)                       MaterialCalendarView    _calendarView;
    @Bind(R.id.calendar_view_button_cancel)         CustomTextView          _buttonCancel;
    @Bind(R.id.calendar_view_button_ok)             CustomTextView          _buttonOk;
    @Bind(R.id.calendar_view_header_year)           CustomTextView          _textHeaderYear;
    @Bind(R.id.calendar_view_header_daymonth)       CustomTextView          _textHeaderDayMonth;

    private CalendarDay _dateSelected;
    private CalendarDay _minimumDate;
    private CalendarDay _maximumDate;

    private String _responseKey;

    public CalendarDialogFragment() {}


    /**
     * Shortcut with no maximum day and no response key, so the listener later receives a null key.
     */
    public static CalendarDialogFragment newInstance(@Nullable CalendarDay dateSelected,
                                                     CalendarDay minimumDate) {

        return newInstance(dateSelected, minimumDate, null, null);
    }


    /**
     * Null values are left out of the bundle rather than stored; onCreate turns the missing keys
     * back into null fields.
     */
    public static CalendarDialogFragment newInstance(@Nullable CalendarDay dateSelected,
                                                     @Nullable CalendarDay minimumDate,
                                                     @Nullable CalendarDay maximunDate,
                                                     String responseKey) {
        Bundle args = new Bundle();

        if(dateSelected != null) {
            args.putParcelable(ARG_DATE_SELECTED, dateSelected);
        }

        if(minimumDate != null) {
            args.putParcelable(ARG_MINIMUM_DATE, minimumDate);
        }

        if(maximunDate != null) {
            args.putParcelable(ARG_MAXIMUM_DATE, maximunDate);
        }

        if(responseKey != null) {
            args.putString(RESPONSE_KEY_ARG, responseKey);
        }

        CalendarDialogFragment fragment = new CalendarDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws if the host activity is not a Screen; _screen is used later for
        // inflating, the background check, the header translations and the today colour.
        _screen = (Screen) getActivity();

        Bundle bundle = getArguments();

        // getParcelable and getString return null for absent keys, so any of these four fields may
        // be null from here on.
        this._dateSelected = bundle.getParcelable(ARG_DATE_SELECTED);
        this._minimumDate = bundle.getParcelable(ARG_MINIMUM_DATE);
        this._maximumDate = bundle.getParcelable(ARG_MAXIMUM_DATE);
        this._responseKey = bundle.getString(RESPONSE_KEY_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With attachToRoot true, inflate returns the container holding the layout when one is
        // given, and the layout root when container is null; the views are bound inside whichever
        // is returned.
        ViewGroup vg = (ViewGroup) _screen.getLayoutInflater().inflate(R.layout.calendar_view, container, true);

        ButterKnife.bind(this, vg);

        // Both calls use the bound views, so they must follow ButterKnife.bind; limits and
        // listeners are set before the preselected day is applied.
        addListeners();
        populateLayout();

        return vg;
    }


    private void addListeners() {

        // Each limit is optional and committed on its own, so a minimum can be set without a
        // maximum and the reverse.
        if (_minimumDate != null) {
            _calendarView.state().edit().setMinimumDate(_minimumDate.getDate()).commit();
        }

        if(_maximumDate != null) {
            _calendarView.state().edit().setMaximumDate(_maximumDate.getDate()).commit();
        }

        _calendarView.setCurrentDate(_dateSelected);
        _calendarView.setShowOtherDates(2);

        _buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the app is in the background the tap is ignored and the dialog stays open.
                if(_screen.isAppInBackground()) return;
                dismiss();
            }
        });

        _buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the activity does not implement the listener, OK does nothing at all and the
                // dialog stays open.
                if(_screen instanceof CalendarDialogFragmentListener) {
                    CalendarDialogFragmentListener calendarDialogFragmentListener = (CalendarDialogFragmentListener) getActivity();
                    calendarDialogFragmentListener.onCalendarDataReceive(_dateSelected, _responseKey);

                    // The day is delivered before this check, so a tap while backgrounded still
                    // reports the result and only skips dismissal.
                    if (_screen.isAppInBackground()) return;
                    dismiss();
                }
            }
        });


        _calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                // Only selections update the header and the stored day; a deselection leaves both
                // as they were, so OK sends the last day selected.
                if(date != null && selected) {
                    setHeaderText(date);
                    _dateSelected = date;
                }
            }
        });

    }

    private void populateLayout() {

        _calendarView.invalidateDecorators();

        // Adds a decorator that colours today's date each time the view is created.
        OneDayDecorator oneDayDecorator = new OneDayDecorator();
        _calendarView.addDecorator(oneDayDecorator);

        // With no preselected day, the header shows today but nothing is selected, so OK sends
        // null unless the user picks a day.
        if(_dateSelected != null) {
            _calendarView.setDateSelected(_dateSelected, true);
            setHeaderText(_dateSelected);
        }else {
            setHeaderText(CalendarDay.from(Calendar.getInstance()));
        }
    }

    /**
     * Writes the year into one header line and "weekday, day month" into the other. For day 5 of
     * the third month, the second line is the translated weekday, ", 5 " and the translated month
     * name. Calendar.MONTH is zero-based, so that month is passed to DataHelper as 2.
     */
    private void setHeaderText(CalendarDay date) {

        _textHeaderYear.setText(String.valueOf(date.getYear()));

        Calendar calendar = date.getCalendar();
        String dayOfWeek = DataHelper.getTranslatedDayOfWeek(_screen, calendar.get(Calendar.DAY_OF_WEEK));
        String month = DataHelper.getTranslatedMonth(_screen, calendar.get(Calendar.MONTH));

        _textHeaderDayMonth.setText(dayOfWeek+", "+date.getDay() + " " + month);
    }

    /**
     * Colours a single day (today by default) with the "today" colour
     */
    public class OneDayDecorator implements DayViewDecorator {

        /**
         * Set to today in the constructor and replaced only by setDate.
         */
        private CalendarDay date;

        public OneDayDecorator() {
            date = CalendarDay.today();
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return date != null && day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // The colour is resolved from resources against the Screen each time a matching day is
            // decorated.
            view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(_screen, R.color.calendarview_today)));
        }

        /**
         * Changes the day to decorate
         *
         * @param date the day to decorate
         */
        public void setDate(Date date) {
            this.date = CalendarDay.from(date);
        }
    }

}
