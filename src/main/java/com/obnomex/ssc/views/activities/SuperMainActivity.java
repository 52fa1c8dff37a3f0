/*
 * Serves as a base activity that sets up shared services when it is created and relays activity
 * results. onCreate creates the Api instance, assigns its static endpoint fields and server label,
 * and initialises the Facebook SDK. It then starts a background task that tags Firebase
 * Crashlytics reports with the account, user name, device id and environment. onActivityResult
 * forwards each result to every fragment in the support fragment manager, then lets EasyImage
 * handle it and passes picker outcomes to the static easyImageListener when one is set.
 */
package com.obnomex.ssc.views.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.facebook.FacebookSdk;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obnomex.ssc.Helpers.Api;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.Helpers.UserInfoManager;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class SuperMainActivity extends AppCompatActivity {
    /**
     * Static, so a single listener is shared by every instance of this activity. While it is null,
     * picker outcomes are dropped.
     */
    public static DefaultCallback easyImageListener;

    public SuperMainActivity() {
        // The observer is created but never registered.
        new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A failure while dispatching to fragments is logged and does not stop the EasyImage
        // handling that follows.
        try {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Helper.logException(getApplication(), e);
        }

        // The callback only forwards outcomes, so a picked file is ignored when no listener is
        // set.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
                if (easyImageListener != null)
                    easyImageListener.onCanceled(source, type);
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                if (easyImageListener != null)
                    easyImageListener.onImagePicked(imageFile, source, type);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                if (easyImageListener != null)
                    easyImageListener.onImagePickerError(e, source, type);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Api.getInstance(this);

        // These static fields are reassigned on every activity creation, overwriting whatever
        // values they held before.
        Api.BASE_URL = "https://portal.example:8889/api/index.php/";
        Api.BASE_URL_ONE_PA = "https://portal.example:8889/onepa_service/index.php/";
        Api.BASE_URL_SECURE = "https://portal.example:8889/authenticator/index.php/";
        Api.CHAT_BOT_BASE_URL = "https://portal.example:8889/api/";
        Api.BASE_URL_SETTING = "https://portal.example/";
        Api.FORGOT_PIN = "https://portal.example/mywallet/change";
        Api.WHICH_SERVER = "Live";


        FacebookSdk.sdkInitialize(getApplicationContext());

        Typeface.createFromAsset(getAssets(), "BebasNeue.otf");

        setUpAccountForCrashlytics();



    }


    public void setUpAccountForCrashlytics() {
        new Helper.GenericAsyncTask(new Helper.GenericAsyncTask.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void doInBackground() {
                // Each value is read in its own try block, so one failure does not lose the
                // others. A missing account id or email is concatenated as the text null.
                String accountId = null;
                String message = "";
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

                try {
                    // If reading the device id fails, message simply lacks that part.
                    message += "||" + "device id:" + Helper.getUniqueId(SuperMainActivity.this);
                } catch (Exception e) {
                }

                try {
                    message += "||env:Live";
                } catch (Exception e) {
                }

                try {
                    accountId = UserInfoManager.getInstance(SuperMainActivity.this).getAccountId();
                } catch (Exception e) {
                    Helper.logException(null, e);

                }

                String email = null;
                try {
                    email = UserInfoManager.getInstance(SuperMainActivity.this).getUserName();

                } catch (Exception e) {
                    Helper.logException(null, e);
                }

                try {
                    // For account A1, user e and device D, the tag becomes A1||e||||device
                    // id:D||env:Live, because message already starts with its own separator.
                    crashlytics.setUserId(accountId + "||" + email + "||" + message);
                } catch (Exception e) {
                    Helper.logException(null, e);

                }


            }

            @Override
            public void onPostExecute() {

            }
        }).execute();
    }

}
