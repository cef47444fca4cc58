package pt.inm.banka.webrequests.entities.requests.conversation;

/**
 * Request body for opening a conversation: its type, status and subject, with the first message
 * nested under "message".
 */
public class ConversationCreateRequestData {
    /**
     * Integer wrappers stay null until set, so an unset value can be told apart from 0.
     */
    private Integer typeId;
    private Integer status;
    private String subject;
    private MessageCreateRequestData message;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setMessage(MessageCreateRequestData message) {
        this.message = message;
    }
}
