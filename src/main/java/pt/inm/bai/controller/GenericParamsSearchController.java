/*
 * Shows the active filter parameters as a horizontal row of removable chips and keeps the filter's
 * query-argument object in step with them. addItemSearch replaces the chip list and remembers the
 * query object. Removing a chip uses reflection to find the field of that object whose name equals
 * the chip's query key, sets the field to null, and hands the object back to the filter
 * controller's filterApply. removeAllItem does the same for every chip and then empties the list.
 * The adapter reads the shared chip list directly, so each change to the list is followed by
 * notifyDataSetChanged.
 */
package pt.inm.bai.controller;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.lang.reflect.Field;
import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.entities.ItemSearch;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.entities.requests.QueryStringArgs;

public class GenericParamsSearchController extends BaseController
{
    private RecyclerView _listRecyclerView;
    private ArrayList< ItemSearch > _itemSearches;
    private RecyclerView.Adapter _adapter;
    private LinearLayoutManager _layoutManager;
    private QueryStringArgs _queryStringArgs;
    private BaseFilterController _baseFilterController;

    public GenericParamsSearchController( Screen screen, BaseFilterController baseFilterController,RecyclerView list )
    {
        super( screen );
        _listRecyclerView = list;
        _baseFilterController = baseFilterController;
        _itemSearches = new ArrayList<>( );
        // Chips are laid out left to right in a single horizontal row.
        _layoutManager = new LinearLayoutManager( _screen, LinearLayoutManager.HORIZONTAL, false );
        list.setLayoutManager( _layoutManager );

        _adapter = new GenericParamsSearchAdapter( );
        list.setAdapter( _adapter );
    }

    public void addItemSearch( ArrayList<ItemSearch> itemSearch, QueryStringArgs queryStringArgs )
    {
        // The caller's list itself is kept, so later removals and clears change that same list.
        _itemSearches = itemSearch;
        _adapter.notifyDataSetChanged( );
        _queryStringArgs = queryStringArgs;
    }

    /**
     * Only fields declared on the query object's own class are searched, not inherited ones. If no
     * field name matches the chip's key, nothing is nulled, but the chip is still removed and the
     * filter is still reapplied.
     */
    public void removePositionItemSearch( int position ) throws IllegalAccessException
    {
        // The item is read before removal because its query key is needed afterwards.
        ItemSearch itemSearch = _itemSearches.get( position );
        _itemSearches.remove( position );
        _adapter.notifyDataSetChanged( );

        Field[] fields = _queryStringArgs.getClass( ).getDeclaredFields( );

        for( Field field : fields )
        {
            // setAccessible lets private fields of the query object be written.
            field.setAccessible( true );
            String nameFiled = field.getName( );
            if( nameFiled.equals( itemSearch.getQueryKey( ) ) )
            {
                field.set( _queryStringArgs, null );
                // Only the first field with a matching name is cleared.
                break;
            }
        }

        // The same query object, with one field now null, is sent back so the filter can reset
        // that control and query again.
        _baseFilterController.filterApply( _queryStringArgs );
    }

    public void removeAllItem(  )
    {
        // With no query object stored yet, no fields are cleared and the chips are kept, but
        // filterApply is still called, with null.
        if( _queryStringArgs != null )
        {
            Field[] fields = _queryStringArgs.getClass( ).getDeclaredFields( );
            // The break statements end only the inner field loop, so every chip is processed; a
            // field that cannot be written is skipped.
            for(ItemSearch item : _itemSearches)
            {
                for( Field field : fields )
                {
                    field.setAccessible( true );
                    String nameFiled = field.getName( );
                    if( nameFiled.equals( item.getQueryKey( ) ) )
                    {
                        try
                        {
                            field.set( _queryStringArgs, null );
                            break;
                        }
                        catch (IllegalAccessException e)
                        {
                            break;
                        }
                    }
                }
            }

            // The chips are cleared only after every matching field has been nulled, since the
            // loop reads each chip's key.
            cleanListView();
        }

        _baseFilterController.filterApply( _queryStringArgs );

    }

    public void cleanListView( )
    {
        _itemSearches.clear( );
        _adapter.notifyDataSetChanged( );
    }
    public class GenericParamsSearchAdapter extends RecyclerView.Adapter<GenericParamsSearchAdapter.GenericParamsSearchHolder>
    {

        @Override
        public GenericParamsSearchHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v =  LayoutInflater.from( parent.getContext( ) ).inflate( R.layout.button_result_filter, parent, false );
            return new GenericParamsSearchHolder( v );
        }

        @Override
        public void onBindViewHolder(GenericParamsSearchHolder holder, final int position)
        {
            ItemSearch itemSearch = _itemSearches.get( position );
            // The close icon is tinted with the steel colour; SRC_ATOP recolours only its opaque
            // pixels.
            Drawable drawable = ContextCompat.getDrawable(_screen, R.drawable.ic_close_black);
            drawable.setColorFilter(ContextCompat.getColor( _screen, R.color.steel_two), PorterDuff.Mode.SRC_ATOP);

            holder.button_result_filter_close_btn.setImageDrawable(drawable);
            holder.button_result_filter_close_btn.setOnClickListener( new View.OnClickListener( )
            {
                @Override
                public void onClick( View v )
                {
                    try
                    {
                        // The position removed is the one captured when this holder was bound.
                        removePositionItemSearch( position );
                    }
                    catch (IllegalAccessException e)
                    {

                    }
                }
            } );


            holder.button_result_filter_text.setText( itemSearch.getDescription( ) );
        }

        @Override
        public int getItemCount( )
        {
            // The count is read from the current chip list, so it tracks replacements and
            // removals.
            return _itemSearches.size( );
        }

        public class GenericParamsSearchHolder extends RecyclerView.ViewHolder
        {
            @Bind(R.id.button_result_filter_text)
            TextView button_result_filter_text;

            @Bind(R.id.button_result_filter_close_btn)
            ImageView button_result_filter_close_btn;

            public GenericParamsSearchHolder(View itemView)
            {
                super( itemView );
                // Fills both @Bind fields from the inflated chip view.
                ButterKnife.bind( this, itemView );
            }
        }
    }
}
