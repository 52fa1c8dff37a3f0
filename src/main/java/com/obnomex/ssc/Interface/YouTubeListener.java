/*
 * Single callback, getTime, that receives an integer button value from its caller.
 */
package com.obnomex.ssc.Interface;

public interface YouTubeListener {

    void getTime(int button);
}
