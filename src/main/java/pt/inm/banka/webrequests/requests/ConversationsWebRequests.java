/*
 * Sends conversation and message calls: listing, creating, updating and deleting conversations,
 * deleting several at once, and posting and listing messages within one conversation. initUrl
 * builds the paths from the conversation id and a messages part. Every method except
 * deleteListConversation goes through the inherited startRequest overloads, so those carry the
 * User-Agent header and turn into GET in fixture mode. deleteListConversation calls RequestManager
 * directly with a fixed DELETE and no headers, sending the conversations to remove as query
 * parameters rather than a body.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.UpdateConversationRequestData;
import pt.inm.banka.webrequests.entities.requests.conversation.ConversationCreateRequestData;
import pt.inm.banka.webrequests.entities.requests.conversation.ConversationRemoveListRequestData;
import pt.inm.banka.webrequests.entities.requests.conversation.ConversationsQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.conversation.MessageCreateRequestData;
import pt.inm.banka.webrequests.entities.responses.conversation.ConversationResponseData;
import pt.inm.banka.webrequests.entities.responses.conversation.MessageResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class ConversationsWebRequests extends BaseWebRequests {

    /**
     * Path part that follows the conversation id in the message calls.
     */
    private static final String MESSAGES_PATH_PART = "messages";

    public ConversationsWebRequests(String _endpoint) {
        super(_endpoint);
    }


    /**
     * The query arguments are added to the URL as query parameters.
     */
    public WebRequest getListConversations(Context context, ConversationsQueryStringArgs conversationsQueryStringArgs, WebRequest appWebRequest,
                                           RequestManager.RequestListener<ConversationResponseData[]> requestListener) {

        final StringBuilder url = initUrl();
        // Each String or list field of the query object becomes a parameter after the common ones;
        // a null object adds nothing.
        addQueryParams(url, conversationsQueryStringArgs);

        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.GET, requestListener, ConversationResponseData[].class);
    }

    public WebRequest createConversation(Context context, ConversationCreateRequestData conversationCreateRequestData, WebRequest appWebRequest,
                                         RequestManager.RequestListener<ConversationResponseData> requestListener) {

        final StringBuilder url = initUrl();

        // Uses the body overload without a validator; the created conversation comes back decoded
        // as ConversationResponseData.
        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.POST, conversationCreateRequestData, ConversationCreateRequestData.class,
                requestListener, ConversationResponseData.class);
    }

    public WebRequest deleteConversationById(Context context, String conversationId, WebRequest appWebRequest, RequestManager.RequestListener<Void> requestListener) {

        // conversationId goes into the path without encoding. The same URL with DELETE deletes and
        // with PUT updates.
        final StringBuilder url = initUrl(conversationId);

        // Sends no body and expects a Void response; in fixture mode this becomes a GET on the
        // .json file.
        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.DELETE, requestListener, Void.class);
    }

    public WebRequest updateConversation(Context context, String conversationId, UpdateConversationRequestData updateConversationRequestData, WebRequest appWebRequest,
                                         RequestManager.RequestListener<Void> requestListener) {
        final StringBuilder url = initUrl(conversationId);
        // PUT with an UpdateConversationRequestData body and no response entity.
        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.PUT, updateConversationRequestData,
                UpdateConversationRequestData.class, requestListener, Void.class);
    }

    public WebRequest createMessageByConversationId(Context context, String conversationId, MessageCreateRequestData messageCreateRequestData, WebRequest appWebRequest,
                                                    RequestManager.RequestListener<Void> requestListener) {
        // The same URL takes a new message with POST and lists messages with GET.
        final StringBuilder url = initUrl(conversationId, MESSAGES_PATH_PART);
        // Eight-argument overload: a body, but no validator and no error handler.
        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.POST, messageCreateRequestData, MessageCreateRequestData.class, requestListener, Void.class);
    }

    public WebRequest getListMessage(Context context, String conversationId, WebRequest appWebRequest, RequestManager.RequestListener<MessageResponseData[]> requestListener) {
        final StringBuilder url = initUrl(conversationId, MESSAGES_PATH_PART);
        // GET on the messages path, decoded into a MessageResponseData array.
        return startRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.GET, requestListener, MessageResponseData[].class);
    }

    public WebRequest deleteListConversation(Context context, ConversationRemoveListRequestData conversationRemoveListRequestData, WebRequest appWebRequest,
                                             RequestManager.RequestListener<Void> requestListener) {
        final StringBuilder url = initUrl();
        // The removal list goes into the query string through addQueryParams, since this DELETE
        // carries no body; a list field with elements a and b adds one pair per element under the
        // field's name.
        addQueryParams(url, conversationRemoveListRequestData);

        // Fixed DELETE that is not mapped through getMethodType and sends no User-Agent header,
        // unlike the other methods in this class.
        return RequestManager.buildRequest(context, appWebRequest, url.toString(), RequestManager.RequestMethod.DELETE)
                .withRequestListener(requestListener, Void.class)
                .startRequest();
    }

}
