/*
 * Countdown for a given number of seconds that ticks once per second. Each tick writes the
 * remaining time as mm:ss to an optional TextView and to an optional listener. When the count ends
 * it asks ActivityHome to expire the timer. Callers construct it, which builds the timer, may set
 * a listener, then call startTimer, and may stop it with stopTimer.
 */
package com.obnomex.ssc.Helpers;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.obnomex.ssc.Activities.ActivityHome;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CartTimer {
    private DateTime dtTimer = DateTime.now();
    private TextView tvTimer;
    private Context context;
    private CountDownTimer timer;
    /**
     * Holds 0 until the first tick, then the milliseconds left at the latest tick.
     */
    private long timeLeftInMilis;

    private CartTimerListener cartTimerListener;

    public CartTimer(Context context, long timer){
        initTimer(timer);
        this.context = context;
    }
    public long getTimeLeftInMilis(){
        return timeLeftInMilis;
    }

    public void initTimer(long timer){
        long timerMilis = timer * 1000;
        try {
            // Places the duration as an instant after the epoch in UTC, so formatting mm:ss prints
            // the remaining minutes and seconds. For example, 90 seconds shows 01:30; only minutes
            // and seconds are printed, so hours are not shown.
            dtTimer = DateTime.now(DateTimeZone.UTC).withMillis((int) timerMilis);
            this.timer = new CountDownTimer(timerMilis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvTimer != null) {
                        // The TextView is written before the decrement and the listener after it.
                        // For example, with 90 seconds the first tick shows "01:30" in the view
                        // and passes "01:29" to the listener.
                        tvTimer.setText(dtTimer.toString("mm:ss"));
                    }
                    dtTimer = dtTimer.minusSeconds(1);
                    timeLeftInMilis = millisUntilFinished;
                    if(cartTimerListener != null) {
                        cartTimerListener.onStillTicking(dtTimer.toString("mm:ss"));
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        ((ActivityHome) context).timerExpired();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e){
            Helper.logException(context, e);
        }
    }

    public void setCartTimerListener(CartTimerListener listener){
        this.cartTimerListener = listener;
    }

    public void startTimer(TextView tv){
        tvTimer = tv;
        // timer stays null if initTimer threw, in which case start and stop do nothing.
        if (timer != null){
            timer.start();
        }
    }

    public void stopTimer(){
        if (timer != null){
            timer.cancel();
        }
    }

    public interface CartTimerListener {
        public void onStillTicking(String timeToDisplay);
    }
}
