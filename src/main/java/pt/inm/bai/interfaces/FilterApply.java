/*
 * Callback that receives a query-string filter of type T to apply.
 */
package pt.inm.bai.interfaces;

import pt.inm.banka.webrequests.entities.requests.QueryStringArgs;

public interface FilterApply<T extends QueryStringArgs> {

    void filterApply(T filter);
}
