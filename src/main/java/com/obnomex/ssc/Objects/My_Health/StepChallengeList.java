/*
 * Wraps a list of StepChallengeBean records together with an int status code, a message and one
 * StepFolderBean. The setters store references as given, so results is null until setResults runs,
 * and an empty list stays empty.
 */
package com.obnomex.ssc.Objects.My_Health;

import java.util.List;

public class StepChallengeList {
    private int status_code;
    private String message;
    private StepFolderBean step_folder;
    /**
     * The order of results is the order of the list passed to setResults; nothing here sorts or
     * filters it.
     */
    private List<StepChallengeBean> results;

    public String getMessage() {
        return message;
    }

    public List<StepChallengeBean> getResults() {
        return results;
    }

    public int getStatus_code() {
        return status_code;
    }

    public StepFolderBean getStep_folder() {
        return step_folder;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResults(List<StepChallengeBean> results) {
        this.results = results;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setStep_folder(StepFolderBean step_folder) {
        this.step_folder = step_folder;
    }


}
