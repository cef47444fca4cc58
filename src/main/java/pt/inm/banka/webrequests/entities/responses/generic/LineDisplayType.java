/*
 * Display sizes with codes 0 to 2, the keys LineResponseData uses to map its stored integer.
 */
package pt.inm.banka.webrequests.entities.responses.generic;

public enum  LineDisplayType {

    SMALL(0), MEDIUM(1), LARGE(2);

    private int code;

    private LineDisplayType(int code)
    {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

}
