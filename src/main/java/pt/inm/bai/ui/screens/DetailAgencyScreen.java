/*
 * Shows one bank agency's details, read from a parcelable intent extra, as a two-line header
 * (province and name) above a scrollable list. onInitialization turns the agency into a flat list
 * of rows in a fixed order: address, a contacts header, phone, a schedule header, then one row per
 * schedule entry. The inner adapter reads that shared list directly. It picks a header or
 * description layout from each row's type code and casts the row to the matching class. Tapping a
 * description row runs that row's action, and for the phone row this opens the dialer.
 */
package pt.inm.bai.ui.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;

import pt.inm.bai.R;
import pt.inm.bai.helpers.AnimationsHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.entities.responses.agencie.AgencyResponseData;
import pt.inm.banka.webrequests.entities.responses.agencie.ScheduleResponseData;

public class DetailAgencyScreen extends Screen {

    @Bind(R.id.detail_agency_layout_img_back)
    ImageView _back;
    @Bind(R.id.detail_agency_layout_header_1)
    TextView _detailAgencyLayoutHeader1;
    @Bind(R.id.detail_agency_layout_header_2)
    TextView _detailAgencyLayoutHeader2;

    @Bind(R.id.detail_agency_layout_list)
    RecyclerView _recyclerView;

    private RecyclerView.Adapter _adapter;
    private RecyclerView.LayoutManager _layoutManager;
    public static final String AGENCY_SCREEN = "AGENCY_SCREEN";

    /**
     * These are the row type codes stored in each row model. The adapter shows every code other
     * than TYPE_DESCRIPTION with the header layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DESCRIPTION = 1;
    private static final int TYPE_LINE = 2;

    /**
     * Holds the rows in display order. It is built once in onInitialization and read by position
     * in the adapter, so it must be complete before the adapter is attached.
     */
    private ArrayList<DetailAgencyFather> _detailAgencyFathers;

    /**
     * Base row model that carries only the type code used to choose a layout. The row classes are
     * inner, non-static classes, so each instance is tied to this screen.
     */
    public abstract class DetailAgencyFather {
        private int type;

        public DetailAgencyFather(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * A description row holds its text, an icon drawable id and an optional schedule-days label,
     * and each subclass decides what a tap does.
     */
    public abstract class DetailAgency extends DetailAgencyFather {
        private String info;
        private int drawId;
        private String scheduleDays;

        public DetailAgency(int type, String info, int drawId, String scheduleDays) {
            super(type);
            this.info = info;
            this.drawId = drawId;
            this.scheduleDays = scheduleDays;
        }

        public String getInfo() {
            return info;
        }

        public int getDrawableId() {
            return drawId;
        }

        public String getScheduleDays() {
            return scheduleDays;
        }

        /**
         * Launches an implicit intent built from the given action and URI. If no installed
         * activity handles it, startActivity throws ActivityNotFoundException.
         */
        protected void setAction(Context context, String action, Uri uri) {
            Intent sendIntent = new Intent();
            sendIntent.setData(uri);
            sendIntent.setAction(action);
            context.startActivity(sendIntent);
        }

        /**
         * Called from the row's click listener, with the screen as the context and the row view
         * used for touch feedback.
         */
        public abstract void action(Screen screen, View itemView);
    }

    public class DetailAgencyPhone extends DetailAgency {

        public DetailAgencyPhone(int type, String info, int drawId, String scheduleDays) {
            super(type, info, drawId, scheduleDays);
        }

        @Override
        public void action(Screen screen, View itemView) {
            // Plays the tap effect on the row, then opens the dialer with a URI built from a
            // string resource and the phone text. ACTION_DIAL only pre-fills the number and does
            // not place the call.
            AnimationsHelper.setItemBackgroundEffect(screen, itemView);
            setAction(screen, Intent.ACTION_DIAL,
                    Uri.parse(FormatterHelper.getFormattedURI(R.string.contact_support_screen_phone_label, getInfo())));
        }
    }

    public class DetailAgencyFax extends DetailAgency {
        public DetailAgencyFax(int type, String info, int drawId, String scheduleDays) {
            super(type, info, drawId, scheduleDays);
        }

        /**
         * A tap on this row type does nothing, so it is display only.
         */
        @Override
        public void action(Screen screen, View itemView) {
        }
    }

    public class DetailAgencyNormal extends DetailAgency {
        public DetailAgencyNormal(int type, String info, int drawId, String scheduleDays) {
            super(type, info, drawId, scheduleDays);
        }

        @Override
        public void action(Screen screen, View itemView) {
        }

    }

    /**
     * A section title row, always shown with the header layout.
     */
    public class DetailAgencyHeader extends DetailAgencyFather {
        private String header;

        public DetailAgencyHeader(int type, String header) {
            super(type);
            this.header = header;
        }

        public String getHeader() {
            return header;
        }
    }


    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        _detailAgencyFathers = new ArrayList<>();
        // Precondition: the launching intent carries the agency under AGENCY_SCREEN. The code
        // below uses the result without a null check.
        AgencyResponseData agencyResponseData = getIntent().getParcelableExtra(AGENCY_SCREEN);
        populateAgencyDetailHeader(agencyResponseData);
        _back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rows are added in display order. The address and phone rows pass null schedule days, so
        // the adapter hides that view for them.
        _detailAgencyFathers.add(new DetailAgencyNormal(TYPE_DESCRIPTION, agencyResponseData.getAddress().getStreet(), R.drawable.contactos_pin, null));
        _detailAgencyFathers.add(new DetailAgencyHeader(TYPE_HEADER, getString(R.string.contacts)));
        _detailAgencyFathers.add(new DetailAgencyPhone(TYPE_DESCRIPTION, agencyResponseData.getPhone(), R.drawable.contactos_phone, null));
        _detailAgencyFathers.add(new DetailAgencyHeader(TYPE_HEADER, getString(R.string.detail_agency_schedule_label)));

        // Each schedule entry becomes one row. For example, an open time of 08:00 and a close time
        // of 15:00 give the text "08:00 - 15:00", with the entry's description as its
        // schedule-days label.
        ArrayList<ScheduleResponseData> scheduleResponseDatas = agencyResponseData.getSchedules();

        for (ScheduleResponseData responseData : scheduleResponseDatas) {
            _detailAgencyFathers.add(new DetailAgencyNormal(TYPE_DESCRIPTION, responseData.getOpenTime() + " - " + responseData.getCloseTime(), R.drawable.icon_horario, responseData.getDescription()));
        }
        // The adapter is attached only after the list is complete. It keeps no copy and reads
        // _detailAgencyFathers directly.
        _layoutManager = new LinearLayoutManager(this);
        _recyclerView.setLayoutManager(_layoutManager);
        _adapter = new DetailAgencyScreenAdapter();
        _recyclerView.setAdapter(_adapter);

    }

    @Override
    protected int doGetLayoutRsc() {
        return R.layout.detail_agency_layout;
    }

    @Override
    protected boolean canStartBackgroundTimer() {
        return true;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return getString(R.string.analytics_branch_detail_screen);
    }

    /**
     * Fills the fixed header above the list, with the province on the first line and the agency
     * name on the second.
     */
    private void populateAgencyDetailHeader(AgencyResponseData agencyResponseData) {

        _detailAgencyLayoutHeader1.setText(agencyResponseData.getProvince());
        _detailAgencyLayoutHeader2.setText(agencyResponseData.getName());
    }


    /**
     * Adapter over the screen's row list. Holders are created per view type, and binding casts the
     * row at each position to the class its type implies.
     */
    public class DetailAgencyScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolderNeedLogin;
            View view;
            // Only TYPE_DESCRIPTION inflates the icon-and-text layout, and every other type gets
            // the header layout.
            if (viewType == TYPE_DESCRIPTION) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_agency, parent, false);
                viewHolderNeedLogin = new AgencyAdapterHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_agency_header, parent, false);
                viewHolderNeedLogin = new ItemDetailAgencyHeader(view);
            }
            return viewHolderNeedLogin;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's class chooses the branch, not the row itself. The cast below relies on
            // every TYPE_DESCRIPTION row being a DetailAgency.
            if (holder instanceof AgencyAdapterHolder) {
                final DetailAgency detailAgency = (DetailAgency) _detailAgencyFathers.get(position);
                final AgencyAdapterHolder agencyAdapterHolder = (AgencyAdapterHolder) holder;
                agencyAdapterHolder.itemOtherServiceFragmentTitle.setText(detailAgency.getInfo());
                // Recycled holders are reset for rows without schedule days, so an earlier bind's
                // text does not stay visible.
                if (detailAgency.getScheduleDays() != null) {
                    agencyAdapterHolder.scheduleDays.setVisibility(View.VISIBLE);
                    agencyAdapterHolder.scheduleDays.setText(detailAgency.getScheduleDays());
                } else if (agencyAdapterHolder.scheduleDays != null) {
                    agencyAdapterHolder.scheduleDays.setText(null);
                    agencyAdapterHolder.scheduleDays.setVisibility(View.GONE);
                }
                handleIcon(detailAgency, agencyAdapterHolder.itemOtherServiceFragmentIcon);
                // A new listener is set on each bind and replaces the one from the holder's
                // previous row, so a recycled holder runs the action of the row it now shows.
                agencyAdapterHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailAgency.action(DetailAgencyScreen.this, agencyAdapterHolder.itemView);
                    }
                });

            } else if (holder instanceof ItemDetailAgencyHeader) {
                final DetailAgencyHeader detailAgencyHeader = (DetailAgencyHeader) _detailAgencyFathers.get(position);
                ItemDetailAgencyHeader itemDetailAgencyHeader = (ItemDetailAgencyHeader) holder;
                itemDetailAgencyHeader.itemDetailAgencyHeaderText.setText(detailAgencyHeader.getHeader());
            }
        }


        /**
         * Loads the row's drawable from its resource id on every bind, using the base context.
         */
        private void handleIcon(DetailAgency detailAgency, ImageView icon) {
            icon.setImageDrawable(ContextCompat.getDrawable(getBaseContext(), detailAgency.getDrawableId()));
        }

        @Override
        public int getItemCount() {
            return _detailAgencyFathers.size();
        }

        /**
         * Maps every code other than TYPE_DESCRIPTION to TYPE_HEADER, which matches the two
         * branches of onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            int type;
            if (TYPE_DESCRIPTION == _detailAgencyFathers.get(position).getType()) {
                type = TYPE_DESCRIPTION;
            } else {
                type = TYPE_HEADER;
            }

            return type;
        }

        public class ItemDetailAgencyHeader extends RecyclerView.ViewHolder {
            @Bind(R.id.item_detail_agency_header_text)
            TextView itemDetailAgencyHeaderText;

            public ItemDetailAgencyHeader(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * scheduleDays is nullable because the bound layout may not contain that view.
         */
        public class AgencyAdapterHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.item_other_service_fragment_icon)
            ImageView itemOtherServiceFragmentIcon;
            @Bind(R.id.item_other_service_fragment_title)
            TextView itemOtherServiceFragmentTitle;
            @Nullable
            @Bind(R.id.schedule_days)
            TextView scheduleDays;

            public AgencyAdapterHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
