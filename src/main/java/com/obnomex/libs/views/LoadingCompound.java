/*
 * Four children built in code (progress, title, message, retry) are switched by showLoading and
 * showText, and each of these also makes the compound itself visible; hide only hides the compound
 * and leaves the children as they were. The retry button goes back to loading before it calls the
 * listener, so a listener that shows an error at once still wins. Counting works apart from this:
 * setCountTotal arms a total, countFinished hides at that total, and reset clears only the count.
 */
package com.obnomex.libs.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnomex.ssc.R;

/**
 * Stands in for a screen's content while it loads: a progress indicator (with an optional
 * message), or an error / message text with an optional retry button that calls the
 * OnStartLoadingListener. Loads can be counted: once setCountTotal loads have finished it hides.
 */
public class LoadingCompound extends LinearLayout {

    public interface OnStartLoadingListener {
        void onStartLoading();
    }

    private final ProgressBar progress;
    private final TextView title;
    private final TextView message;
    private final Button retry;
    private boolean retryEnabled;
    private OnStartLoadingListener onStartLoadingListener;
    /**
     * Number of loads to wait for; it is 0 until setCountTotal, so a countFinished before that
     * hides at once.
     */
    private int countTotal;
    private int count;

    public LoadingCompound(Context context) {
        this(context, null);
    }

    public LoadingCompound(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        retry = new Button(context);
        retry.setText("Retry");
        retry.setOnClickListener(v -> {
            showLoading();
            if (onStartLoadingListener != null) onStartLoadingListener.onStartLoading();
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        addView(progress, lp);
        addView(title, new LayoutParams(lp));
        addView(message, new LayoutParams(lp));
        addView(retry, new LayoutParams(lp));
        int inLayout = getVisibility();
        showLoading();
        setVisibility(inLayout); // a layout's android:visibility holds until the code shows or hides the view
    }

    public void setOnStartLoadingListener(OnStartLoadingListener listener) {
        this.onStartLoadingListener = listener;
    }

    public void setRetryEnabled(boolean enabled) {
        this.retryEnabled = enabled;
        // Turning retry on shows no button now; the next error shows it. Turning it off also hides
        // a button already showing.
        if (!enabled) retry.setVisibility(GONE);
    }

    /**
     * This hides the message too, so a loading message must be set after this call, not before it.
     */
    public void showLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        title.setVisibility(GONE);
        message.setVisibility(GONE);
        retry.setVisibility(GONE);
    }

    /** A line of text under the progress indicator. */
    public void setLoadingMessage(String text) {
        message.setText(text);
        // The message view is the same one showText uses, so this text is replaced by the next
        // showMessage or showError.
        message.setVisibility(isEmpty(text) ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showMessage(String titleText, String messageText) {
        showText(titleText, messageText, false);
    }

    public void showError(String titleText, String messageText) {
        showText(titleText, messageText, true);
    }

    public void showError() {
        showError(getContext().getString(R.string.ssc_err_title), getContext().getString(R.string.obnomex__unknown_response));
    }

    public void showNoConnection() {
        showError(getContext().getString(R.string.ssc_err_title), getContext().getString(R.string.ssc_networkerror));
    }

    /** Back to the loading state with no message and no loads counted. */
    public void reset() {
        // countTotal is kept, so the same number of loads is waited for again.
        count = 0;
        title.setText("");
        message.setText("");
        showLoading();
    }

    public void setCountTotal(int total) {
        // Restarts counting; loads finished before this call are forgotten.
        this.countTotal = total;
        this.count = 0;
    }

    /** One counted load has finished; hides once all of them have. */
    public void countFinished() {
        // Example: after setCountTotal(3) the third call hides the view, and further calls keep it
        // hidden.
        count++;
        if (count >= countTotal) hide();
    }

    private void showText(String titleText, String messageText, boolean error) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        title.setText(titleText);
        title.setVisibility(isEmpty(titleText) ? GONE : VISIBLE);
        message.setText(messageText);
        message.setVisibility(isEmpty(messageText) ? GONE : VISIBLE);
        // Retry appears only for errors and only while enabled; showMessage never shows it.
        retry.setVisibility(error && retryEnabled ? VISIBLE : GONE);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
