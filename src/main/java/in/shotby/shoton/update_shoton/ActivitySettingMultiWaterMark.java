/*
 * Shows a preview of a watermark sticker (logo plus two text lines) built from the stored
 * watermark settings, lets the user pick one of nine positions, and stamps that sticker onto every
 * image passed in through the launch intent. startWithImages packs the image list into the intent,
 * onCreate unpacks it into selectedImages and wires the buttons, and onResume calls
 * applyWatermarkSettings to restyle the sticker views from the settings store. Both the save task
 * and the demo dialog render stickerLayout into a bitmap and hand it, with the chosen position, to
 * HomeFragment.applyWatermark. After a save that writes at least one image, an interstitial ad is
 * shown if one has loaded, and the screen closes.
 */
package in.shotby.shoton.update_shoton;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.util.AppUtils;
import app.util.Logger;
import app.util.PermissionUtils;
import app.util.StoragePaths;
import app.util.StorageUtils;

import settings.SettingsManager;

import watermark.WatermarkSettings;
import watermark.WatermarkItem;

import app.gallery.HomeFragment;

import in.shotby.shoton.R;
import in.shotby.shoton.update_shoton.multiStamp.WaterMarkPosition;
import in.shotby.shoton.update_shoton.views.AlphaTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * settings is the working copy of the watermark settings: it is replaced from settingsStore in
 * onResume, and written back after a position change or when a default logo is picked.
 */
public class ActivitySettingMultiWaterMark extends AppCompatActivity {
    Context context = this;
    WatermarkSettings settings;
    /**
     * Raw list of WatermarkItem objects from the launch intent, where each item's title is read as
     * a file path to the source image. When the intent carries no list it stays empty, the demo
     * does nothing, and a save writes no file and reports failure.
     */
    List selectedImages = new ArrayList();
    /**
     * Container of the logo and text views. Its drawn pixels are the watermark stamped onto
     * images, so what it shows at save time is what gets saved.
     */
    LinearLayout stickerLayout;
    PhotoView logoImageView;
    PhotoView customLogoImageView;
    AlphaTextView shotOnTextView;
    AlphaTextView shotByTextView;
    private AppCompatRadioButton bottomLeftRadio;
    private AppCompatRadioButton bottomCenterRadio;
    private AppCompatRadioButton bottomRightRadio;
    private AppCompatRadioButton centerRadio;
    private AppCompatRadioButton topLeftRadio;
    private AppCompatRadioButton topRightRadio;
    private AppCompatRadioButton topCenterRadio;
    private AppCompatRadioButton centerLeftRadio;
    private AppCompatRadioButton centerRightRadio;
    private RadioGroup radioGroup;
    private Button changeSettingButton;
    private AdView adView;
    private Button seeDemoButton;
    /**
     * Null until an ad loads, and set back to null once an ad is shown or fails to load;
     * showAdAndFinish only shows it when it is non-null.
     */
    private InterstitialAd interstitialAd;
    private SettingsManager settingsStore;
    private Button doneButton;

    /**
     * Renders the view at its current on-screen size into a new ARGB bitmap, and pixels the view
     * does not paint stay transparent. The view must already be laid out, because
     * Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap drawViewToBitmap(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Render this view (assuming
        //it is already measured)
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Requests one interstitial asynchronously and stores it in the load callback. Dismissing a
     * shown ad starts the next request, so a fresh ad is loading while the user moves on. A failed
     * load leaves the field null and starts no retry.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(context,
                context.getResources().getString(R.string.ad_unit_interstitial),
                AppUtils.buildAdRequest(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        loadInterstitialAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Cleared as soon as it is shown, so the same ad object is
                                        // not shown again; showAdAndFinish sees null until the
                                        // reload lands.
                                        interstitialAd = null;
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_multiple_watermark);
        try {
            // Setting the exit animation is wrapped so that a failure here is logged and does not
            // stop the screen from opening.
            getWindow().getAttributes().windowAnimations = R.style.ActivityAnimationExit;
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        settingsStore = SettingsManager.getInstance(context);

        changeSettingButton = findViewById(R.id.changeSettingBtn);

        radioGroup = findViewById(R.id.radioGroup);
        bottomLeftRadio = findViewById(R.id.bottomLeft);
        bottomCenterRadio = findViewById(R.id.bottomCenter);
        bottomRightRadio = findViewById(R.id.bottomRight);
        centerRadio = findViewById(R.id.center);
        topLeftRadio = findViewById(R.id.topLeft);
        topRightRadio = findViewById(R.id.topRight);
        topCenterRadio = findViewById(R.id.topCenter);
        centerLeftRadio = findViewById(R.id.centerLeft);
        centerRightRadio = findViewById(R.id.centerRight);
        seeDemoButton = findViewById(R.id.mSeeDemo);
        doneButton = findViewById(R.id.mDoneBtn);

        stickerLayout = findViewById(R.id.stickerLayout);
        logoImageView = findViewById(R.id.logoImageview);
        customLogoImageView = findViewById(R.id.customLogoImage);
        shotOnTextView = findViewById(R.id.shotOnTextView);
        shotByTextView = findViewById(R.id.shotByTextView);
        adView = findViewById(R.id.adView);

        // The banner always loads. It is hidden here when there is no network and made visible
        // again in onResume once a network is present.
        AdRequest adRequest = AppUtils.buildAdRequest();
        adView.loadAd(adRequest);
        if (!AppUtils.isNetworkAvailable(context)) adView.setVisibility(View.GONE);
        AppUtils.initMobileAds(interstitialAd, context);
        // Started early so that an ad may be ready by the time a save finishes.
        loadInterstitialAd();

        // Loaded here and again in onResume, which runs after onCreate and also each time the
        // screen returns from the font settings screen.
        settings = settingsStore.getWatermarkSettings();

        Intent intent = getIntent();
        // The list is only present when the screen is opened through startWithImages; without it
        // selectedImages stays empty.
        if (intent != null && intent.hasExtra("KEY_SELECTED_IMAGE_LIST")) {
            List selectedList = intent.getParcelableArrayListExtra("KEY_SELECTED_IMAGE_LIST");
            if (selectedList != null) {
                selectedImages.addAll(selectedList);
            }
        }

        // Each button, including the demo button, first goes through the storage permission
        // request and does its work in the callback's onComplete.
        changeSettingButton.setOnClickListener(v -> {
            PermissionUtils.requestStoragePermission(context, new PermissionUtils.PermissionCallback() {
                @Override
                public void onComplete() {
                    SettingActivityFonts.start(context);
                }
            });
        });

        doneButton.setOnClickListener(v -> {
            PermissionUtils.requestStoragePermission(context, new PermissionUtils.PermissionCallback() {
                @Override
                public void onComplete() {
                    // The progress dialog is created here and shown in onPreExecute on the UI
                    // thread, before the background work begins.
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Saving...");
                    final AsyncTask<Void, Integer, Integer> saveImageTask = new AsyncTask<Void, Integer, Integer>() {

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            progressDialog.show();
                        }

                        @Override
                        protected Integer doInBackground(Void... params) {
                            // Counts only images whose output was written, compressed and passed
                            // to the media scanner. It stays 0 when any of the storage checks
                            // fails.
                            int saved = 0;
                            // only save when external storage is mounted,
                            // the app folder is available
                            // and there is enough free space
                            if (StorageUtils.isExternalStorageMounted() && StorageUtils.createAppFolder(context) && StorageUtils.hasEnoughFreeSpace()) {

                                // The sticker is captured once and reused for every image in the
                                // batch, so all outputs carry the same watermark.
                                Bitmap watermarkBitmap = drawViewToBitmap(stickerLayout);

                                for (WatermarkItem item : (List<WatermarkItem>) selectedImages) {
                                    // The name is built from the current millisecond time and the
                                    // image's place in the list, so images saved within the same
                                    // millisecond get different names.
                                    String uniqueImageName = "ShotOnShotBy_" + System.currentTimeMillis() + "_" + selectedImages.indexOf(item) + ".jpg";
                                    // For example, at millisecond time T the third item becomes
                                    // ShotOnShotBy_T_2.jpg inside StoragePaths.shotsPath.
                                    File outputFilePath = new File(StoragePaths.shotsPath + File.separator + uniqueImageName);

                                    // Opening the stream creates the file before decoding starts,
                                    // which is why every failure path below deletes it.
                                    try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
                                        // item.title is treated as a filesystem path to the source
                                        // image. A decode failure is caught below, so that image
                                        // is skipped, its empty file deleted, and the loop continues.
                                        Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(item.title)));
                                        Bitmap watermarkedBitmap = HomeFragment.applyWatermark(context, originalBitmap, watermarkBitmap, settings.getPosition());

                                        // When applyWatermark returns null, nothing is compressed,
                                        // and the empty output file is closed and deleted.
                                        if (watermarkedBitmap != null) {
                                            // JPEG at the highest quality setting of 100; JPEG
                                            // stores no alpha channel.
                                            watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                        } else {
                                            out.close();
                                            outputFilePath.delete();
                                            continue;
                                        }

                                        // Closed before the scan so the scanner reads a complete
                                        // file; the close that try-with-resources makes afterwards
                                        // has no further effect.
                                        out.close();

                                        // Registers the new file with the media store so that
                                        // galleries can list it. The completion listener does
                                        // nothing, so saving does not wait for the scan.
                                        MediaScannerConnection.scanFile(context, new String[]{outputFilePath.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                            }
                                        });
                                        saved++;
                                    } catch (FileNotFoundException e) {
                                        Logger.logException(e);
                                        outputFilePath.delete();
                                    } catch (Exception e) {
                                        Logger.logException(e);
                                        outputFilePath.delete();
                                    }
                                }


                            }

                            return saved;
                        }

                        @Override
                        protected void onPostExecute(Integer savedImages) {
                            super.onPostExecute(savedImages);
                            progressDialog.dismiss();
                            // With nothing saved the screen stays open, so the user can try again.
                            if (savedImages == 0) {
                                AppUtils.showToastMessage(context, context.getString(R.string.save_failed));
                                return;
                            }
                            // Any count of one or more is treated as success, even when some
                            // images in the batch failed.
                            AppUtils.showToastMessage(context, "Added Successfully! Share and Enjoy ");
                            showAdAndFinish();
                        }
                    };
                    // AsyncTask runs doInBackground off the UI thread, and onPostExecute back on
                    // it.
                    saveImageTask.execute();

                }
            });
        });

        seeDemoButton.setOnClickListener(v -> {

            PermissionUtils.requestStoragePermission(context, new PermissionUtils.PermissionCallback() {
                @Override
                public void onComplete() {
                    // Only the first selected image is previewed; with an empty list the button
                    // does nothing.
                    if (selectedImages.size() > 0) {
                        WatermarkItem item = (WatermarkItem) selectedImages.get(0);
                        showDemoDialog(item);
                    }
                }
            });
        });

        // Each check maps one of the nine radio ids to a position and saves it at once. An id
        // outside these nine leaves the position unchanged, but the settings are still saved.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                switch (checkedId) {
                    case R.id.topLeft:
                        settings.setPosition(WaterMarkPosition.TOP_LEFT);
                        break;
                    case R.id.topCenter:
                        settings.setPosition(WaterMarkPosition.TOP_CENTER);
                        break;
                    case R.id.topRight:
                        settings.setPosition(WaterMarkPosition.TOP_RIGHT);
                        break;

                    case R.id.centerLeft:
                        settings.setPosition(WaterMarkPosition.CENTER_LEFT);
                        break;

                    case R.id.center:
                        settings.setPosition(WaterMarkPosition.CENTER);
                        break;

                    case R.id.centerRight:
                        settings.setPosition(WaterMarkPosition.CENTER_RIGHT);
                        break;

                    case R.id.bottomLeft:
                        settings.setPosition(WaterMarkPosition.BOTTOM_LEFT);
                        break;

                    case R.id.bottomCenter:
                        settings.setPosition(WaterMarkPosition.BOTTOM_CENTER);
                        break;

                    case R.id.bottomRight:
                        settings.setPosition(WaterMarkPosition.BOTTOM_RIGHT);
                        break;
                }

                settingsStore.save(settings);
            }
        });
    }

    private void showDemoDialog(WatermarkItem item) {
        // Full-screen, light-theme dialog with no title; its progress bar stays visible until the
        // watermarked bitmap is set.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_demo_image);
        final ImageView demoImageView = dialog.findViewById(R.id.demoImageView);
        final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);

        // Glide decodes the source file off the UI thread with disk caching turned off, and
        // delivers the result to the target on the UI thread.
        Glide.with(context)
            .asBitmap()
            .load(new File(item.title))
            .apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                showBitmap((Bitmap)resource, transition);
            }

            public void showBitmap(Bitmap bitmap, Transition transition) {
                // The sticker is drawn when the image arrives, so it reflects the current settings
                // and position. If applyWatermark returns null, the image view is left empty.
                Bitmap watermarkBitmap = drawViewToBitmap(stickerLayout);
                Bitmap watermarkedBitmap = HomeFragment.applyWatermark(context, bitmap, watermarkBitmap, settings.getPosition());
                demoImageView.setImageBitmap(watermarkedBitmap);
                progressBar.setVisibility(View.GONE);
            }
        });

        dialog.show();
    }


    @Override
    protected void onResume() {
        // Reload, then restyle, so that after returning from another screen the preview matches
        // what the store now holds.
        settings = settingsStore.getWatermarkSettings();
        applyWatermarkSettings();
        if (adView != null) {
            adView.resume();
        }
        // This line only ever makes the banner visible; hiding it when offline happens once, in
        // onCreate.
        if (AppUtils.isNetworkAvailable(context)) adView.setVisibility(View.VISIBLE);
        super.onResume();
    }

    /**
     * Restyles the sticker views from settings: text colour, typefaces, alpha, shadow, size, and
     * which logo view is visible. Later calls win over earlier ones. The text colour is first set
     * without alpha, then set again with getLogoSize() as the alpha channel, and the shadow copies
     * that final colour.
     */
    private void applyWatermarkSettings() {
        // The values of getOpacity, getShadowOpacity and getFontOpacity serve as red, green and
        // blue, in that order, so each is expected to lie in 0 to 255.
        shotByTextView.setTextColor(Color.rgb(settings.getOpacity(), settings.getShadowOpacity(), settings.getFontOpacity()));
        shotOnTextView.setTextColor(Color.rgb(settings.getOpacity(), settings.getShadowOpacity(), settings.getFontOpacity()));

        try {
            // Font files are looked up under assets/fonts. A missing file throws and is logged,
            // and if the first lookup fails the second is not attempted.
            shotOnTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + settings.getFontFile()));
            shotByTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + settings.getSecondaryFontFile()));
        } catch (Exception ex) {
            Logger.logException(ex);
        }

        // getLogoSize() is used as an alpha value, from 0 for transparent to 255 for opaque, for
        // both logo views and for the text colours below.
        logoImageView.setAlpha(settings.getLogoSize());
        customLogoImageView.setAlpha(settings.getLogoSize());
        shotByTextView.setTextColor(Color.argb(settings.getLogoSize(), settings.getOpacity(), settings.getShadowOpacity(), settings.getFontOpacity()));
        shotOnTextView.setTextColor(Color.argb(settings.getLogoSize(), settings.getOpacity(), settings.getShadowOpacity(), settings.getFontOpacity()));
        // Shadow radius and both offsets all equal getScale(), and a scale of 0 removes the
        // shadow.
        shotByTextView.setShadowLayer(
                settings.getScale(),
                settings.getScale(),
                settings.getScale(),
                shotByTextView.getTextColors().getDefaultColor()
        );

        shotOnTextView.setShadowLayer(
                settings.getScale(),
                settings.getScale(),
                settings.getScale(),
                shotOnTextView.getTextColors().getDefaultColor()
        );

        shotByTextView.setVisibility(View.VISIBLE);
        shotOnTextView.setVisibility(View.VISIBLE);

        // The later setText calls overwrite this placeholder, so for empty stored text the lasting
        // effect here is the transparent colour.
        if (settings.getShotByText().equalsIgnoreCase("")) {
            shotByTextView.setText("Shot By");
            shotByTextView.setTextColor(context.getResources().getColor(R.color.transparent));
        }

        if (settings.getShotOnText().equalsIgnoreCase("")) {
            shotOnTextView.setText("Shot On");
            shotOnTextView.setTextColor(context.getResources().getColor(R.color.transparent));
        }

        shotOnTextView.setTextSize(settings.getPadding());
        shotOnTextView.setText(settings.getShotOnText());
        shotByTextView.setTextSize(settings.getPadding());
        shotByTextView.setText(settings.getShotByText());

        // Above 10 the second line is drawn smaller: padding 18 gives shotBy 12 and shotOn 18.
        if (settings.getPadding() > 10) {
            shotByTextView.setTextSize(settings.getPadding() / 1.5f);
        }

        // Both logo views are emptied before the branch below, so a logo from an earlier pass does
        // not linger in a view that the branch leaves unfilled.
        logoImageView.setImageBitmap(null);
        logoImageView.setImageDrawable(null);
        logoImageView.destroyDrawingCache();
        customLogoImageView.setImageBitmap(null);
        customLogoImageView.setImageDrawable(null);
        customLogoImageView.destroyDrawingCache();

        // Branch order sets precedence: a custom image path wins over a named drawable, and with
        // neither, the name moto_brand is chosen and saved to the store.
        if (settings.getCustomText() != null) {
            try {
                customLogoImageView.setVisibility(View.VISIBLE);
                logoImageView.setVisibility(View.GONE);
                // Custom image layout is padding × 10 pixels square; for example, padding 20 gives
                // 200 by 200.
                logoImageView.getLayoutParams().width = settings.getPadding() * 10;
                logoImageView.getLayoutParams().height = settings.getPadding() * 10;
                customLogoImageView.getLayoutParams().width = settings.getPadding() * 10;
                customLogoImageView.getLayoutParams().height = settings.getPadding() * 10;

                // Glide loads asynchronously into a 300 by 300 target. The catch only covers
                // errors raised while starting the request and falls back to setImageURI.
                Glide.with(context)
                    .asBitmap()
                    .load(new File(settings.getCustomText()))
                    .apply(new RequestOptions()
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition
                    ) {
                        customLogoImageView.setImageBitmap(resource);
                    }
                });
            } catch (Exception ex) {
                customLogoImageView.setVisibility(View.VISIBLE);
                logoImageView.setVisibility(View.GONE);
                customLogoImageView.setImageURI(Uri.fromFile(new File(settings.getCustomText())));
                Logger.logException(ex);
            }
        } else if (settings.getLogoName() != null) {
            customLogoImageView.setVisibility(View.GONE);
            logoImageView.setVisibility(View.VISIBLE);
            AppUtils.loadDrawableByName(logoImageView, settings.getLogoName(), context);
            // Names starting with color_logo keep their own colours. Any other drawable is tinted
            // with SRC_IN, which keeps the drawable's shape and replaces its colour with one
            // colour.
            if (!settings.getLogoName().startsWith("color_logo")) {
                PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                        Color.rgb(settings.getOpacity(), settings.getShadowOpacity(), settings.getFontOpacity()),
                        PorterDuff.Mode.SRC_IN);
                logoImageView.setColorFilter(colorFilter);
            } else logoImageView.setColorFilter(null);
            // Named drawables use padding × 6; for example, padding 20 gives 120 pixels square.
            logoImageView.getLayoutParams().width = settings.getPadding() * 6;
            logoImageView.getLayoutParams().height = settings.getPadding() * 6;
            // An empty name hides both logo views, after the load and sizing above have already
            // run.
            if (settings.getLogoName().equalsIgnoreCase("")) {
                customLogoImageView.setVisibility(View.GONE);
                logoImageView.setVisibility(View.GONE);
            }
        } else {
            customLogoImageView.setVisibility(View.GONE);
            logoImageView.setVisibility(View.VISIBLE);
            AppUtils.loadDrawableByName(logoImageView, "moto_brand", context);
            // Saving here means later passes take the named-drawable branch instead of this one.
            settings.setLogoName("moto_brand");
            settingsStore.save(settings);
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                    Color.rgb(settings.getOpacity(), settings.getShadowOpacity(), settings.getFontOpacity()),
                    PorterDuff.Mode.SRC_IN);
            logoImageView.setColorFilter(colorFilter);

            // The default logo is padding × 5 when padding is above 25, and padding × 4 otherwise:
            // padding 30 gives 150, padding 20 gives 80.
            if (settings.getPadding() > 25) {
                logoImageView.getLayoutParams().width = settings.getPadding() * 5;
                logoImageView.getLayoutParams().height = settings.getPadding() * 5;
            } else {
                logoImageView.getLayoutParams().width = settings.getPadding() * 4;
                logoImageView.getLayoutParams().height = settings.getPadding() * 4;
            }
        }
    }

    /**
     * show does not wait for the ad to be dismissed, so finish runs right after it; with no ad
     * loaded, the screen simply closes.
     */
    private void showAdAndFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        finish();
    }

    /**
     * Checks the list before launching. A null or empty list is refused, and so is a list of more
     * than 3 when offline, with a toast in each case. The list must be an ArrayList of Parcelable
     * items, or the cast below throws.
     */
    public static void startWithImages(Context context, List selectedImageList) {
        if (selectedImageList == null || selectedImageList.size() == 0) {
            AppUtils.showToastMessage(context, "Please Select at least one Image");
            return;
        }
        // For example, offline with 3 images the screen opens, but with 4 it does not.
        if ((!AppUtils.isNetworkAvailable(context)) && selectedImageList.size() > 3) {
            AppUtils.showToastMessage(context, "Please Enable Internet to add more than 3 images ");
            return;
        }
        Intent intent = new Intent(context, ActivitySettingMultiWaterMark.class);
        intent.putParcelableArrayListExtra("KEY_SELECTED_IMAGE_LIST", (ArrayList<? extends Parcelable>) selectedImageList);
        context.startActivity(intent);
        AppUtils.animateSlide(context);
    }

    /**
     * The banner is paused before super.onPause and resumed in onResume, so it tracks the screen's
     * visibility.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The banner is destroyed together with the screen so that it releases its resources.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
