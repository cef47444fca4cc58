/*
 * Common base for the app's fragments, typed by the activity class that hosts them. It names each
 * instance by its class and saves or restores Icepick state. It gets the analytics tracker and
 * keeps the host activity as _screen. It inflates the layout given by getLayoutResourceId and
 * binds ButterKnife views, then unbinds them when the view is destroyed. Lifecycle steps are
 * logged, and dialog and calendar callbacks have empty defaults.
 */
package pt.inm.bai.ui.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import icepick.Icepick;

import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.webrequests.utils.DLog;

public abstract class BaseFragment<S extends Screen> extends Fragment {

    protected ViewGroup _rootView;

    protected S _screen;
    protected String _tag;
    protected Tracker _tracker;

    public BaseFragment() {
        // The simple class name, for example "AccountDetailsFragment", serves as the log tag and,
        // in subclasses, as the prefix of dialog ids.
        _tag = this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);

        _tracker = BaiApplication.getInstance().getDefaultTracker();
        // This cast is unchecked because of erasure, so a host of the wrong type fails only where
        // _screen is used as S.
        _screen = (S) getActivity();

        DLog.d(_tag, "onCreate");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    public S getScreen() {
        return _screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DLog.d(_tag, "onCreateView");
        // The cast requires the layout's root to be a ViewGroup; inflating with a null parent
        // drops layout params the root would take from a container.
        _rootView = ((ViewGroup) inflater.inflate(getLayoutResourceId(), null));

        // Fills the @Bind fields through the class's view binder, such as
        // AccountDetailsFragment$$ViewBinder.
        ButterKnife.bind(this, _rootView);

        return _rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);
        setHasOptionsMenu(false);
        DLog.d(_tag, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        DLog.d(_tag, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        DLog.d(_tag, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        DLog.d(_tag, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        DLog.d(_tag, "onStop");
    }

    @Override
    public void onDestroyView() {
        DLog.d(_tag, "onDestroyView");
        // Unbinds before super.onDestroyView so the bound view fields are cleared while the view
        // is being torn down.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        DLog.d(_tag, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        DLog.d(_tag, "onDetach");
        super.onDetach();
    }

    protected abstract int getLayoutResourceId();

    public ViewGroup getRootView() {
        return _rootView;
    }

    /** Dialog listeners **/
    public void onPositiveButtonClick(String id, Bundle extras) {
    }

    public void onNegativeButtonClick(String id, Bundle extras) {
    }

    public void onFindViewsAndAddListeners(String id, View rootView, Bundle extras) {
    }

    //region String
    public static final String getStringFrom(int stringRsc) {
        // Uses the application instance, so it works as a static call even when no fragment is
        // attached.
        return BaiApplication.getInstance().getString(stringRsc);
    }
    //endregion

    public boolean dispatchTouchEvent(MotionEvent ev){
        return false;
    }

    public void onCalendarDataReceive(CalendarDay calendarOnClick, String responseKey){
        // Implemented by children, if needed.
    }

}
