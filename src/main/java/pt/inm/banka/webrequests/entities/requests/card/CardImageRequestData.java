package pt.inm.banka.webrequests.entities.requests.card;

/**
 * Query-string arguments for the card image URL. No caller sets any argument yet, so it declares
 * no fields and addQueryParams leaves the URL as it is.
 */
public class CardImageRequestData {
}
