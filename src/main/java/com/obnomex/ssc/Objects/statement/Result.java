/*
 * Holds a statement period as start and end strings together with its list of Statements rows, all
 * read by Gson.
 */
package com.obnomex.ssc.Objects.statement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {
    @SerializedName("end")
    @Expose
    private String end;
    @SerializedName("start")
    @Expose
    private String start;
    /**
     * Null rather than an empty list when the statements key is absent, so callers must check
     * before looping.
     */
    @SerializedName("statements")
    @Expose
    private List<Statements> statements = null;

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }

    public List<Statements> getStatements() {
        return statements;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatements(List<Statements> statements) {
        this.statements = statements;
    }
}
