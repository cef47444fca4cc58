/*
 * Base response data holding a code, a message, a session suspension date, the seconds left before
 * the session expires, and an arbitrary context object. It implements Serializable, so instances
 * can go through Java serialization. The three constructors set either nothing, the code and
 * message, or the message alone.
 */
package pt.inm.banka.webrequests.entities.responses;

import java.io.Serializable;
import java.util.Date;

public class ResponseBase implements Serializable {

    private String code;
    private String message;
    private Date sessionSuspensionDate;
    /**
     * Integer rather than int, so null means the value was not provided, which differs from 0
     * seconds.
     */
    private Integer remainingSecondsForSessionExpire;

    /**
     * Typed as Object, so any value fits. Java serialization, however, throws
     * NotSerializableException if the object held here is not itself Serializable.
     */
    private Object context;

    public ResponseBase() {
    }

    public ResponseBase(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code null; only the two-argument constructor or setCode sets it.
     */
    public ResponseBase(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getSessionSuspensionDate() {
        return sessionSuspensionDate;
    }

    public void setSessionSuspensionDate(Date sessionSuspensionDate) {
        this.sessionSuspensionDate = sessionSuspensionDate;
    }

    public Integer getRemainingSecondsForSessionExpire() {
        return remainingSecondsForSessionExpire;
    }

    public void setRemainingSecondsForSessionExpire(
            Integer remainingSecondsForSessionExpire) {
        this.remainingSecondsForSessionExpire = remainingSecondsForSessionExpire;
    }

    public Object getContext() {
        return context;
    }

    public void setContext(Object context) {
        this.context = context;
    }

}
