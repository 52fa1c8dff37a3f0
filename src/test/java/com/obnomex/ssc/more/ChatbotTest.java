package com.obnomex.ssc.more;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProviders;

import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.TestSupport;
import com.obnomex.ssc.viewmodel.chatbot.ChatBotMessViewModel;
import com.obnomex.ssc.viewmodel.chatbot.ChatbotStartViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** Chatbot: a chat session is started and the bot answers; an ended session is reported as such. */
@RunWith(RobolectricTestRunner.class)
public class ChatbotTest {
    private StubServer server;
    private ActivityHome home;

    @Before
    public void openHome() throws Exception {
        server = new StubServer().start();
        TestSupport.startProviders();
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aMemberAsksTheBotForTheBalance() throws Exception {
        TestSupport.logIn(home);
        ChatbotStartViewModel start = ViewModelProviders.of(home).get(ChatbotStartViewModel.class);
        start.loadData();
        assertTrue(TestSupport.waitFor(() -> start.getTrigger().getValue() != null));
        ChatBotMessViewModel chat = ViewModelProviders.of(home).get(ChatBotMessViewModel.class);
        chat.setCid(start.getTrigger().getValue().getSession());
        chat.loadData("What is my wallet balance?");
        assertTrue(TestSupport.waitFor(() -> chat.getTrigger().getValue() != null));
        assertTrue(chat.getTrigger().getValue().getData().getText().contains("150"));
    }

    @Test
    public void anEndedSessionIsReported() throws Exception {
        ChatBotMessViewModel chat = ViewModelProviders.of(home).get(ChatBotMessViewModel.class);
        chat.setCid("no-such-session");
        chat.loadData("hello");
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(chat.getSessionExpired().getValue())));
    }
}
