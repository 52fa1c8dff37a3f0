/*
 * Holds one tappable row that app code fills from either a link (text, topic, subtopic) or a
 * choice (text, value, DL); every field has a setter and starts null or false.
 */
package com.obnomex.ssc.Objects.chatbot;

/**
 * A tappable row of a bot bubble: a link or a reply choice.
 */
public class TextSimple {
    private String text;
    private String value;
    private String topic;
    private String subtopic;
    private String DL;
    /**
     * needArrow and showArrow have setters but no getters, so nothing reads them back through this
     * class.
     */
    private boolean needArrow;
    private boolean showArrow;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSubtopic() {
        return subtopic;
    }

    public void setSubtopic(String subtopic) {
        this.subtopic = subtopic;
    }

    public String getDL() {
        return DL;
    }

    public void setDL(String DL) {
        this.DL = DL;
    }

    public void setNeedArrow(boolean needArrow) {
        this.needArrow = needArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }
}
