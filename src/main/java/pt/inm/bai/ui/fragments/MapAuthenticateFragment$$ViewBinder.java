/*
 * Binds the map fragment's own views after the base binder has bound its views. The toolbar view
 * and the result-filter list are looked up by id, and bind fails if either is missing. unbind
 * clears both fields after the base unbind has run.
 */
package pt.inm.bai.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;

public class MapAuthenticateFragment$$ViewBinder<T extends MapAuthenticateFragment> extends ServiceBaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.map_screen_toolbar, "field '_toolbar'");
        // The toolbar field is declared as a plain View, so it is assigned without a cast.
        target._toolbar = view;
        view = finder.findRequiredView(source, R.id.map_screen_result_filter, "field '_mapScreenResultFilter'");
        target._mapScreenResultFilter = finder.castView(view, R.id.map_screen_result_filter, "field '_mapScreenResultFilter'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target._toolbar = null;
        target._mapScreenResultFilter = null;
    }
}
