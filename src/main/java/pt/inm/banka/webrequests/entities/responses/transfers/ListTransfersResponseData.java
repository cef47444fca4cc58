package pt.inm.banka.webrequests.entities.responses.transfers;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import pt.inm.banka.webrequests.entities.responses.operations.OperationTypeResponseData;

/**
 * One group of transfers that share an operation type, with the transfers in that group.
 */
public class ListTransfersResponseData implements Serializable {

    /**
     * The type
     */
    private OperationTypeResponseData type;

    /**
     * The list of entries
     */
    private List<TransferInfoResponseData> entries = new LinkedList<>();

    /**
     * @return the type
     */
    public OperationTypeResponseData getType() {
        // May be null when no type was set.
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(OperationTypeResponseData type) {
        this.type = type;
    }

    /**
     * @return the entries
     */
    public List<TransferInfoResponseData> getEntries() {
        // Never null unless setEntries is given null; it starts as an empty list.
        return entries;
    }

    /**
     * @param entries the entries to set
     */
    public void setEntries(List<TransferInfoResponseData> entries) {
        // Stores the given list as is, with no copy, so later changes to it are seen here.
        this.entries = entries;
    }

}
