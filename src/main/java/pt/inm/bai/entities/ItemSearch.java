/*
 * Holds a query key and a description, both set once in the constructor and exposed only through
 * getters.
 */
package pt.inm.bai.entities;

public class ItemSearch{

    private String _description;
    private String _queryKey;

    public ItemSearch(String query, String description){
        this._queryKey = query;
        this._description = description;
    }

    public String getDescription() {
        return _description;
    }

    public String getQueryKey(){
        return this._queryKey;
    }
}
