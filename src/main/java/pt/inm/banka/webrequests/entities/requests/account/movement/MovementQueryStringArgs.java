/*
 * Holds the filter and paging values for a movement listing query as strings, extending the
 * QueryStringArgs marker. Values arrive either all at once through the eleven-argument constructor
 * or piecemeal through setters after the no-argument constructor, and any left unset stay null.
 * The static name constants hold parameter keys, each spelling the matching field's name.
 */
package pt.inm.banka.webrequests.entities.requests.account.movement;

import pt.inm.banka.webrequests.entities.requests.QueryStringArgs;

public class MovementQueryStringArgs extends QueryStringArgs {
    /**
     * Keys exist for six of the filters only; channel, page size, positions and operation code
     * have no key constant here.
     */
    public static String BEGIN_DATE = "beginDate";
    public static String MIN_VALUE = "minValue";
    public static String MAX_VALUE = "maxValue";
    public static String MOVEMENT_TYPE = "movementType";
    public static String MOVEMENT_TRANSFER_TYPE = "movementTransferType";
    public static String END_DATE = "endDate";
    private String beginDate;
    private String endDate;
    private String minValue;
    private String maxValue;
    private String movementTransferType;
    private String movementType;
    /**
     * channelId, pageSize and operationCode have neither setter nor getter, so only the full
     * constructor can give them a value.
     */
    private String channelId;
    private String releaseDatePosition;
    private String pageSize;
    private String orderNumberPosition;
    private String operationCode;

    /**
     * Starts with every field null; fill it through the setters.
     */
    public MovementQueryStringArgs() {
    }

    /**
     * Takes all eleven values in field declaration order, so swapping two adjacent string
     * arguments compiles but stores them in the wrong fields.
     */
    public MovementQueryStringArgs(String beginDate, String endDate, String minValue, String maxValue
            , String movementTransferType, String movementType, String channelId, String releaseDatePosition, String pageSize
            , String orderNumberPosition, String operationCode) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.movementTransferType = movementTransferType;
        this.movementType = movementType;
        this.channelId = channelId;
        this.releaseDatePosition = releaseDatePosition;
        this.pageSize = pageSize;
        this.orderNumberPosition = orderNumberPosition;
        this.operationCode = operationCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    /**
     * Min and max values are kept as strings, with no numeric parsing or range check here, so a
     * minimum above the maximum is stored as given.
     */
    public String getMaxValue() {
        return maxValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMovementTransferType() {
        return movementTransferType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    /**
     * movementType can be set but has no getter in this class.
     */
    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * Unlike the date and value filters, the two position fields have setters only and no getters.
     */
    public void setOrderNumberPosition(String orderNumberPosition) {
        this.orderNumberPosition = orderNumberPosition;
    }

    public void setReleaseDatePosition(String releaseDatePosition) {
        this.releaseDatePosition = releaseDatePosition;
    }

    public void setMovementTransferType(String movementTransferType) {
        this.movementTransferType = movementTransferType;
    }
}
