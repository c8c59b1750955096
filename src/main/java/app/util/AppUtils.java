package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;

/**
 * Small helpers shared by the screens: toasts, drawables by name, image loads, ads and checks.
 */
public abstract class AppUtils {

    public static boolean isAtLeastMarshmallow() {
        // API 23 is where runtime permissions begin. Callers use this check to skip asking on
        // older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessage(Context context, String message) {
        // This is the only toast helper that uses the long duration. The other two are identical
        // short toasts.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToastNotice(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 0 when the app has no drawable of that name.
     */
    public static int getDrawableId(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * An unknown or empty name leaves the view blank.
     */
    public static void loadDrawableByName(ImageView imageView, String name, Context context) {
        imageView.setImageResource(getDrawableId(name, context));
    }

    public static void loadFileIntoView(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * Drops the images held in memory, so previews are loaded again from their files.
     */
    public static void clearCache(Context context) {
        // Glide requires clearMemory to run on the main thread. Files on disk are untouched.
        Glide.get(context).clearMemory();
    }

    public static void animateSlide(Context context) {
        // Only an Activity can override its transition. Any other Context gets no animation and no
        // error.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Loads a banner into the given view, or into a new one added to the container when there is none;
     * returns the view that holds the banner.
     */
    public static AdView loadBannerAd(Context context, Display display, String adUnitId, AdView adView, FrameLayout container) {
        // A new AdView is added to the container each time null is passed. Keep the returned view
        // and pass it back in, or banners pile up.
        if (adView == null) {
            adView = new AdView(context);
            container.addView(adView);
        }
        adView.setAdUnitId(adUnitId);
        // A fresh request is built for every load. Nothing here waits for the load or reports
        // whether it failed.
        adView.loadAd(buildAdRequest());
        return adView;
    }

    public static void initMobileAds(InterstitialAd interstitialAd, Context context) {
        MobileAds.initialize(context);
    }
}
