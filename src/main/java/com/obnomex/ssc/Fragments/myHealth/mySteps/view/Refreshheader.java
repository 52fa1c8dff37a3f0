/*
 * Provides a custom pull-to-refresh header for the SmartRefreshLayout library, built from an
 * inflated layout that holds a text label, an arrow image and a progress spinner. The refresh
 * layout drives it through the RefreshHeader callbacks. Only state changes update the views, by
 * swapping the arrow and the spinner and rotating the arrow; the drag, release and color callbacks
 * do nothing. The label text is set from outside through setText.
 */
package com.obnomex.ssc.Fragments.myHealth.mySteps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class Refreshheader extends LinearLayout implements RefreshHeader {

    private ImageView mArrowView;
    private ProgressBar progressBar;
    private MyFontText mHeaderText;

    public Refreshheader(Context context) {
        super(context, null);
    }

    /**
     * Only this constructor inflates the child layout and fills the three view fields that
     * onStateChanged and setText use; the one-argument constructor leaves them unset.
     */
    public Refreshheader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);

        LayoutInflater ll = LayoutInflater.from(context);
        // Inflating with attachToRoot false and then calling addView adds the inflated root as a
        // child while keeping that root's own layout params.
        View rl = ll.inflate(R.layout.cell_myhealth_refresh_header, this, false);
        addView(rl);
        mHeaderText = (MyFontText) rl.findViewById(R.id.pull_header_text);
        mArrowView = (ImageView) rl.findViewById(R.id.pull_header_arrow);
        progressBar = (ProgressBar) rl.findViewById(R.id.pull_header_pb);
        // Converts 60 dp to pixels, so the header keeps that minimum height at any screen density.
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }


    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * None and PullDownToRefresh share one branch, so after a pull is cancelled or finished the
     * arrow animates back to 0 degrees and the spinner hides. ReleaseToRefresh flips the arrow to
     * 180 degrees, and Refreshing swaps the arrow for the spinner. Any other state leaves the
     * views as they are.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                progressBar.setVisibility(GONE);
                mArrowView.animate().rotation(0);
                mArrowView.setVisibility(VISIBLE);
                break;
            case Refreshing:
                progressBar.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mArrowView.animate().rotation(180);
                progressBar.setVisibility(GONE);
                mArrowView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The label changes only through this method; none of the state callbacks rewrite it.
     */
    public void setText(String text) {
        mHeaderText.setText(text);
    }
}
