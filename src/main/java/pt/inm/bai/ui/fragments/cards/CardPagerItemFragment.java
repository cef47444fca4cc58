/*
 * Shows one card's image as a pager page. newInstance stores the card data as a parcelable
 * argument and onCreate reads it back. onActivityCreated builds the image URL from the card id and
 * asks the application's ImageLoader for it. The listener hides the loader layout once a bitmap
 * arrives, or on error, where it shows the card_empty_state drawable instead. Null checks on the
 * bound views skip these updates if a callback arrives after the views were unbound.
 */
package pt.inm.bai.ui.fragments.cards;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.error.VolleyError;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.ui.fragments.base.BaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.responses.card.CardResponseData;
import pt.inm.webrequests.utils.DLog;

public class CardPagerItemFragment extends BaseFragment {

    private CardResponseData cardData;

    private static final String CARD_DATA_ARG = "CARD_DATA_ARG";

    @Bind(R.id.card_bg_image)
    ImageView cardImageView;

    @Bind(R.id.card_loader_layout)
    View loaderLayout;

    public static CardPagerItemFragment newInstance(CardResponseData cardData) {

        Bundle args = new Bundle();
        args.putParcelable(CARD_DATA_ARG, cardData);
        CardPagerItemFragment fragment = new CardPagerItemFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cardData must be present here, because onActivityCreated dereferences it to build the
        // URL.
        cardData = getArguments().getParcelable(CARD_DATA_ARG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceSate) {
        super.onActivityCreated(savedInstanceSate);

        // The URL depends only on the card id, resolved through the card web requests for this
        // screen.
        String imageUrl = WebRequestsContainer.getInstance().getCardWebRequests().getCardImageUrl(_screen, cardData.getId());
        DLog.d(_tag, "Card img URL:" + imageUrl);

        BaiApplication.getInstance().getImageLoader().get(imageUrl, new ImageLoader.ImageListener() {

            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {

                // A response can arrive without a bitmap, for example an immediate call before
                // loading finishes; the loader then stays visible until a response with a bitmap
                // arrives.
                if (cardImageView != null && imageContainer.getBitmap() != null) {
                    cardImageView.setImageDrawable(imageContainer.getBitmap());

                    loaderLayout.setVisibility(View.GONE);
                    DLog.d(_tag, "Success Card img");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                if (loaderLayout != null) {
                    DLog.d(_tag, "Not Success Card img");
                    loaderLayout.setVisibility(View.GONE);
                    // On failure the loader is hidden and a placeholder replaces the card image.
                    cardImageView.setImageDrawable(ContextCompat.getDrawable(_screen, R.drawable.card_empty_state));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    protected int getLayoutResourceId() {
        // This layout must contain card_bg_image and card_loader_layout, since the binder looks
        // both up as required views.
        return R.layout.card;
    }
}
