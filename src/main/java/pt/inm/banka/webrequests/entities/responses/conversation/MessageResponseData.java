package pt.inm.banka.webrequests.entities.responses.conversation;

import java.util.Date;

/**
 * One message of a conversation. direction tells who sent it.
 */
public class MessageResponseData {

	private String text;
	private Date creationDate;
	/**
	 * Primitive int. A message without a direction reads as 0.
	 */
	private int direction;

	public String getText() {
		return text;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public int getDirection() {
		return direction;
	}
}
