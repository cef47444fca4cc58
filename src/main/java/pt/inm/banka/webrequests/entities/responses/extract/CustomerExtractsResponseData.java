/*
 * Read-only holder pairing an external id with its extract list; with no setters or constructor,
 * both fields start null.
 */
package pt.inm.banka.webrequests.entities.responses.extract;

import java.util.List;

public class CustomerExtractsResponseData {

    private String externalId;

    private List<ExtractResponseData> extracts;

    public String getExternalId() {
        return externalId;
    }

    public List<ExtractResponseData> getExtracts() {
        return extracts;
    }
}
