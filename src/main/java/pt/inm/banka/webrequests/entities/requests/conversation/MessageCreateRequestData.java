package pt.inm.banka.webrequests.entities.requests.conversation;

/**
 * Request body for one message of a conversation. The text stays null when only the direction is
 * set, as for the first message of a new conversation.
 */
public class MessageCreateRequestData {
    /**
     * Integer, so an unset direction stays null rather than reading as 0.
     */
    private Integer direction;
    private String text;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setText(String text) {
        this.text = text;
    }
}
