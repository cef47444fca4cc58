package pt.inm.webrequests.exceptions;

/**
 * Signals that no {@link pt.inm.webrequests.components.Creator} was given or registered in
 * CreatorFactory for the response root type, so the response body cannot be parsed.
 */
public class NoCreatorInstanceException extends Exception {
    /**
     * The message is fixed and names no type, so a caller that needs the missing root type must
     * log it itself.
     */
    public NoCreatorInstanceException() {
        super("No Creator instance for the response root type");
    }
}
