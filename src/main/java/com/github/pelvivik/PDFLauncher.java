/*
 * Builds and starts the Intent that opens PDFViewActivity. forActivity returns an ActivityLauncher
 * whose ConfigHolder base creates an empty PDFConfig. withFilePath fills that config and returns
 * the same launcher for chaining, and start sends it. Call withFilePath before start, or the path
 * arrives as null.
 */
package com.github.pelvivik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PDFLauncher {
    public static BaseLauncher forActivity(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public static abstract class BaseLauncher extends ConfigHolder {
        public BaseLauncher(Activity activity) {
            super(activity);
        }

        public abstract void start();

        public BaseLauncher withFilePath(String filePath) {
            config.setFilePath(filePath);
            return this;
        }
    }

    static class ActivityLauncher extends BaseLauncher {
        private Activity activity;

        public ActivityLauncher(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void start() {
            Intent intent = new Intent(activity, PDFViewActivity.class);
            // The config goes in as a Parcelable extra named "PDFConfig" and is marshalled through
            // writeToParcel when the activity starts.
            intent.putExtra("PDFConfig", config);

            activity.startActivity(intent);
        }
    }

    public static abstract class ConfigHolder {
        protected PDFConfig config;

        public ConfigHolder(Context context) {
            config = new PDFConfig();
        }
    }
}
