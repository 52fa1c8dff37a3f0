// Stand-in for FAImageView (kr.pe.burt.android.lib.faimageview), which no registry here serves: an image view that
// shows its frames one after another at a fixed interval.
package kr.pe.burt.android.lib.faimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class FAImageView extends ImageView {
    private final List<Integer> drawableList = new ArrayList<>();
    private int interval = 100;
    private boolean loop;
    private boolean animating;
    private int frame;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!animating || drawableList.isEmpty()) {
                return;
            }
            if (frame >= drawableList.size()) {
                if (!loop) {
                    animating = false;
                    return;
                }
                frame = 0;
            }
            setImageResource(drawableList.get(frame++));
            postDelayed(this, interval);
        }
    };

    public FAImageView(Context context) {
        this(context, null);
    }

    public FAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void addImageFrame(int resId) {
        drawableList.add(resId);
    }

    public List<Integer> getDrawableList() {
        return drawableList;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimaion() {
        animating = true;
        frame = 0;
        removeCallbacks(nextFrame);
        nextFrame.run();
    }

    public void stopAnimaion() {
        animating = false;
        removeCallbacks(nextFrame);
    }
}
