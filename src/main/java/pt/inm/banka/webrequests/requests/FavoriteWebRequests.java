/*
 * Creates, lists, edits and deletes favourites on the inherited endpoint. Create and edit build
 * their body here from separate arguments, add the caller's challenge args as query parameters,
 * and attach a response validator. Listing goes through the inherited startRequest, and deleting
 * puts the id in the path.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.favourites.FavouritesCreateRequestData;
import pt.inm.banka.webrequests.entities.requests.favourites.FavouritesEditRequestData;
import pt.inm.banka.webrequests.entities.responses.favorites.CustomerFavouriteResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.FavouriteResponseData;
import pt.inm.banka.webrequests.entities.responses.favorites.FavouritesResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class FavoriteWebRequests extends BaseWebRequests {


    public FavoriteWebRequests(String _endPoint) {
        super(_endPoint);
    }


	/**
	 * Wraps the loose arguments in a FavouritesCreateRequestData before posting. String.valueOf
	 * turns the Long and Integer into text, so a null operationId or orderNumber becomes the
	 * string "null" instead of throwing.
	 */
	public WebRequest createFavourite(Context _context, WebRequest _webRequest, Long operationId, Integer orderNumber, String alias, RequestManager.RequestListener<CustomerFavouriteResponseData> _requestListener, ChallengeQueryStringArgs queryStringArgs, RequestManager.ResponseValidator _responseValidator) {
		StringBuilder _uri = initUrl();
		addQueryParams(_uri, queryStringArgs);
		FavouritesCreateRequestData requestData = new FavouritesCreateRequestData();
		requestData.setAlias(alias);
		requestData.setOperationId(String.valueOf(operationId));
		requestData.setOrderNumber(String.valueOf(orderNumber));
		return RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.POST)
				.withRequestListener(_requestListener, CustomerFavouriteResponseData.class)
				.withRequestEntity(requestData, FavouritesCreateRequestData.class)
				.withResponseValidator(_responseValidator)
				.startRequest();
	}

	/**
	 * The response class is an array type, so the listener receives one FavouritesResponseData per
	 * favourite.
	 */
	public WebRequest getFavourites(Context _context, WebRequest _webRequest, RequestManager.RequestListener<FavouritesResponseData[]> _requestListener) {
		StringBuilder _uri = initUrl();
		return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener, FavouritesResponseData[].class);
	}

	/**
	 * The body is built before the URL, but the order does not matter, because neither step reads
	 * the other.
	 */
	public WebRequest editFavourite(Context _context, WebRequest _webRequest, String alias, Long id, RequestManager.RequestListener<FavouriteResponseData> _requestListener, ChallengeQueryStringArgs queryStringArgs, RequestManager.ResponseValidator _responseValidator) {
		FavouritesEditRequestData requestData = new FavouritesEditRequestData();
		requestData.setAlias(alias);
		requestData.setId(id);
		StringBuilder _uri = initUrl();
		addQueryParams(_uri, queryStringArgs);
		// A PUT goes to the endpoint root; the favourite is identified by the id in the
		// body.
		return RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.PUT)
				.withRequestListener(_requestListener, FavouriteResponseData.class)
				.withRequestEntity(requestData, FavouritesEditRequestData.class)
				.withResponseValidator(_responseValidator)
				.startRequest();
	}

	/**
	 * String.valueOf makes the id the single path segment, so id 7 addresses the segment 7 under
	 * the endpoint.
	 */
	public WebRequest deleteFavourite(Context _context, WebRequest _webRequest, Long id, RequestManager.RequestListener<FavouriteResponseData> _requestListener) {
		StringBuilder _uri = initUrl(String.valueOf(id));
		return RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.DELETE)
				.withRequestListener(_requestListener, FavouriteResponseData.class)
				.startRequest();
	}

}
