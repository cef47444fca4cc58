/*
 * Base for filter panels where the user picks a start and an end date in a calendar dialog and
 * then applies or clears a filter built on query-string arguments. The constructor attaches the
 * apply and clean actions and then calls addListeners. The chosen dates are held in _startDate and
 * _endDate. onCalendarDataReceive sets them from the dialog's answer, and showCalendarDialog reads
 * them to limit the range offered for the other date. Subclasses supply the actual filtering,
 * clearing, dismissing and extra listeners.
 */
package pt.inm.bai.controller;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.DatesHelper;
import pt.inm.bai.interfaces.FilterApply;
import pt.inm.bai.ui.dialogs.CalendarDialogFragment;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.entities.requests.QueryStringArgs;

public abstract class BaseFilterController<T extends QueryStringArgs> extends BaseController<Screen> implements FilterApply<T> {

    /**
     * Receives this controller as its filter target before any subclass constructor body has run.
     */
    protected GenericParamsSearchController _genericParamsSearchController;

    @Nullable
    @Bind(R.id.filter_historic_operation_layout_data_form_init)
    protected LinearLayout _dataFormInit;
    @Nullable
    @Bind(R.id.filter_historic_operation_layout_data_form_end)
    protected LinearLayout _dataFormEnd;
    @Nullable
    @Bind(R.id.filter_historic_operation_layout_data_form_init_text)
    protected TextView _textDateFrom;
    @Nullable
    @Bind(R.id.filter_historic_transfers_layout_data_form_end_text)
    protected TextView _textDateTo;
    @Bind(R.id.header_filter_clean)
    TextView _clean;
    @Bind(R.id.header_filter_apply)
    TextView _apply;


    /**
     * Keys handed to the calendar dialog and returned to onCalendarDataReceive to tell which of
     * the two dates was picked.
     */
    private static final String DATE_INIT_KEY = "DATE_INIT_KEY";
    private static final String DATE_END_KEY = "DATE_END_KEY";

    //utilizada para guardar a data selecionada no calendario
    protected Date _startDate;
    /**
     * Holds the last millisecond of the chosen end day, or null when no end date is set;
     * defaultDataEnd restores null.
     */
    protected Date _endDate;
    protected View _view;

    public BaseFilterController(Screen screen, View view, RecyclerView recyclerView) {
        // _apply and _clean are used right after this call, so they must already be bound when
        // super returns.
        super(screen, view);
        _genericParamsSearchController = new GenericParamsSearchController(_screen, this, recyclerView);

        _view = view;

        _apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs before actionApply, so the panel closes first and the filter is
                // applied after.
                dismiss();
                actionApply();
            }
        });

        _clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionClean();
            }
        });

        // Runs inside this constructor, so a subclass override executes before the subclass's own
        // field initialisers and constructor body.
        addListeners();
    }

    public void setDefaultData() {
        defaultDataInit();
        defaultDataEnd();
    }

    /**
     * Null marks the start date as not chosen, and the label falls back to the default text.
     */
    public void defaultDataInit() {
        _startDate = null;
        _textDateFrom.setText(_screen.getString(R.string.default_data_text));
    }

    public void defaultDataEnd() {
        _endDate = null;
        _textDateTo.setText(_screen.getString(R.string.default_data_text));
    }

    /**
     * isFrom selects which date is being edited. For the start date, the dialog gets the current
     * start date, a null second argument, and the end date as the third argument, or today when no
     * end date exists. For the end date, it gets the end date, or the start date when none is set,
     * with the start date as the minimum.
     */
    protected void showCalendarDialog(boolean isFrom) {
        CalendarDialogFragment calendarDialogFragment;
        if (isFrom) {
            calendarDialogFragment = CalendarDialogFragment.newInstance(DatesHelper.getCalendarDayInstance(_startDate), null, _endDate != null ? DatesHelper.getCalendarDayInstance(_endDate) : CalendarDay.today(), DATE_INIT_KEY);
        } else {
            //Atribuir ao minDate a data startDate
            calendarDialogFragment = CalendarDialogFragment.newInstance(_endDate == null ? DatesHelper.getCalendarDayInstance(_startDate) : DatesHelper.getCalendarDayInstance(_endDate), DatesHelper.getCalendarDayInstance(_startDate), CalendarDay.today(), DATE_END_KEY);
        }

        // In the background the dialog is built but never shown, so no date can come back from it.
        if (!_screen.isAppInBackground()) {
            calendarDialogFragment.show(_screen.getFragmentManager(), null);
        }
    }

    public abstract void actionClean();

    public abstract void actionApply();

    public abstract void dismiss();

    public abstract void cleanList();

    public abstract void addListeners();

    /**
     * A null day is ignored and no state changes. The label is "day translatedMonth year"; for
     * example, day 7 gives "7 ", then the month name from DataHelper, a space and the year. Any
     * key other than the two known keys updates nothing.
     */
    public void onCalendarDataReceive(CalendarDay calendarOnClick, String responseKey) {
        if (calendarOnClick != null) {
            StringBuilder newDate = new StringBuilder();
            newDate.append(calendarOnClick.getDay()).append(" ").append(DataHelper.getTranslatedMonth(_screen, calendarOnClick.getMonth())).append(" ").append(calendarOnClick.getYear());

            if (DATE_INIT_KEY.equals(responseKey)) {
                _textDateFrom.setText(newDate);
                _startDate = calendarOnClick.getDate();
            }

            if (DATE_END_KEY.equals(responseKey)) {
                // The picked day is set on the calendar and then moved to 23:59:59.999, so a
                // filter that compares against _endDate includes the whole last day.
                Calendar calCurr = calendarOnClick.getCalendar();
                calCurr.set(calendarOnClick.getYear(), calendarOnClick.getMonth(), calendarOnClick.getDay());
                // Colocar a hora no fim do dia
                calCurr.set(Calendar.HOUR_OF_DAY, 23);
                calCurr.set(Calendar.MINUTE, 59);
                calCurr.set(Calendar.SECOND, 59);
                calCurr.set(Calendar.MILLISECOND, 999);

                _textDateTo.setText(newDate);
                _endDate = calCurr.getTime();
            }
        }
    }

    /**
     * Both date layouts are optional bindings. This method needs them present, and a subclass must
     * call it, for example from addListeners.
     */
    public void addListenersData() {
        _dataFormInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDialog(true);
            }
        });

        _dataFormEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDialog(false);
            }
        });
    }
}
