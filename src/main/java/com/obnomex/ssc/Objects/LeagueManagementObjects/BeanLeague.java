/*
 * Gson target for a league list response: top-level status fields sit beside a "folder" object
 * parsed into Folder and a "results" array read element by element into Result. The accessors only
 * read or replace fields and check nothing.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BeanLeague
{
    @SerializedName("folder")
    @Expose
    private Folder folder;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Integer rather than int, so a response without "status_code" leaves null rather than 0, and
     * unboxing that null throws a NullPointerException.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * Starts as an empty list, so a missing "results" key still gives size 0, but an explicit JSON
     * null replaces it with null.
     */
    @SerializedName("results")
    @Expose
    private ArrayList<Result> results = new ArrayList<>();

    public Folder getFolder()
    {
        return folder;
    }

    public void setFolder(Folder folder)
    {
        this.folder = folder;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public ArrayList<Result> getResults()
    {
        return results;
    }

    public void setResults(ArrayList<Result> results)
    {
        this.results = results;
    }

    public Integer getStatusCode()
    {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode)
    {
        this.statusCode = statusCode;
    }

    public Integer getTotal()
    {
        return total;
    }

    public void setTotal(Integer total)
    {
        this.total = total;
    }
}
