/*
 * Binds the notes page's single RecyclerView, found by the id foreign_currency_exchange_list, and
 * clears it on unbind. bind fails if the list is missing.
 */
package pt.inm.bai.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class NotesFragment$$ViewBinder<T extends NotesFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.foreign_currency_exchange_list, "field '_recyclerView'");
        target._recyclerView = finder.castView(view, R.id.foreign_currency_exchange_list, "field '_recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target._recyclerView = null;
    }
}
