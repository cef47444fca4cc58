/*
 * Holds two string settings, onlyFavoritabble and onlyListed, which are set through setters and
 * have no getters. Two private constants sit beside them.
 */
package pt.inm.banka.webrequests.entities.requests.operation;

public class operationsTypesStringArg {
    private String onlyFavoritabble;
    private String onlyListed;

    private static final String ONLY_FAVORITABLE = "onlyFavoritable";
    private static final String ONLY_LISTED = "onlyListed";

    public void setOnlyFavoritable(String onlyFavoritabble) {
        this.onlyFavoritabble = onlyFavoritabble;
    }

    public void setOnlyListed(String onlyListed) {
        this.onlyListed = onlyListed;
    }
}
