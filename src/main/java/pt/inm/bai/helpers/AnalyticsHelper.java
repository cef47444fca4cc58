/*
 * Reports screen views to Google Analytics through the application's default tracker. The tracker
 * is fetched once when the class loads, so the application instance must exist before first use; a
 * null screen name sends nothing.
 */
package pt.inm.bai.helpers;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import pt.inm.bai.applications.BaiApplication;
import pt.inm.webrequests.utils.DLog;

public final class AnalyticsHelper
{
    private static final String TAG = AnalyticsHelper.class.getSimpleName();

    private static Tracker TRACKER = BaiApplication.getInstance().getDefaultTracker();

    public static void trySendScreenNameToAnalytics( String screenName )
    {
        if( screenName != null )
        {
            DLog.d( TAG, "Setting screen name: " + screenName );

            TRACKER.setScreenName( screenName );
            TRACKER.send( new HitBuilders.ScreenViewBuilder().build() );
        }
    }
}
