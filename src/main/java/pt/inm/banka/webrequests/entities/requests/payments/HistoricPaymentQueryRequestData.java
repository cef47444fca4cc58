package pt.inm.banka.webrequests.entities.requests.payments;

import pt.inm.banka.webrequests.entities.requests.QueryStringArgs;

/**
 * Query-string filters for the payment history search. The field names are the query keys, and
 * the filter chips name them too (beginDate, endDate, channelId), so a removed chip clears its
 * field. A null pageNumber asks for the first page.
 */
public class HistoricPaymentQueryRequestData extends QueryStringArgs {
    /**
     * Each field name is its query key and the chip's name, so renaming one breaks both the query
     * and chip removal.
     */
    private String beginDate;
    private String endDate;
    private String channelId;
    private String pageNumber;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Text, e.g. "2". Setting it back to null asks for the first page again.
     */
    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}
