/*
 * Wraps a list of branch entries held in the field named POIs.
 */
package pt.inm.banka.webrequests.entities.responses;

import java.util.ArrayList;

public class ListFilterBranchResponseData {
    private ArrayList<FilterBranchResponseData> POIs;
}
