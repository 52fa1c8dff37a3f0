/*
 * Holds the four strings of the "folder" object that both BeanLeague and BookingDetail read. Each
 * getter returns its field as stored, and each setter replaces it.
 */
package com.obnomex.ssc.Objects.LeagueManagementObjects;

// Field names double as the JSON keys read by Gson.
public class Folder
{
    /**
     * A key missing from the JSON leaves its field null.
     */
    private String b;
    private String m;
    private String o;
    private String s;

    public String getB()
    {
        return b;
    }

    public String getM()
    {
        return m;
    }

    public String getO()
    {
        return o;
    }

    public String getS()
    {
        return s;
    }

    public void setB(String b)
    {
        this.b = b;
    }

    public void setM(String m)
    {
        this.m = m;
    }

    public void setO(String o)
    {
        this.o = o;
    }

    public void setS(String s)
    {
        this.s = s;
    }
}
