/*
 * Turns a grouped line response into a tabbed pager. The constructor walks every aggregator in the
 * response, and each non-null one adds a tab title and a details fragment, built from its lines,
 * to two parallel lists. Only after both lists are filled does it attach the adapter to the view
 * pager and link the tab layout. The adapter reads the two lists by the same index: position n
 * gives the n-th fragment and the n-th title. A null response, a null aggregator list or a null
 * aggregator entry is logged and adds no tab.
 */
package pt.inm.bai.controller;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.helpers.ViewsHelper;
import pt.inm.bai.ui.fragments.generic.GenericPageDetailsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.views.GenericPagerDetailsView;
import pt.inm.banka.webrequests.entities.responses.generic.LineAggregatorResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineGroupResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineGroupsResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineResponseData;
import pt.inm.webrequests.utils.DLog;

public class GenericPagerDetailsController extends BaseController< AuthenticatedMainScreen >
{
    private static final String TAG = GenericPagerDetailsController.class.getSimpleName( );

    /**
     * Kept in step with the titles list because addNewTab is the only place that appends to
     * either, so index n of both lists describes the same tab.
     */
    private List< GenericPageDetailsFragment > _genericPageDetailsFragments = new ArrayList< GenericPageDetailsFragment >(  );
    private List< String > _genericPageDetailsTabTitles                     = new ArrayList< String >(  );

    private GenericPagerDetailsView _genericPagerDetailsView;

    private ViewPager _viewPager;
    private TabLayout _tabLayout;

    private LineGroupsResponseData _lineGroupsResponseData;

    public GenericPagerDetailsController( AuthenticatedMainScreen screen, GenericPagerDetailsView genericPagerDetailsView, LineGroupsResponseData lineGroupsResponseData )
    {
        super( screen );
        this._genericPagerDetailsView = genericPagerDetailsView;
        // The view is initialised before its tab layout and pager are fetched below.
        this._genericPagerDetailsView.init( );
        this._lineGroupsResponseData = lineGroupsResponseData;

        this._tabLayout = this._genericPagerDetailsView.getTabLayout( );
        this._viewPager = this._genericPagerDetailsView.getViewPager( );

        // The lists are filled before initViewPager because setupWithViewPager builds its tabs
        // from the adapter's count and titles at that moment; tabs added later would need the
        // adapter to be notified.
        populatePagerDetailLines( this._lineGroupsResponseData );
        initViewPager();
    }

    private void initViewPager( )
    {
        // The fragments are handed to the screen's support fragment manager, which creates and
        // keeps them as pages are shown.
        this._viewPager.setAdapter( new GenericPagerDetailsController.GenericViewPagerAdapter( this._screen.getSupportFragmentManager( ) ) );
        this._tabLayout.setupWithViewPager( this._viewPager );
        ViewsHelper.removePaddingFromTabLayout( this._tabLayout );
    }

    private void populatePagerDetailLines( LineGroupsResponseData lineGroupsResponseData )
    {
        if( lineGroupsResponseData != null )
        {
            List< LineAggregatorResponseData > lineAggregators = lineGroupsResponseData.getLineAggregators( );
            populateLineAggregators( lineAggregators );
        }
        else
            DLog.e( TAG, "populatePagerDetailLines() lineGroupsResponseData is null" );
    }

    private void populateLineAggregators( List< LineAggregatorResponseData > lineAggregators )
    {
        if( lineAggregators != null )
        {
            // Tabs appear in response order; for example, three aggregators with the second one
            // null yield two tabs, from the first and the third.
            for( LineAggregatorResponseData lineAggregator : lineAggregators )
            {
                populateLineAggregator( lineAggregator );
            }

        }
        else
            DLog.e( TAG, "populateLineAggregators() lineAggregators is null" );
    }

    private void populateLineAggregator( LineAggregatorResponseData lineAggregator )
    {
        if( lineAggregator != null )
        {
            // The title keeps this initial value when the aggregator has no line group; a group's
            // label is used as it is, even if null.
            String tabName = "";
            LineGroupResponseData lineGroup = lineAggregator.getLineGroup( );

            if( lineGroup != null )
                tabName = lineGroup.getLabel( );

            addNewTab( lineAggregator.getLines( ), tabName );
        }
        else
            DLog.e( TAG, "populateLineAggregator() lineAggregator is null" );
    }

    /**
     * Title and fragment are appended together so both lists grow by one per tab.
     */
    private void addNewTab( ArrayList< LineResponseData > lines, String tabName )
    {
        this._genericPageDetailsTabTitles.add( tabName );
        this._genericPageDetailsFragments.add( GenericPageDetailsFragment.newInstance( lines ) );
    }

    private class GenericViewPagerAdapter extends FragmentPagerAdapter
    {
        public GenericViewPagerAdapter( FragmentManager fm )
        {
            super( fm );
        }

        @Override
        public Fragment getItem( int position )
        {
            // A position past the end of the list returns null instead of throwing.
            return ( position >= GenericPagerDetailsController.this._genericPageDetailsFragments.size( ) ) ? null: GenericPagerDetailsController.this._genericPageDetailsFragments.get( position );
        }

        @Override
        public int getCount( )
        {
            // The page count follows the fragment list, which every tab adds to.
            return ( GenericPagerDetailsController.this._genericPageDetailsFragments == null ) ? 0: GenericPagerDetailsController.this._genericPageDetailsFragments.size( );
        }

        @Override
        public CharSequence getPageTitle( int position )
        {
            // A position with no stored title gets an empty title rather than an exception.
            return ( GenericPagerDetailsController.this._genericPageDetailsTabTitles == null ) ? "" : ( position >= GenericPagerDetailsController.this._genericPageDetailsTabTitles.size() ) ? "" : GenericPagerDetailsController.this._genericPageDetailsTabTitles.get( position );
        }
    }
}
