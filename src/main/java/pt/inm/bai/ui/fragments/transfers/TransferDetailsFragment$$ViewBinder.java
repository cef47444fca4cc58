/*
 * Attaches the transfer details view to its fragment: bind first lets the parent binder fill the
 * inherited fields, then looks up the required view with id transfer_details_generic and stores it
 * in _genericDetailsView; unbind clears the parent's fields and then this one.
 */
package pt.inm.bai.ui.fragments.transfers;

import android.view.View;

import butterknife.ButterKnife;

import pt.inm.bai.R;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment$$ViewBinder;
import pt.inm.bai.views.GenericDetailsView;

public class TransferDetailsFragment$$ViewBinder<T extends TransferDetailsFragment> extends ServiceBaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.transfer_details_generic, "field \'_genericDetailsView\'");
        target._genericDetailsView = finder.castView(view, R.id.transfer_details_generic, "field \'_genericDetailsView\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target._genericDetailsView = null;
    }
}
