/*
 * Shows a list of Contact entries in a RecyclerView, where each entry is either a header label or
 * a tappable contact row. onCreateViewHolder inflates the row layout into a ContactHolder, and
 * onBindViewHolder picks which parts of that row to show from the entry's drawable id. Tapping a
 * contact row builds an Intent chosen by the entry's label string id: dial for phone, send for
 * email, view for website. The list and screen are kept as passed in, and getItemCount follows the
 * list's size.
 */
package pt.inm.bai.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.screens.base.Screen;

public class StableArrayAdapter extends RecyclerView.Adapter<StableArrayAdapter.ContactHolder> {

    /**
     * A drawableId equal to this marks an entry as a header that has no icon.
     */
    public static final int NO_DRAWABLE = 0;

    private ArrayList<Contact> _contactsList;
    private Screen _screen;

    public StableArrayAdapter(ArrayList<Contact> contactsList, Screen screen) {
        this._contactsList = contactsList;
        this._screen = screen;
    }

    @Override
    public ContactHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_contact, parent, false);
        ContactHolder vh = new ContactHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        Contact contact = _contactsList.get(position);

        // Header case: only the label string and the divider show, and the contact container is
        // hidden. No click handler is set in this branch.
        if (contact.getDrawableId() == NO_DRAWABLE) {
            holder.contactLabel.setText(_screen.getString(contact.getStringId()));
            holder.div.setVisibility(View.VISIBLE);
            holder.contactLabel.setVisibility(View.VISIBLE);
            holder.contactView.setVisibility(View.GONE);
        } else {
            holder.contactLabel.setVisibility(View.GONE);
            holder.div.setVisibility(View.GONE);
            holder.contactTextView.setText(contact.getContacts());
            holder.icon.setImageDrawable(ContextCompat.getDrawable(_screen, contact.getDrawableId()));
            holder.contactView.setVisibility(View.VISIBLE);

            // Copied into final locals for the click handler. The string id selects the intent
            // type, so a Contact whose string id is none of the three labels gets a row that does
            // nothing when tapped.
            final String contactInfo = contact.getContacts();
            final int typeId = contact.getStringId();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent();

                    String action = null;

                    // For a phone entry, FormatterHelper turns the number into a dial URI;
                    // ACTION_DIAL opens the dialer without placing the call.
                    if (typeId == R.string.contact_support_screen_phone_label) {
                        action = Intent.ACTION_DIAL;
                        sendIntent.setData(Uri.parse(FormatterHelper.getFormattedURI(R.string.contact_support_screen_phone_label, contactInfo)));
                    } else if (typeId == R.string.contact_support_screen_email_label) {
                        action = Intent.ACTION_SEND;
                        sendIntent.setData(Uri.parse(FormatterHelper.getFormattedURI(R.string.contact_support_screen_email_label, contactInfo)));
                        // setType after setData clears the data URI, so the address goes as the
                        // recipient extra.
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactInfo});
                    } else if (typeId == R.string.contact_support_screen_website_label) {
                        // A website entry's text is parsed directly as the URI, with no formatting
                        // step in between.
                        action = Intent.ACTION_VIEW;
                        sendIntent.setData(Uri.parse(contactInfo));
                    }

                    // action stays null for any other label id, and then nothing is started.
                    if (null != action) {
                        sendIntent.setAction(action);
                        // resolveActivity returns null when no installed app handles the intent;
                        // checking it avoids the ActivityNotFoundException that startActivity
                        // would throw.
                        if (sendIntent.resolveActivity(_screen.getPackageManager()) != null) {
                            _screen.startActivity(sendIntent);
                        }

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return _contactsList.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_list_contact_text)
        TextView contactTextView;

        @Bind(R.id.item_list_contact_label)
        TextView contactLabel;

        @Bind(R.id.item_list_contact_icon)
        ImageView icon;

        @Bind(R.id.item_list_contact_div)
        View div;

        @Bind(R.id.item_list_contact_view)
        View contactView;

        public ContactHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holds one list entry. contacts is the shown text or address, and drawableId is the icon
     * resource, or NO_DRAWABLE for a header. stringId is the label resource, which also decides
     * the tap action.
     */
    public static class Contact {
        private String contacts;
        private int drawableId;
        private int stringId;

        public Contact(String contacts, int drawableId, int stringId) {
            this.contacts = contacts;
            this.drawableId = drawableId;
            this.stringId = stringId;
        }

        public int getStringId() {
            return stringId;
        }

        public String getContacts() {
            return contacts;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }
}
