/*
 * Serializable wrapper around a list of extracts, holding whatever list reference the constructor
 * or setter receives.
 */
package pt.inm.banka.webrequests.entities.responses.extract;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the list and each element, so those must be serializable at run
 * time.
 */
public class ListExtractsResponseData implements Serializable {
    private List<ExtractResponseData> extracts;

    public ListExtractsResponseData(List<ExtractResponseData> extracts) {
        this.extracts = extracts;
    }

    public List<ExtractResponseData> getExtracts() {
        return extracts;
    }

    public void setExtracts(List<ExtractResponseData> extracts) {
        this.extracts = extracts;
    }
}
