package pt.inm.banka.webrequests.entities.responses;

/**
 * Error body the server sends with a failed request: the code and message of ResponseBase. The
 * HTTP status is not part of the body; ErrorMessageHelper sets it in errorCode after parsing.
 */
public class ErrorMessageResponseData extends ResponseBase {

    /**
     * Defaults to 0 and holds the HTTP status only once it is set, never a value from the body.
     */
    private int errorCode;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
