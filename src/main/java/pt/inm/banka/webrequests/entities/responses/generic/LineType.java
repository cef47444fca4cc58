/*
 * Line kinds with codes 0 to 10, matching the keys of the lookup table that LineResponseData uses
 * to convert its stored integer code.
 */
package pt.inm.banka.webrequests.entities.responses.generic;

public enum  LineType {

    NAME_VALUE(0),
    RICH_TEXT(1),
    AMOUNT(2),
    SECTION(3),
    DATE(4),
    DECIMAL_NUMBER(5),
    NUMBER(6),
    BOOLEAN(7),
    PHONE_NUMBER(8),
    CURRENCY(9),
    HEADER(10);

    private int code;

    private LineType(int code)
    {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
