/*
 * Maps a chatbot reply: a status code, a message and one results bubble. A bubble's data carries
 * text, topic and subtopic plus lists of links and reply choices. Links and choices differ in
 * shape: a link names a topic and subtopic, a choice a value and an optional DL. The same
 * ResultsBean class also models the user's own bubbles, with send telling the two kinds apart and
 * showChoice deciding whether choices show.
 */
package com.obnomex.ssc.Objects.chatbot;

import java.util.List;

/**
 * Chatbot reply to a message.
 */
public class ChatBotMess {
    private int status_code;
    private String message;
    /**
     * A single bubble per reply, not a list; since stored bubbles are kept as JSON, any field
     * added to ResultsBean is saved and restored with them.
     */
    private ResultsBean results;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public ResultsBean getResults() {
        return results;
    }

    /**
     * A chat bubble. Bot replies come from the server; the app adds the user's own (send true, type
     * holding the text). The list is kept in preferences as JSON.
     */
    public static class ResultsBean {
        /**
         * Filled from the reply for bot bubbles; setType lets app code overwrite it.
         */
        private String type;
        /**
         * Has no setter, so a bubble made with new and setters keeps data null and readers must
         * check it.
         */
        private DataBean data;
        /**
         * false on a parsed reply unless its JSON sets it.
         */
        private boolean send;
        /**
         * Starts true; a parser that builds through the default constructor keeps this when the
         * key is absent, so choices show until setShowChoice(false) is called.
         */
        private boolean showChoice = true;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isSend() {
            return send;
        }

        public void setSend(boolean send) {
            this.send = send;
        }

        public boolean isShowChoice() {
            return showChoice;
        }

        public void setShowChoice(boolean showChoice) {
            this.showChoice = showChoice;
        }

        /**
         * Nothing here makes links and choices exclusive, so one bubble may carry both, either, or
         * neither.
         */
        public static class DataBean {
            private String text;
            private String topic;
            private String subtopic;
            /**
             * Null, not empty, when the reply omits them.
             */
            private List<LinksBean> links;
            private List<ChoicesBean> choices;

            public String getText() {
                return text;
            }

            public String getTopic() {
                return topic;
            }

            public String getSubtopic() {
                return subtopic;
            }

            public List<LinksBean> getLinks() {
                return links;
            }

            public List<ChoicesBean> getChoices() {
                return choices;
            }

            /**
             * A link row carries text, topic and subtopic but no value or DL, unlike ChoicesBean.
             */
            public static class LinksBean {
                private String text;
                private String topic;
                private String subtopic;

                public String getText() {
                    return text;
                }

                public String getTopic() {
                    return topic;
                }

                public String getSubtopic() {
                    return subtopic;
                }
            }

            /**
             * A reply choice; DL, when set, is an app screen link named by value.
             */
            public static class ChoicesBean {
                private String text;
                private String value;
                private String DL;

                public String getText() {
                    return text;
                }

                public String getValue() {
                    return value;
                }

                public String getDL() {
                    return DL;
                }
            }
        }
    }
}
