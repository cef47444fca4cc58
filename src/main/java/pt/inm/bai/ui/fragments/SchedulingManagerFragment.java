/*
 * Shows a screen for scheduling a meeting: it sets the action button's label, opens a radial time
 * picker when the hour header is tapped, and writes the chosen time into the hour field. The
 * fragment itself is the picker's OnTimeSetListener, so the picker reports back through onTimeSet,
 * which formats the hour and minute and also keeps the text in timeSelected. onActivityCreated
 * must run after the views are bound, since it sets text and a listener on them.
 */
package pt.inm.bai.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

import pt.inm.bai.R;
import pt.inm.bai.helpers.DataHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;

public class SchedulingManagerFragment extends ServiceBaseFragment implements TimePickerDialog.OnTimeSetListener {

    @Bind(R.id.scheduling_with_manager_day_header) RelativeLayout scheduling_with_manager_day_header;
    @Bind(R.id.scheduling_with_manager_hour_header) RelativeLayout scheduling_with_manager_hour_header;
    @Bind(R.id.scheduling_with_manager_day) TextView dayTextView;
    @Bind(R.id.scheduling_with_manager_hour) TextView scheduling_with_manager_hour;
    @Bind(R.id.base_button_geral_text) TextView base_button_geral_text;

    final Calendar calendar = Calendar.getInstance();
    private Calendar mStartCalendar;
    private Date mStartDate;

    /**
     * Tag under which the time picker is added to the child fragment manager.
     */
    public final static String TIME_PICKER_TAG = "timepicker";

    private String daySelected;
    private String timeSelected;

    /**
     * Creates an instance of the SchedulingManagerFragment and sets the correct arguments.
     *
     * @param title the title for the fragment
     * @return the fragment for further handling.
     */
    public static SchedulingManagerFragment newInstance(String title) {

        Bundle arg = new Bundle();
        // Uses the same toolbar-title key as RequestChecksFragment, so the title is passed the
        // same way.
        arg.putString("AuthenticatedBaseFragment:ToolbarName", title);

        SchedulingManagerFragment frag = new SchedulingManagerFragment();
        frag.setArguments(arg);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        base_button_geral_text.setText(R.string.schedule);

        scheduling_with_manager_hour_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The picker opens at hour 8, minute 0 and calls back into this fragment; showing
                // it through the child fragment manager ties it to this fragment's lifecycle.
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(SchedulingManagerFragment.this, 8, 0, true, false);
                timePickerDialog.show(getChildFragmentManager(), TIME_PICKER_TAG);
            }
        });
    }

    @Override
    public String getAnalyticsScreenName() {
        return getStringFrom(R.string.analytics_schedule_manager_meeting_screen);
    }

    @Override
    public AuthenticatedBaseFragment.StackLevel getStackLevel() {
        return AuthenticatedBaseFragment.StackLevel.FIRST_LEVEL;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.scheduling_with_manager;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // DataHelper.formatTime turns the picked hour and minute into display text, which is
        // stored before it is shown.
        timeSelected = DataHelper.formatTime(hourOfDay, minute);
        scheduling_with_manager_hour.setText(timeSelected);
    }

    @Override
    public void onPositiveButtonClick(String id, Bundle extras) {
        super.onPositiveButtonClick(id, extras);
        if (id.equals(FormatterHelper.dialogId(_tag, 1))) {
        }
    }
}
