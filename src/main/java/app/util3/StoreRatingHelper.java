/*
 * Opens the Play Store listing or runs an in-app review. Users who are not pro, or who have
 * ratingMode 0, go straight to the store. Otherwise the review flow is requested and launched, and
 * any failure falls back to the store. isRatingShown makes the fallback and its callback happen
 * once per showRateDialog call.
 */
package app.util3;

import app.review.ReviewManager;
import app.review.ReviewManagerFactory;
import tasks.impl.Task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;

import com.common.statistics.utils.UserManager;
import com.common.statistics.utils.action.Action0;
import com.work.pdf.scanner.all.App;

public class StoreRatingHelper {

    /**
     * Reset at the start of each showRateDialog call and set once the store is opened or the
     * review succeeds.
     */
    public static volatile boolean isRatingShown = false;

    public static void openStore(){
        Intent intent = new Intent();
        try {
            intent.setAction(Intent.ACTION_VIEW);
            // The market: URI targets the Play Store app; without it, ActivityNotFoundException
            // leads to the https web listing.
            intent.setData(Uri.parse("market://details?id=" + App.getAppContext().getPackageName()));
            intent.setPackage("com.android.vending");
            // NEW_TASK is needed because startActivity is called on the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(intent);
        }catch (ActivityNotFoundException e){
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + App.getAppContext().getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(intent);
        }
    }

    public static void showRateDialog(Activity activity, Action0 ratingResult){
        isRatingShown = false;
        if(!UserManager.getInstance().isProUser()){
            openStore();
            if(ratingResult != null){
                ratingResult.call();
            }
            return;
        }
        int mode = AppFlags.ratingMode;
        if(mode == 0){
            openStore();
            if(ratingResult != null){
                ratingResult.call();
            }
            return;
        }
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // If both this failure listener and the unsuccessful complete branch run, the flag makes
        // the store open only once.
        request.addOnFailureListener(e -> {
            e.printStackTrace();
            if(!isRatingShown){
                openStore();
                isRatingShown = true;
                if(ratingResult != null){
                    ratingResult.call();
                }
            }
        });
        request.addOnCompleteListener(request1 -> {
            if(request1.isSuccessful()){
                Task<Void> flow = reviewManager.launchReviewFlow(activity, request1.getResult());
                // A failed launch falls back to the store, guarded by the same flag.
                flow.addOnFailureListener(e -> {
                    e.printStackTrace();
                    if(!isRatingShown){
                        openStore();
                        isRatingShown = true;
                        if(ratingResult != null){
                            ratingResult.call();
                        }
                    }
                });
                flow.addOnCompleteListener(task -> {
                    // On success the callback runs and the flag is set, so no fallback opens the
                    // store afterwards.
                    if(task.isSuccessful()){
                        if(ratingResult != null){
                            ratingResult.call();
                        }
                        isRatingShown = true;
                    }
                });
            }else{
                // Reached when request1.isSuccessful() returns false, and falls back to the store.
                if(!isRatingShown){
                    openStore();
                    isRatingShown = true;
                    if(ratingResult != null){
                        ratingResult.call();
                    }
                }
            }
        });
    }

}
