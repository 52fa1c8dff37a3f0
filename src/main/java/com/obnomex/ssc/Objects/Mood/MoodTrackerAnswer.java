/*
 * Holds one mood tracker answer, with a header, a body and its id, bound from snake_case keys. It
 * is Serializable so it can be stored inside a serialized Mood.
 */
package com.obnomex.ssc.Objects.Mood;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoodTrackerAnswer implements Serializable {

    /**
     * Serialization version id. Negative values are legal; it only needs to stay stable.
     */
    private static final long serialVersionUID = -7941569943375058866L;
    @Expose
    @SerializedName("answer_body")
    private String answerBody;
    @Expose
    @SerializedName("answer_header")
    private String answerHeader;
    /**
     * The id is kept as a String, so comparisons must use equals rather than ==.
     */
    @Expose
    @SerializedName("answer_id")
    private String answerId;


    public String getAnswerBody() {
        return answerBody;
    }

    public String getAnswerHeader() {
        return answerHeader;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerBody(String answerBody) {
        this.answerBody = answerBody;
    }

    public void setAnswerHeader(String answerHeader) {
        this.answerHeader = answerHeader;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

}
