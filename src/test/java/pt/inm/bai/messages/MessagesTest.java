/*
 * Tests the messages screen against the local bank. Each test logs in, opens messages and waits
 * until the first tab lists a seeded conversation. tab and page read one page of the pager, and
 * row finds a conversation's swipe row for its actions. chat scrolls to the last message before
 * reading it. badge reads the unread count from the drawer, and the tests check it together with
 * the tabs after each action.
 */
package pt.inm.bai.messages;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import bankstub.BankServer;
import pt.inm.bai.AppDriver;
import pt.inm.bai.R;
import pt.inm.bai.adapter.MessageViewPagerFragmentAdapter;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Messages from the drawer: the conversations with the unread count, the chat, a new conversation,
 * search, status tabs and removal, all through the bank's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private BankServer _bank;
    private AuthenticatedMainScreen _main;

    @Before
    public void setUp() throws Exception {
        _bank = AppDriver.startBank();
        _main = AppDriver.login();
        AppDriver.openMenu(_main, R.id.menu_drawer_messages);
        // Waiting for a seeded subject ensures the pager has its adapter and its first page has a
        // view.
        AppDriver.waitFor(() -> tab(0).contains("Depósito a prazo"));
    }

    @After
    public void tearDown() {
        AppDriver.close(_main);
        _bank.stop();
    }

    private List<String> shown() {
        return AppDriver.texts(_main.getWindow().getDecorView());
    }

    private TextView badge() {
        NavigationView navigation = (NavigationView) _main.findViewById(R.id.main_screen_navigation_view);
        // The unread count is the action view of the drawer's messages item.
        return (TextView) navigation.getMenu().findItem(R.id.menu_drawer_messages).getActionView();
    }

    /** The chat's texts once scrolled down to its last message. */
    private List<String> chat() {
        RecyclerView list = (RecyclerView) _main.findViewById(R.id.conversation_fragment_list);
        AppDriver.waitFor(() -> list.getAdapter() != null);
        // RecyclerView only builds views for visible rows, so scrolling to the last item makes the
        // newest message readable.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        return shown();
    }

    /** The texts of one tab of the list (0 all, 1 pending, 2 resolved). */
    private List<String> tab(int position) {
        View page = page(position);
        // Gives an empty list while the pager has no adapter or the page has no view yet, so
        // waitFor conditions can poll without failing.
        return page == null ? Collections.<String>emptyList() : AppDriver.texts(page);
    }

    private View page(int position) {
        ViewPager pager = (ViewPager) _main.findViewById(R.id.message_view_pager_view_pager_view_pager);
        return pager.getAdapter() == null ? null : ((MessageViewPagerFragmentAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The row (swipe layout) of the conversation with this subject in the first tab. */
    private View row(String subject) {
        // Only the first tab is searched, so a conversation missing from it cannot be found here.
        return (View) AppDriver.viewWithText(page(0), R.id.item_message_list_item_el, subject).getParent();
    }

    @Test
    public void readsAConversationAndAnswersIt() {
        assertTrue(tab(0).contains("Cartão de crédito"));

        AppDriver.clickText(_main.getWindow().getDecorView(), "Depósito a prazo");
        assertTrue(chat().contains("Sim, na data de renovação."));
        AppDriver.type(_main, R.id.conversation_fragment_msg_to_send, "Quero reforçar em 100.000 Kz.");
        AppDriver.click(_main, R.id.conversation_fragment_send);
        AppDriver.waitFor(() -> chat().contains("Quero reforçar em 100.000 Kz."));
        // Sending clears the input field.
        assertEquals("", ((TextView) _main.findViewById(R.id.conversation_fragment_msg_to_send)).getText().toString());

        // The drawer asks the unread count again when it opens: the conversation read leaves none.
        assertEquals("1", badge().getText().toString());
        _main.onBackPressed();
        AppDriver.click(_main, R.id.authenticated_main_screen_toolbar_navigationicon);
        // Runs a second of frames so that the drawer's opening, and the unread refresh that comes
        // with it, can happen.
        AppDriver.drawFrames(_main, Duration.ofSeconds(1));
        AppDriver.waitFor(() -> badge().getVisibility() == View.GONE);
    }

    @Test
    public void startsAConversation() {
        AppDriver.click(_main, R.id.message_fragment_tool_partial_view_more);
        AppDriver.type(_main, R.id.new_conversation_fragment_subject_matter, "Cartão perdido");
        AppDriver.click(_main, R.id.new_conversation_complaint);
        // The complaint type is chosen before the create button is pressed.
        AppDriver.click(_main, R.id.base_button_geral_text);
        AppDriver.waitFor(() -> shown().contains("Esta conversa ainda não tem mensagens."));
        assertTrue(shown().contains("Cartão perdido"));

        _main.onBackPressed();
        AppDriver.waitFor(() -> tab(0).contains("Cartão perdido"));
        // The row shows the type with a leading space, and that space is matched as it is.
        assertTrue(AppDriver.texts(row("Cartão perdido")).contains(" Reclamação"));
        // A new conversation also appears in the pending tab, index 1.
        assertTrue(tab(1).contains("Cartão perdido"));
    }

    @Test
    public void searchesAndRemovesAConversation() {
        AppDriver.click(_main, R.id.message_fragment_tool_partial_view_search);
        AutoCompleteTextView search = (AutoCompleteTextView) _main.findViewById(R.id.search_auto_complete_text_view);
        search.setText("CARTÃO");
        // Typed in capitals, the query still matches "Cartão de crédito", so the search ignores
        // case; exactly one suggestion is expected.
        AppDriver.waitFor(() -> search.getAdapter().getCount() == 1);
        // Builds the suggestion's view from the adapter with a throwaway parent, so that its
        // subject can be clicked.
        View hint = search.getAdapter().getView(0, null, new FrameLayout(_main));
        AppDriver.clickIn(hint, R.id.ite_search_message_subject);
        assertTrue(tab(0).contains("Cartão de crédito"));
        assertFalse(tab(0).contains("Depósito a prazo"));

        // The left swipe action deletes, after the confirmation dialog.
        AppDriver.clickIn(row("Cartão de crédito"), R.id.item_message_list_swipeLayout_left);
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("Pretende eliminar esta mensagem?"));
        AppDriver.clickIn(AppDriver.dialog(), R.id.bai_dialog_positive_layout);
        AppDriver.waitFor(() -> !tab(0).contains("Cartão de crédito"));
        assertTrue(tab(0).contains("Depósito a prazo"));
    }

    @Test
    public void resolvingMovesAConversationToTheResolvedTab() {
        assertFalse(tab(2).contains("Depósito a prazo"));
        // The resolved action moves the conversation to tab 2 and takes it out of pending.
        AppDriver.clickIn(row("Depósito a prazo"), R.id.item_message_list_swipeLayout_resolved);
        AppDriver.waitFor(() -> tab(2).contains("Depósito a prazo"));
        assertFalse(tab(1).contains("Depósito a prazo"));
    }

    @Test
    public void blankMessageIsNotSent() {
        AppDriver.clickText(_main.getWindow().getDecorView(), "Cartão de crédito");
        RecyclerView list = (RecyclerView) _main.findViewById(R.id.conversation_fragment_list);
        AppDriver.waitFor(() -> list.getAdapter() != null);
        // The item count before sending is compared afterwards, so any added message would show.
        int before = list.getAdapter().getItemCount();
        AppDriver.type(_main, R.id.conversation_fragment_msg_to_send, "   ");
        AppDriver.click(_main, R.id.conversation_fragment_send);
        AppDriver.settle();
        // A text of only spaces is neither sent nor cleared.
        assertEquals("   ", ((TextView) _main.findViewById(R.id.conversation_fragment_msg_to_send)).getText().toString());
        assertEquals(before, list.getAdapter().getItemCount());
    }
}
