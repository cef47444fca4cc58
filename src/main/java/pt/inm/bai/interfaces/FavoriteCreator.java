/*
 * Factory callback returning a FavoritesFragment.ItemFavorite from create.
 */
package pt.inm.bai.interfaces;

import pt.inm.bai.ui.fragments.favourites.FavoritesFragment;

public interface FavoriteCreator {
    FavoritesFragment.ItemFavorite create();
}
