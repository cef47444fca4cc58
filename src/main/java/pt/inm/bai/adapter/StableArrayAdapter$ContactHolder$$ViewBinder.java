/*
 * Connects a contact row's views to the fields of a StableArrayAdapter.ContactHolder and clears
 * them again. bind finds each view by id under the row and fails if one is missing; unbind nulls
 * all five fields.
 */
package pt.inm.bai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class StableArrayAdapter$ContactHolder$$ViewBinder<T extends StableArrayAdapter.ContactHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_list_contact_text, "field 'contactTextView'");
        target.contactTextView = finder.castView(view, R.id.item_list_contact_text, "field 'contactTextView'");
        view = finder.findRequiredView(source, R.id.item_list_contact_label, "field 'contactLabel'");
        target.contactLabel = finder.castView(view, R.id.item_list_contact_label, "field 'contactLabel'");
        view = finder.findRequiredView(source, R.id.item_list_contact_icon, "field 'icon'");
        target.icon = finder.castView(view, R.id.item_list_contact_icon, "field 'icon'");
        // The divider and the contact container are declared as plain View, so they are stored
        // without castView. The text, label and icon are cast to their field types.
        view = finder.findRequiredView(source, R.id.item_list_contact_div, "field 'div'");
        target.div = view;
        view = finder.findRequiredView(source, R.id.item_list_contact_view, "field 'contactView'");
        target.contactView = view;
    }

    @Override
    public void unbind(T target) {
        target.contactTextView = null;
        target.contactLabel = null;
        target.icon = null;
        target.div = null;
        target.contactView = null;
    }
}
