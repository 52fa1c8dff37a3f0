/*
 * Pairs a MoodTrackerAnswer with a MoodTrackerImage under the mood reply's "results" key. Either
 * one is null if its key is absent.
 */
package com.obnomex.ssc.Objects.Mood;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Results implements Serializable {

    /**
     * Serialization version id. Both nested objects must be serializable when non-null for a
     * Results to serialize.
     */
    private static final long serialVersionUID = -19671008212279666L;
    @Expose
    @SerializedName("mood_tracker_answer")
    private MoodTrackerAnswer moodTrackerAnswer;
    @Expose
    @SerializedName("mood_tracker_image")
    private MoodTrackerImage moodTrackerImage;


    public MoodTrackerAnswer getMoodTrackerAnswer() {
        return moodTrackerAnswer;
    }

    public MoodTrackerImage getMoodTrackerImage() {
        return moodTrackerImage;
    }

    public void setMoodTrackerAnswer(MoodTrackerAnswer moodTrackerAnswer) {
        this.moodTrackerAnswer = moodTrackerAnswer;
    }

    public void setMoodTrackerImage(MoodTrackerImage moodTrackerImage) {
        this.moodTrackerImage = moodTrackerImage;
    }

}
