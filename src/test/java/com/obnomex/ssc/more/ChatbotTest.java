package com.obnomex.ssc.more;

import static com.obnomex.ssc.TestSupport.waitClock;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Fragments.chatbot.ChatbotMainFragment;
import com.obnomex.ssc.Fragments.chatbot.ReceiveTextFragment;
import com.obnomex.ssc.R;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.chatbot.ChatBotMessViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Chatbot: a member asks through the chat bubble and sees the bot's answer; an ended session is reported as such. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotTest {
    private StubServer server;
    private ActivityHome home;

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
        home = TestSupport.memberHome();
        home.goToDashboardScreen();
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities)); // the bubble shows on the tabs other than home
        assertTrue(waitClock(() -> home.findViewById(R.id.chat_img).isShown()));
        TestSupport.tap(home.findViewById(R.id.chat_img));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ChatbotMainFragment));
        Fragment chat = home.getCurrentFragment();
        TestSupport.settle(500); // the chat session starts
        EditText input = chat.getView().findViewById(R.id.ed_input);
        input.requestFocus();
        input.setText("What is my wallet balance?");
        assertTrue(waitClock(() -> chat.getView().findViewById(R.id.iv_send).getWidth() > 0));
        TestSupport.tap(chat.getView().findViewById(R.id.iv_send));
        assertTrue(waitClock(() -> answer(chat) != null));
        assertTrue(answer(chat).getText().toString().contains("150"));
    }

    @Test
    public void aMemberRatesTheChat() throws Exception {
        home = TestSupport.memberHome();
        home.goToDashboardScreen();
        TestSupport.tap(home.findViewById(R.id.LLNavFacilities));
        assertTrue(waitClock(() -> home.findViewById(R.id.chat_img).isShown()));
        TestSupport.tap(home.findViewById(R.id.chat_img));
        assertTrue(waitClock(() -> home.getCurrentFragment() instanceof ChatbotMainFragment));
        Fragment chat = home.getCurrentFragment();
        assertTrue(waitClock(() -> chat.getView().findViewById(R.id.iv_rate).getWidth() > 0));
        TestSupport.tap(chat.getView().findViewById(R.id.iv_rate));
        assertTrue(waitClock(() -> rating(chat) != null && rating(chat).findViewById(R.id.iv_imag4).getWidth() > 0));
        View rating = rating(chat);
        TestSupport.tap(rating.findViewById(R.id.iv_imag4));
        TestSupport.tap(rating.findViewById(R.id.btn_submit));
        assertTrue(waitClock(() -> rating.findViewById(R.id.LLsuccess).isShown()));
    }

    @Test
    public void anEndedSessionIsReported() throws Exception {
        TestSupport.startProviders();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ChatBotMessViewModel chat = ViewModelProviders.of(home).get(ChatBotMessViewModel.class);
        chat.setCid("no-such-session");
        chat.loadData("hello");
        assertTrue(waitClock(() -> Boolean.TRUE.equals(chat.getSessionExpired().getValue())));
    }

    /** The rating dialog's view, once the rate button has opened it. */
    private static View rating(Fragment chat) {
        Fragment f = chat.getChildFragmentManager().findFragmentByTag("rate");
        return f == null ? null : f.getView();
    }

    /** The text of the bot's bubble, once it is drawn with room on the screen. */
    private static TextView answer(Fragment chat) {
        for (Fragment f : chat.getChildFragmentManager().getFragments()) {
            if (!(f instanceof ReceiveTextFragment) || f.getView() == null) continue;
            TextView text = f.getView().findViewById(R.id.tv_text);
            if (text.isShown() && text.getHeight() > 0 && text.length() > 0) return text;
        }
        return null;
    }
}
