/*
 * Maps the start-session reply: a status code and a results bean with the session id and ttl, both
 * strings.
 */
package com.obnomex.ssc.Objects.chatbot;

import java.io.Serializable;

/**
 * A new chatbot session.
 */
public class ChatBotStart {
    private int status_code;
    /**
     * Only the bean is Serializable, not this outer class, so it is getResults() that can be
     * stored, not the whole reply.
     */
    private ChatBotStartBean results;

    public int getStatus_code() {
        return status_code;
    }

    public ChatBotStartBean getResults() {
        return results;
    }

    /**
     * Session id and the time it ends (ttl). Kept serialized in preferences.
     */
    public static class ChatBotStartBean implements Serializable {
        private String session;
        /**
         * Kept as a string, so any time comparison needs it parsed first.
         */
        private String ttl;

        /**
         * Changing this breaks reading sessions already stored.
         */
        private static final long serialVersionUID = 1L;

        public String getSession() {
            return session;
        }

        public String getTtl() {
            return ttl;
        }
    }
}
