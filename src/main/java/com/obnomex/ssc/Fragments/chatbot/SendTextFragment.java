/*
 * Shows one outgoing chatbot message: a text bubble plus an optional avatar taken from the user's
 * profile picture. The profile, text and avatar flag must be set before the view is created,
 * because onViewCreated reads them after binding the views.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Helpers.GenericFragmentSSC;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanProfile;
import com.obnomex.ssc.R;

public class SendTextFragment extends GenericFragmentSSC {
    ImageView ivAvatar;
    MyFontText tvText;

    private View v;
    Unbinder unbinder;

    private BeanProfile mProfile;

    private String text;

    private boolean isNeedAvatar;



    public SendTextFragment() {
    }

    /**
     * Shows or hides the avatar, then loads the picture only when a profile with a non-empty
     * picture value was set. Otherwise the image view keeps what the layout gives it.
     */
    private void initUI(){

        if (isNeedAvatar) {
            ivAvatar.setVisibility(View.VISIBLE);
        } else {
            ivAvatar.setVisibility(View.GONE);
        }

        if(mProfile != null && !HelperUtils.isEmpty(mProfile.getProfilePicture())){
            loadImageRounded(mProfile.getProfilePicture(),ivAvatar);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_send_text, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields until the view is created again.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, v);
        initUI();
        // The text is applied after binding, so tvText is non-null here.
        tvText.setText(text);
    }

    public void setmProfile(BeanProfile mProfile) {
        this.mProfile = mProfile;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setNeedAvatar(boolean needAvatar) {
        isNeedAvatar = needAvatar;
    }
}
