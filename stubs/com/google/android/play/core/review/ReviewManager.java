/*
 * Stand-in for Play in-app review: no Play Store runs here. The review flow can be had when the
 * Play Store package com.android.vending is installed.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public final class ReviewManager {
    private static final String TAG = "ReviewManager";
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        Task<ReviewInfo> task = new Task<>();
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            task.setResult(new ReviewInfo());
        } catch (PackageManager.NameNotFoundException e) {
            task.setFailed();
        }
        Log.d(TAG, "requestReviewFlow " + task.isSuccessful());
        return task;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        Log.d(TAG, "launchReviewFlow on " + activity);
        Task<Void> task = new Task<>();
        // This succeeds at once and shows nothing; the real flow shows the review dialog when its
        // quota allows.
        task.setResult(null);
        return task;
    }
}
