/*
 * Butter Knife binder that, after the parent binder has run, finds the toolbar and result list
 * views by id in the source and stores them in the fragment's fields. unbind clears both fields
 * after the parent's unbind.
 */
package pt.inm.bai.ui.fragments.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.PublicAreaBaseFragment$$ViewBinder;

//Generated code from Butter Knife. Do not modify!
public class MapNonAuthenticateFragment$$ViewBinder<T extends MapNonAuthenticateFragment> extends PublicAreaBaseFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.map_screen_toolbar, "field '_toolBar'");
        target._toolBar = view;
        view = finder.findRequiredView(source, R.id.map_screen_result_filter, "field '_mapScreenResultFilter'");
        // castView casts the found view to the field's RecyclerView type. The toolbar field is a
        // plain View, so it is assigned without a cast.
        target._mapScreenResultFilter = finder.castView(view, R.id.map_screen_result_filter, "field '_mapScreenResultFilter'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target._toolBar = null;
        target._mapScreenResultFilter = null;
    }
}
