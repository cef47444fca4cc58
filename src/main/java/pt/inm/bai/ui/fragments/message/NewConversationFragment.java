/*
 * Screen for opening a new conversation: the user types a subject, picks one of three type labels
 * and presses the start button to create the conversation on the server. The lifecycle methods set
 * up the request object and the click listeners. setSelected keeps the chosen label and its type
 * id in two fields, and createNewMessage reads those fields to build the request. On success the
 * fragment broadcasts a list refresh, closes itself and opens the chat for the new conversation.
 */
package pt.inm.bai.ui.fragments.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import pt.inm.bai.R;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.AuthenticatedBaseFragment;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.conversation.ConversationCreateRequestData;
import pt.inm.banka.webrequests.entities.requests.conversation.MessageCreateRequestData;
import pt.inm.banka.webrequests.entities.responses.conversation.ConversationResponseData;
import pt.inm.webrequests.RequestManager;

public class NewConversationFragment extends ServiceBaseFragment {

	@Bind(R.id.new_conversation_fragment_subject_matter)
	EditText _newConversationSubjectMatter;
	@Bind(R.id.new_conversation_complaint)
	TextView _newConversationComplaint;
	@Bind(R.id.new_conversation_fragment_request)
	TextView _newConversationRequest;
	@Bind(R.id.new_conversation_other)
	TextView _newConversationOther;
	@Bind(R.id.base_button_geral_text)
	TextView _baseButtonGeralText;
	/**
	 * Identifier handed to the BaiWebRequest built in onCreate; that one request object is reused
	 * for every create attempt.
	 */
	private static final int NEW_CONVERSATION_WEV_REQUEST = 1;
	/**
	 * Sent as the conversation type; setSelected keeps it in step with _textViewSelected.
	 */
	int _conversationTypeId;
	private BaiWebRequest _createConversationWebRequest;
	TextView _textViewSelected;

	/**
	 * Stores the title in the arguments under the literal key string, so changing that string
	 * means changing it wherever the title is read back.
	 */
	public static NewConversationFragment newInstance(String title) {
		Bundle bundle = new Bundle();
		bundle.putString(
				"AuthenticatedBaseFragment:ToolbarName", title);

		NewConversationFragment fragment = new NewConversationFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_createConversationWebRequest = new BaiWebRequest(
				getWebRequestsContext(), NEW_CONVERSATION_WEV_REQUEST);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceSate) {
		super.onActivityCreated(savedInstanceSate);
		// The bound views are used here, and the request label starts selected, which gives type
		// id 2 before the user taps anything.
		_baseButtonGeralText.setText(R.string.start);
		setSelected(_newConversationRequest, 2);
		registerListener();
	}

	/**
	 * Keeps at most one label selected by clearing the previous one first. Example: with request
	 * selected (2), tapping complaint deselects request, selects complaint and sets the type id to
	 * 3.
	 */
	private void setSelected(TextView textView, int typeId) {
		if (_textViewSelected != null) {
			_textViewSelected.setSelected(false);
		}
		textView.setSelected(true);
		_textViewSelected = textView;
		_conversationTypeId = typeId;
	}

	private void registerListener() {
		_newConversationComplaint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(_newConversationComplaint, 3);
			}
		});
		_newConversationRequest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(_newConversationRequest, 2);
			}
		});
		_newConversationOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelected(_newConversationOther, 4);
			}
		});
		_baseButtonGeralText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createNewMessage();
			}
		});
	}

	@Override
	public String getAnalyticsScreenName() {
		return getStringFrom(R.string.analytics_new_conversation_screen);
	}

	@Override
	public AuthenticatedBaseFragment.StackLevel getStackLevel() {
		return AuthenticatedBaseFragment.StackLevel.SECOND_LEVEL;
	}

	@Override
	public boolean needDownloadAccounts() {
		return false;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.new_conversation_fragment;
	}

	/**
	 * Builds the request from the current selection with a fixed status of 1. When the subject is
	 * empty nothing is sent and the user gets no feedback.
	 */
	public void createNewMessage() {
		ConversationCreateRequestData conversationCreateRequestData = new ConversationCreateRequestData();
		conversationCreateRequestData.setTypeId(_conversationTypeId);
		conversationCreateRequestData.setStatus(1);
		MessageCreateRequestData messageCreateRequestData = new MessageCreateRequestData();
		String msg = _newConversationSubjectMatter.getText().toString();
		if (!TextUtils.isEmpty(msg) && _textViewSelected != null) {
			conversationCreateRequestData.setSubject(msg);
			messageCreateRequestData.setDirection(1);
			conversationCreateRequestData.setMessage(messageCreateRequestData);
			RequestManager.RequestListener<ConversationResponseData> requestListener = new RequestManager.RequestListener<ConversationResponseData>() {
				@Override
				public void onRequestSuccess(ConversationResponseData responseData) {
					sendLocalBroadcast();
					// This form is closed first, and then the chat screen is added with the
					// subject and id that the server returned.
					_screen.onBackPressed();
					_screen.addFragment(ChatFragment
							.newInstance(responseData.getSubject(),
									responseData.getId()));
				}
			};
			WebRequestsContainer.getInstance().getConversationsWebRequests()
					.createConversation(_screen, conversationCreateRequestData, _createConversationWebRequest, requestListener);
		}
	}

	/**
	 * Notifies in-process receivers through LocalBroadcastManager under the literal action string,
	 * with the extra set to 0; receivers must match both strings.
	 */
	public void sendLocalBroadcast() {
		Intent intent = new Intent(":UPDATE_LIST_CONVERSATION:");
		intent.putExtra(":CURRENT_IEW_PAGER_ITEM:", 0);
		LocalBroadcastManager.getInstance(_screen).sendBroadcast(intent);
	}
}
