/*
 * Wraps a list of numeric operation ids, set at construction or replaced later, storing the
 * caller's list reference rather than a copy.
 */
package pt.inm.banka.webrequests.entities.requests.signatures;

import java.util.ArrayList;

public class SignaturesRequestData {
    private ArrayList<Long> operationIds;

    public SignaturesRequestData(ArrayList<Long> operationIds) {
        this.operationIds = operationIds;
    }

    public void setOperationIds(ArrayList<Long> operationIds) {
        this.operationIds = operationIds;
    }
}
