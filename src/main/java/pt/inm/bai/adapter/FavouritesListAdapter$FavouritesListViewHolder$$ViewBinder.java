/*
 * Binds the three views of one favourites list row into a FavouritesListViewHolder and releases
 * them again. bind finds each id in the row view through the ButterKnife finder, which insists the
 * view exists, then casts it to the field's type. unbind sets the same three fields back to null.
 */
package pt.inm.bai.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.views.CustomTextView;

public class FavouritesListAdapter$FavouritesListViewHolder$$ViewBinder <T extends FavouritesListAdapter.FavouritesListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name labels the error raised when the id is missing from the row or the
        // view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.favourites_list_item_title, "field 'title'");
        target.title = (CustomTextView) finder.castView(view, R.id.favourites_list_item_title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.favourites_list_item_icon, "field 'icon'");
        target.icon = (ImageView) finder.castView(view, R.id.favourites_list_item_icon, "field 'icon'");
        view = (View) finder.findRequiredView(source, R.id.favourites_list_item_icon_fav, "field 'iconFav'");
        target.iconFav = (ImageView) finder.castView(view, R.id.favourites_list_item_icon_fav, "field 'iconFav'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.icon = null;
        target.iconFav = null;
    }
}
