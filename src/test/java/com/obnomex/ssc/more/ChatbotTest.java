package com.obnomex.ssc.more;

import static com.obnomex.ssc.TestSupport.waitClock;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Activities.ActivityLogin;
import com.obnomex.ssc.Fragments.chatbot.ChatbotMainFragment;
import com.obnomex.ssc.Fragments.chatbot.ReceiveTextFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** Chatbot: a member asks through the chat bubble and sees the bot's answer, and rates the chat (also one opened before the chat's session came); a message sent after the server ended the session shows that it has ended. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotTest {
    private StubServer server;
    private ActivityHome home;
    private ActivityController<ActivityHome> app;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberAsksTheBotForTheBalanceAndSeesTheAnswer() throws Exception {
        Fragment chat = openChat();
        assertTrue(waitClock(() -> answer(chat) != null)); // the session started and the bot answered the greeting
        ask(chat, "What is my wallet balance?");
        assertTrue(waitClock(() -> answer(chat).getText().toString().contains("150")));
    }

    @Test
    public void aMemberRatesTheChat() throws Exception {
        rate(openChat());
    }

    @Test
    public void aMemberWhoLeavesTheAppRightAfterRatingComesBackToTheChatWithoutTheRating() throws Exception {
        Fragment chat = openChat();
        rate(chat);
        app.pause().stop(); // the member leaves the app while the thanks still shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the thanks' time runs out meanwhile
        app.restart().resume();
        assertTrue(waitClock(() -> rating(chat) == null && chat.getView().findViewById(R.id.ed_input).isShown()));
    }

    @Test
    public void aRatingOpenedBeforeTheChatHasStartedIsSentForThatChat() throws Exception {
        showBubble();
        Fragment chat;
        synchronized (server.state()) { // a slow server: the chat's session comes once the rating is open
            chat = tapBubble();
            assertTrue(waitClock(() -> chat.getView().findViewById(R.id.iv_rate).getWidth() > 0));
            TestSupport.tap(chat.getView().findViewById(R.id.iv_rate));
            assertTrue(waitClock(() -> rating(chat) != null));
        }
        assertTrue(waitClock(() -> answer(chat) != null)); // the session came, and the bot answered the greeting
        submit(chat); // the stand-in takes a rating only with its chat's id
    }

    @Test
    public void aMessageSentAfterTheServerEndedTheSessionShowsThatTheSessionHasEnded() throws Exception {
        Fragment chat = openChat();
        assertTrue(waitClock(() -> answer(chat) != null)); // the session started and the bot answered the greeting
        assertFalse(chat.getView().findViewById(R.id.ll_session_expired).isShown());

        synchronized (server.state()) {
            server.state().tokens.keySet().removeIf(id -> id.startsWith("chat-")); // the chat server ends its sessions (a restart)
        }
        ask(chat, "What is my wallet balance?");
        assertTrue(waitClock(() -> chat.getView().findViewById(R.id.ll_session_expired).isShown()
                && chat.getView().findViewById(R.id.ll_session_expired).getHeight() > 0));
    }

    @Test
    public void aVisitorOpensTheChatFromTheLandingAndSeesTheBotsGreeting() throws Exception {
        TestSupport.startProviders();
        ActivityLogin landing = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        assertTrue(waitClock(() -> landing.findViewById(R.id.chat_img).isShown() && landing.findViewById(R.id.chat_img).getWidth() > 0));
        TestSupport.tap(landing.findViewById(R.id.chat_img));
        assertTrue(waitClock(() -> TestSupport.find(landing.getSupportFragmentManager(), ChatbotMainFragment.class) != null));
        Fragment chat = TestSupport.find(landing.getSupportFragmentManager(), ChatbotMainFragment.class);
        assertTrue(waitClock(() -> answer(chat) != null));
    }

    /** Taps the chat's rate button, picks the fourth face and submits; the thanks show. */
    private void rate(Fragment chat) throws Exception {
        assertTrue(waitClock(() -> answer(chat) != null)); // the chat has started: the bot answered the greeting
        assertTrue(waitClock(() -> chat.getView().findViewById(R.id.iv_rate).getWidth() > 0));
        TestSupport.tap(chat.getView().findViewById(R.id.iv_rate));
        submit(chat);
    }

    /** In the open rating, picks the fourth face and submits; the thanks show. */
    private static void submit(Fragment chat) throws Exception {
        assertTrue(waitClock(() -> rating(chat) != null && rating(chat).findViewById(R.id.iv_imag4).getWidth() > 0));
        View rating = rating(chat);
        TestSupport.tap(rating.findViewById(R.id.iv_imag4));
        TestSupport.tap(rating.findViewById(R.id.btn_submit));
        assertTrue(waitClock(() -> rating.findViewById(R.id.LLsuccess).isShown()));
    }

    /** Logs the member in and opens the chat from its bubble, as the member does. */
    private Fragment openChat() throws Exception {
        showBubble();
        return tapBubble();
    }

    /** Logs the member in and goes to a tab that shows the chat bubble. */
    private void showBubble() throws Exception {
        app = TestSupport.memberHomeController(); // kept for leaving the app and coming back
        home = app.get();
        home.goToDashboardScreen();
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities)); // the bubble shows on the tabs other than home
        assertTrue(waitClock(() -> home.findViewById(R.id.chat_img).isShown()));
    }

    /** Opens the chat from its bubble. */
    private Fragment tapBubble() throws Exception {
        TestSupport.tap(home.findViewById(R.id.chat_img));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ChatbotMainFragment));
        return home.getCurrentFragment();
    }

    /** Types the question and taps send. */
    private static void ask(Fragment chat, String question) throws InterruptedException {
        EditText input = chat.getView().findViewById(R.id.ed_input);
        input.requestFocus();
        input.setText(question);
        assertTrue(waitClock(() -> chat.getView().findViewById(R.id.iv_send).getWidth() > 0));
        TestSupport.tap(chat.getView().findViewById(R.id.iv_send));
    }

    /** The rating dialog's view, once the rate button has opened it. */
    private static View rating(Fragment chat) {
        Fragment f = chat.getChildFragmentManager().findFragmentByTag("rate");
        return f == null ? null : f.getView();
    }

    /** The text of the bot's last bubble that is drawn with room on the screen. */
    private static TextView answer(Fragment chat) {
        TextView last = null;
        for (Fragment f : chat.getChildFragmentManager().getFragments()) {
            if (!(f instanceof ReceiveTextFragment) || f.getView() == null) continue;
            TextView text = f.getView().findViewById(R.id.tv_text);
            if (text.isShown() && text.getHeight() > 0 && text.length() > 0) last = text;
        }
        return last;
    }
}
