/*
 * Shows a web page inside this activity by passing the "URL" intent extra to a FragmentWebview
 * placed in content_frame. The toolbar field is filled by ButterKnife.bind, and its navigation
 * button finishes the activity. Each setFragment call replaces the frame's content and pushes a
 * back-stack entry. If the normal commit throws, the same transaction is retried with
 * commitAllowingStateLoss.
 */
package com.obnomex.ssc.views.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.ActivityHelper;
import com.obnomex.ssc.Fragments.FragmentWebview;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.R;

public class PayWithActiveWalletActivity extends SuperMainActivity {

    Toolbar toolbar;

    public PayWithActiveWalletActivity() {
    }


    public void getBundleParam(){
        // A missing extra yields null, which is passed on as the URL unchanged.
        String url = getIntent().getStringExtra("URL");
        FragmentWebview fr = new FragmentWebview(0, url);
        setFragment(fr);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_forgot_password);
        // Binding must come before the toolbar is used, because the toolbar field is only set by
        // the binding.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This runs after setContentView, since the fragment is placed into content_frame from
        // that layout.
        getBundleParam();

    }

    public void setFragment(Fragment frag) {
        try{
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.content_frame, frag);
            // Each call adds a back-stack entry, so a back press pops the fragment before the
            // activity itself is closed.
            fm.addToBackStack(null);
            fm.commit();
            setSupportProgressBarIndeterminateVisibility(false);
            ActivityHelper.onFragmentChanged(this);
        }catch(Exception e){
            // Retry when the state was already saved
            try{
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.content_frame, frag);
                fm.addToBackStack(null);
                fm.commitAllowingStateLoss();
                setSupportProgressBarIndeterminateVisibility(false);
                ActivityHelper.onFragmentChanged(this);
            }catch(Exception ex){
                // If the retry also fails, the error is only logged and the content frame keeps
                // whatever it showed before.
                Helper.logException(this, ex);
            }
        }
    }
}
