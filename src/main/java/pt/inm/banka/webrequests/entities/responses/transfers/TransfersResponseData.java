package pt.inm.banka.webrequests.entities.responses.transfers;

/**
 * Holds a page of transfers and whether more are available
 */
public class TransfersResponseData {

    /**
     * Null when no page was set; has no setter, so it is filled only by reflection-based mapping.
     */
    private TransferInfoResponseData[] transfers;

    private boolean hasMore;

    public TransferInfoResponseData[] getTransfers() {
        return transfers;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
