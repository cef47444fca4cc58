package pt.inm.banka.webrequests.entities.requests.favourites;

/**
 * Request body for renaming a favourite; the favourite is named by its id in the body.
 */
public class FavouritesEditRequestData {
    /**
     * Boxed Long, so an unset id is null rather than 0.
     */
    private Long id;
    private String alias;

    public void setId(Long id) {
        this.id = id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
