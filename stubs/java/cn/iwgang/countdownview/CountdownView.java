// Stand-in for CountdownView (cn.iwgang:countdownview), which no registry here serves: counts down once a second
// and shows the remaining time as dd:hh:mm:ss.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * This stub extends TextView and shows the time as plain dd:hh:mm:ss text, whereas the library's
 * CountdownView is a View that draws its own styled digits.
 */
public class CountdownView extends TextView {
    private long endAt;
    private long remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            if (remaining > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millisecond) {
        removeCallbacks(tick);
        endAt = SystemClock.elapsedRealtime() + Math.max(0, millisecond);
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void update() {
        remaining = Math.max(0, endAt - SystemClock.elapsedRealtime());
        setText(String.format(Locale.US, "%02d:%02d:%02d:%02d", getDay(), getHour(), getMinute(), getSecond()));
    }

    public int getDay() {
        return (int) (remaining / 86400000L);
    }

    public int getHour() {
        return (int) (remaining % 86400000L / 3600000L);
    }

    public int getMinute() {
        return (int) (remaining % 3600000L / 60000L);
    }

    public int getSecond() {
        return (int) (remaining % 60000L / 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
