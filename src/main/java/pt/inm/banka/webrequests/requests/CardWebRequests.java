/*
 * Sends card calls: listing cards, card movements, cancelling a card and generic details, and
 * builds a card image URL. Each method builds its path with initUrl from a card id and a fixed
 * part. All but the image URL methods go through the inherited startRequest overloads, so they
 * carry the User-Agent header and switch to GET in fixture mode. The image methods only build and
 * return the URL string, with the common query parameters and any token, and start no request.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.card.CardCancelRequest;
import pt.inm.banka.webrequests.entities.requests.card.CardImageRequestData;
import pt.inm.banka.webrequests.entities.requests.card.CardMovementRequestData;
import pt.inm.banka.webrequests.entities.responses.card.CardResponseData;
import pt.inm.banka.webrequests.entities.responses.card.ListCardMovementResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineGroupsResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class CardWebRequests extends BaseWebRequests {

    /**
     * Path parts that initUrl appends after the card id, or alone in the case of getCards.
     */
    private static final String CANCEL_PATH_PART        = "cancel"     ;
    private static final String MOVEMENTS_PATH_PART     = "movements"  ;
    private static final String IMAGE_PATH_PART         = "image"      ;
    private static final String GENERIC_PATH_PART       = "generic"    ;
    private static final String GET_CARDS_PART          = "getCards"   ;

    public CardWebRequests(String endpoint) {
        super(endpoint);
    }


    /**
     * GET on the bare endpoint; the body is decoded as an array of cards.
     */
    public WebRequest getListCards(Context context, WebRequest appWebRequest,
                                        RequestManager.RequestListener<CardResponseData[]> requestListener) {

        final StringBuilder url = initUrl();

        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.GET, requestListener, CardResponseData[].class);
    }

    /**
     * Same response type as getListCards, but on the getCards sub-path.
     */
    public WebRequest getListCardsGetCards(Context context, WebRequest appWebRequest,
                                        RequestManager.RequestListener<CardResponseData[]> requestListener) {

        final StringBuilder url = initUrl(GET_CARDS_PART);

        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.GET, requestListener, CardResponseData[].class);
    }

    public WebRequest getMovementsCard(Context context, String cardId, CardMovementRequestData cardMovementRequestData, WebRequest appWebRequest,
                                             RequestManager.RequestListener<ListCardMovementResponseData> requestListener) {

        // cardId goes into the path without encoding; the movement filters come after the common
        // parameters, so they join with &, and a null filter object adds nothing.
        final StringBuilder url = initUrl(cardId, MOVEMENTS_PATH_PART);
        addQueryParams(url, cardMovementRequestData);

        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.GET, requestListener, ListCardMovementResponseData.class);
    }

    public WebRequest cancelCard(Context context, String cardId, CardCancelRequest cardCancelRequest, WebRequest appWebRequest, RequestManager.RequestListener<Void> requestListener,
                                       RequestManager.ResponseValidator responseValidator) {

        // Uses the overload with a validator, which passes a null error handler on to the full
        // overload.
        final StringBuilder url = initUrl(cardId, CANCEL_PATH_PART);

        // PUT with a cancel body and a Void response. The validator runs before the listener.
        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.PUT, cardCancelRequest, CardCancelRequest.class, requestListener, Void.class, responseValidator);
    }

    /**
     * Returns only the URL; for example id 7 gives E/7/image?clientApp=Android&appVersion=…
     * followed by the filter fields, and the token, when set, is in the query.
     */
    public String getCardImageUrl(Context context, long id, CardImageRequestData cardImageRequestData) {
        final StringBuilder url = initUrl(String.valueOf(id), IMAGE_PATH_PART);
        addQueryParams(url, cardImageRequestData);

        return url.toString();
    }

    /**
     * Builds the same URL without any extra filter parameters.
     */
    public String getCardImageUrl(Context context, long id) {
        final StringBuilder url = initUrl(String.valueOf(id), IMAGE_PATH_PART);

        return url.toString();
    }

    public WebRequest getCardGenericDetails(Context context, WebRequest appWebRequest,
                                                  RequestManager.RequestListener<LineGroupsResponseData> requestListener, String cardId) {

        // The path is cardId/generic, and the response is decoded as a LineGroupsResponseData.
        final StringBuilder url = initUrl(cardId, GENERIC_PATH_PART);

        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.GET, requestListener, LineGroupsResponseData.class);
    }

}
