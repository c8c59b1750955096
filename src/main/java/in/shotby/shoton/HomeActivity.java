/*
 * The main editing screen. The user picks a photo, either as is or cropped, and optionally a
 * cropped custom logo. The user drags a sticker view over the preview, and renderWatermark draws a
 * logo and two text lines onto a full-size copy of the photo at the spot under that sticker. Every
 * setting change, drag event and pick re-runs renderWatermark, which reads the shared fields:
 * sourceUri, overlayUri, pendingCrop, colour, size, shadow, alpha, texts, fonts and
 * renderedBitmap. Saving renders once more on the UI thread, then writes a PNG on a worker thread
 * and resets the editor. Banner and interstitial ads and permission prompts run around these
 * steps.
 */
package in.shotby.shoton;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.michaldrabik.tapbarmenulib.TapBarMenu;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;
import com.pes.androidmaterialcolorpickerdialog.ColorPickerCallback;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.util.AppUtils;
import app.util.BitmapDecoder;
import app.util.Logger;
import app.util.StoragePaths;
import app.util.StorageUtils;

import in.shotby.shoton.update_shoton.SettingActivityFonts;
import in.shotby.shoton.update_shoton.views.TextAwesome;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

public class HomeActivity extends AppCompatActivity {
    /**
     * Read by getInstance. It is null before the first onCreate and again after the instance it
     * points to is destroyed.
     */
    private static HomeActivity current;
    /**
     * Set while the object is being built, so the activity itself is the Context used for every
     * dialog, toast, resource and asset lookup below.
     */
    Context context = this;
    //Set while picking a custom logo
    boolean pendingCrop;
    //Ui Variables
    private ImageView shotOnImageView;
    private TextAwesome addImageButton;
    private LinearLayout stickerLayout;
    private TextView dragHint;
    private TextAwesome handText;
    private FrameLayout adContainer;
    //Shot on Variables
    Uri sourceUri, overlayUri;
    /**
     * Colour components from 0 to 255, 61 each by default. They colour the text, every shadow and
     * the tint of drawable logos, and the hand and hint texts are set to the same colour.
     */
    int colorRed = 61;
    int colorGreen = 61;
    int colorBlue = 61;
    /**
     * Seek bar values: textSize is 0 to 50, shadowSize is 0 to 5 and alpha is 0 to 255. textSize
     * scales the whole watermark: the logo side is textSize*10, the main line is textSize*6 px and
     * the byline is textSize*3 px.
     */
    int textSize = 12;
    int shadowSize = 1, alpha = 250;
    /**
     * Defaults only; bindViews and the reset menu replace both with the string resources.
     */
    String shotOnText = "Shot On ";
    String shotByText = "Shot By";
    /**
     * The last full-size mutable render. It is recycled before each new render and by the reset
     * menu, and it is also the bitmap handed to the save task.
     */
    private Bitmap renderedBitmap;
    //Ads Variables
    private AdView bannerAd;
    /**
     * Null until a load succeeds, and set back to null once the ad is shown or a load fails, so
     * showInterstitialAd shows each loaded ad at most once.
     */
    private InterstitialAd interstitialAd;

    /*BOTTOM MENU*/
    private TapBarMenu tapBarMenu;
    private TextAwesome recycleMenu;
    private TextAwesome textEditMenu;
    private TextAwesome colorPickerMenu;
    private TextAwesome settingPickerMenu;
    private TextAwesome ratePickerMenu, moreApps, shareMenu, saveMenu;
    private LinearLayout savedImagesLayout;

    /**
     * logoName is a drawable resource name passed to AppUtils.getDrawableId; an empty name makes
     * renderWatermark draw a 1x1 logo. The two font names are asset files looked up under fonts/.
     */
    String logoName = "xperia_brand";
    String textFont = "watermark_font.ttf";
    String bylineFont = "watermark_font.ttf";
    /**
     * True for 2000 ms after a first back press; a second press in that window leaves the screen.
     */
    private boolean exitPending = false;

    /**
     * Loads one interstitial asynchronously. On success it stores the ad and attaches a callback,
     * and on failure it leaves the field null so nothing is shown.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(context, context.getResources().getString(R.string.ad_unit_interstitial),
                AppUtils.buildAdRequest(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Starts the next load once the user closes an ad, so a fresh one
                                // is usually ready for the next save or logo crop.
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError ignored) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so a second
                                // showInterstitialAd call cannot show the same ad again.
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

    /**
     * On Marshmallow and later, asks for storage and camera through TedPermission and opens the
     * picker only when both are granted; earlier versions grant these at install, so it opens the
     * picker directly. isImage true means the crop result will be the custom logo rather than the
     * photo.
     */
    private void checkStoragePermission(final boolean isImage) {
        if (AppUtils.isAtLeastMarshmallow()) {
            TedPermission.create()
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            launchImagePicker(isImage);
                        }

                        @Override
                        public void onPermissionDenied(List<String> list) {
                            // On denial, offers to open this app's system settings page so the
                            // user can grant the permissions by hand.
                            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this.context);
                            builder.setTitle(R.string.need_permission);
                            builder.setMessage(R.string.this_app_need_storage_permission);
                            builder.setPositiveButton(R.string.grant, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    try {
                                        // Wrapped in try because the settings screen may not
                                        // resolve on every device; a failure only prints the
                                        // trace.
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });
                            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            builder.show();
                        }
                    }).setDeniedMessage(R.string.perm_den_msg_one)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .check();
        } else {
            launchImagePicker(isImage);
        }
    }

    /**
     * Renders synchronously with the current settings so the saved file matches the preview, then
     * compresses and writes it on a worker thread. With no photo, renderWatermark returns null and
     * only a toast is shown; the progress dialog is never opened.
     */
    private void saveWatermarkedImage() {
        final ProgressDialog fileSaveDialog = new ProgressDialog(context);
        fileSaveDialog.setMessage("Saving...");
        // Not cancelable, so the sticker can't be dragged while saving: a drag re-renders and
        // recycles the bitmap being written.
        fileSaveDialog.setCancelable(false);
        // Captured as a final local before the task starts, so the background step only compresses
        // pixels and never touches the views.
        final Bitmap watermarkedBitmap = renderWatermark(sourceUri, false);
        if (watermarkedBitmap == null) {
            AppUtils.showToast(context, getString(R.string.please_select_image_first));
            return;
        }
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                fileSaveDialog.show();
            }

            /*Save Image in Device Storage*/
            @Override
            protected String doInBackground(final Void... args) {
                // If storage is not mounted or the app folder cannot be made, control falls to the
                // save_failed toast at the end.
                if (StorageUtils.isExternalStorageMounted() && StorageUtils.createAppFolder(context)) {
                    if (!StorageUtils.hasEnoughFreeSpace()) {
                        // Toasts need the UI thread, and doInBackground runs on a worker, so each
                        // message is posted with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showToastNotice(context, context.getString(R.string.space_not_availabke));
                            }
                        });
                        // A null result tells onPostExecute to skip the success toast and the
                        // reset.
                        return null;
                    }
                    // Seconds and milliseconds in the name keep two saves within the same minute
                    // from writing to the same path.
                    String fileDate = new SimpleDateFormat("ddMMyyyy_HHmmss_SSS").format(new Date());
                    // The name is a fixed prefix, the day-month-year and
                    // hour-minute-second-millisecond stamp, and a .png suffix, stored under
                    // StoragePaths.shotsPath.
                    String fileName = "ShotOnShotBy_" + fileDate + ".png";
                    File photo = new File(StoragePaths.shotsPath + File.separator + fileName);
                    try (FileOutputStream out = new FileOutputStream(photo)) {
                        // PNG is lossless, so the quality argument of 100 is ignored by the
                        // platform.
                        watermarkedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        // Closed before the scan so the media scanner reads a complete file; the
                        // later close from try-with-resources on a closed FileOutputStream does
                        // nothing more.
                        out.close();
                        // Tell the media scanner about the new file so that it is immediately available to the user.
                        MediaScannerConnection.scanFile(context, new String[]{photo.getAbsolutePath()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        // The absolute path becomes the task result and is shown to the user as a
                        // toast.
                        return photo.getAbsolutePath();

                    } catch (FileNotFoundException e) {
                        // Both catch blocks only log, then fall through to the failure toast
                        // below.
                        Logger.logException(e);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                runOnUiThread(() -> AppUtils.showToastNotice(context, context.getString(R.string.save_failed)));
                return null;
            }

            // Runs on the UI thread after the write. The interstitial is offered whether or not
            // the save worked; the reset and cache clearing only follow a successful save.
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                fileSaveDialog.cancel();
                showInterstitialAd();
                if (result != null) {
                    // The empty-string prefix turns the path into a new String for the toast.
                    AppUtils.showToastMessage(HomeActivity.this.context, "" + result);
                    //Reset
                    recycleMenu.performClick();
                    AppUtils.clearCache(context);
                }
            }
        }.execute();
    }

    /**
     * Needs adContainer from bindViews. The banner is stored back into bannerAd so the lifecycle
     * methods can pause, resume and destroy it; then the first interstitial load starts.
     */
    private void setupAds() {
        bannerAd = AppUtils.loadBannerAd(context, getWindowManager().getDefaultDisplay(),
                context.getString(R.string.ad_unit_banner), bannerAd, adContainer);
        AppUtils.initMobileAds(interstitialAd, context);
        loadInterstitialAd();
    }

    /**
     * Called after bindViews, because every listener here uses view fields that bindViews fills
     * in.
     */
    private void setUpClickListeners() {
        tapBarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapBarMenu.toggle();
            }
        });
        colorPickerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the picker seeded with the current colour; choosing a colour stores its
                // three components and re-renders. With no photo, the render call only shows the
                // add button again.
                final ColorPicker colorPicker = new ColorPicker(HomeActivity.this, colorRed, colorGreen, colorBlue);
                colorPicker.setCallback(new ColorPickerCallback() {
                    @Override
                    public void onColorChosen(int selectedColor) {
                        colorRed = Color.red(selectedColor);
                        colorGreen = Color.green(selectedColor);
                        colorBlue = Color.blue(selectedColor);
                        renderWatermark(sourceUri, false);
                        colorPicker.dismiss();
                    }
                });
                colorPicker.show();
            }
        });
        settingPickerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(context, SettingActivityFonts.class));
            }
        });
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Searches the store for the app name, encoded for use in a URI; if no app
                    // handles market links, the exception is logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(getString(R.string.app_name)))));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
        ratePickerMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onRateClick();
            }
        });
        shareMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onShareClick();
            }
        });

        // Opens the saved images list behind the same storage and camera permission check as
        // saving.
        savedImagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isAtLeastMarshmallow()) {
                    TedPermission.create()
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    Intent i = new Intent(context, ActivitySavedImagesList.class);
                                    startActivity(i);
                                }

                                @Override
                                public void onPermissionDenied(List<String> list) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this.context);
                                    builder.setTitle(R.string.need_permission);
                                    builder.setMessage(R.string.this_app_need_storage_permission);
                                    builder.setPositiveButton(R.string.grant, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    });
                                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                                    builder.show();
                                }
                            }).setDeniedMessage(R.string.perm_den_msg_one)
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .check();
                } else {
                    Intent i = new Intent(context, ActivitySavedImagesList.class);
                    startActivity(i);
                }
            }
        });
        // Resets the editor to its starting state. It restores every watermark setting to its
        // default, drops the photo and the custom logo, clears pendingCrop, and shows the add and
        // saved images controls again.
        recycleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renderedBitmap != null) {
                    // The field keeps pointing at the recycled bitmap; the next render's recycle
                    // call meets an already recycled bitmap.
                    renderedBitmap.recycle();
                }
                colorRed = 61;
                colorGreen = 61;
                colorBlue = 61;
                textSize = 12;
                shadowSize = 1;
                alpha = 250;
                sourceUri = null;
                // Texts come from the string resources here, not from the field initialisers.
                shotOnText = context.getString(R.string.shot_on);
                shotByText = context.getString(R.string.shot_by);
                logoName = "xperia_brand";
                textFont = "watermark_font.ttf";
                bylineFont = "watermark_font.ttf";
                // Removes the preview, which may be showing the bitmap recycled above.
                shotOnImageView.setImageBitmap(null);
                addImageButton.setVisibility(View.VISIBLE);
                savedImagesLayout.setVisibility(View.VISIBLE);
                overlayUri = null;
                pendingCrop = false;
                handText.setTextColor(Color.rgb(colorRed, colorGreen, colorBlue));
                dragHint.setTextColor(Color.rgb(colorRed, colorGreen, colorBlue));
            }
        });
        // Saving needs the same storage and camera permissions; below Marshmallow it saves at
        // once.
        saveMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isAtLeastMarshmallow()) {
                    TedPermission.create()
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    saveWatermarkedImage();
                                }

                                @Override
                                public void onPermissionDenied(List<String> list) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this.context);
                                    builder.setTitle(R.string.need_permission);
                                    builder.setMessage(R.string.this_app_need_storage_permission);
                                    builder.setPositiveButton(R.string.grant, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Logger.logException(e);
                                            }


                                        }
                                    });
                                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                                    builder.show();
                                }
                            }).setDeniedMessage(R.string.perm_den_msg_one)
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .check();
                } else {
                    saveWatermarkedImage();
                }
            }
        });

        // Builds a dialog with three seek bars seeded from the current fields and a button that
        // starts the custom logo flow. Values are applied only when a thumb is released, so each
        // gesture costs one full-size render rather than one per progress step.
        textEditMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.dialog_edit, null);
                builder.setView(view);
                AppCompatSeekBar seekTextSize = view.findViewById(R.id.seekBarTextSize);
                AppCompatSeekBar seekShadowSize = view.findViewById(R.id.seekBarShadowSize);
                AppCompatSeekBar seekAlpha = view.findViewById(R.id.seekBarAlpha);
                Button setCustomLogo = view.findViewById(R.id.customLogoBtn);
                // Each max is set before its progress; with the default max of 100, an alpha of
                // 250 would be clamped to 100.
                seekTextSize.setMax(50);
                seekTextSize.setProgress(textSize);
                seekShadowSize.setMax(5);
                seekShadowSize.setProgress(shadowSize);
                seekAlpha.setMax(255);
                seekAlpha.setProgress(alpha);
                seekTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // For example, a release at 20 gives a 200x200 logo, a 120 px main line
                        // and a 60 px byline.
                        textSize = seekBar.getProgress();
                        renderWatermark(sourceUri, false);
                    }
                });
                seekShadowSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // For example, a shadowSize of 3 gives the main line and logo a radius and
                        // offset of 3 px; the byline gets 2 px.
                        shadowSize = seekBar.getProgress();
                        renderWatermark(sourceUri, false);
                    }
                });
                seekAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        alpha = seekBar.getProgress();
                        renderWatermark(sourceUri, false);
                    }
                });

                setCustomLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leads to the crop screen with pendingCrop set, so the crop result
                        // becomes the logo; the edit dialog stays open behind it.
                        checkStoragePermission(true);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check for permission and launch Image picker
                checkStoragePermission(false);
            }
        });
        // The sticker's own parent bounds the drag, and each touch the listener consumes triggers
        // a render.
        stickerLayout.setOnTouchListener(new DragTouchListener(stickerLayout));
    }

    /**
     * Shows nothing when no ad has loaded or the loaded one was already shown.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    private void onRateClick() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Shares a plain-text store link built from this app's package name; a missing share target is
     * logged.
     */
    private void onShareClick() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + getPackageName());
        try {
            startActivity(share);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * For the logo, it goes straight to the crop screen. For a photo, it asks the user to choose
     * the plain picker, whose result comes back with request code 11, or the crop screen. Both
     * crop paths return through the same crop request code, and pendingCrop is the only thing that
     * tells them apart.
     */
    private void launchImagePicker(boolean isImage) {
        if (isImage) {
            // This flag tells onActivityResult that the next crop result is the logo. Picking a
            // photo clears it, so that photo's crop result becomes the source again.
            pendingCrop = true;
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .start(this);
            return;
        }
        pendingCrop = false;
        new AlertDialog.Builder(context).setTitle(R.string.select_image_with)
                .setPositiveButton(R.string.no_crop,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Request code 11 is the one onActivityResult matches for an
                                // uncropped pick.
                                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 11);
                            }
                        })
                .setNegativeButton(R.string.crop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(HomeActivity.this);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Returns the most recently created instance still alive, or null.
     */
    public static HomeActivity getInstance() {
        return current;
    }

    /**
     * Must run after setContentView. It finds every view, replaces the default texts with
     * localised ones, and starts the ads last because the banner needs adContainer.
     */
    private void bindViews() {
        //Ad container
        adContainer = findViewById(R.id.ad_view_container);
        //Image view for shot on
        shotOnImageView = findViewById(R.id.shotOnImageView);
        //Overlay Sticker
        stickerLayout = findViewById(R.id.stickerLayout);
        //Hint Text
        dragHint = findViewById(R.id.dragMe);
        handText = findViewById(R.id.handText);
        //Add Image Button
        addImageButton = findViewById(R.id.addImageBtn);

        //Bottom Menu
        tapBarMenu = findViewById(R.id.tapBarMenu);
        recycleMenu = findViewById(R.id.recycleMenu);
        textEditMenu = findViewById(R.id.textEditMenu);
        colorPickerMenu = findViewById(R.id.colorPickerMenu);
        settingPickerMenu = findViewById(R.id.settingPickerMenu);
        ratePickerMenu = findViewById(R.id.ratePickerMenu);
        moreApps = findViewById(R.id.moreApps);
        shareMenu = findViewById(R.id.shareMenu);
        saveMenu = findViewById(R.id.saveMenu);
        savedImagesLayout = findViewById(R.id.mySavedImages);
        shotOnText = context.getString(R.string.shot_on);
        shotByText = context.getString(R.string.shot_by);
        setupAds();
    }

    /**
     * Decodes the current photo, draws the logo and the two text lines onto a mutable full-size
     * copy, and shows it in the preview. The result is also stored in renderedBitmap and returned.
     * Returns null if there is no photo, the file is missing, or any step throws. This runs on
     * every drag event, seek bar release and colour change.
     */
    public Bitmap renderWatermark(Uri imageUri, boolean changeStickerPosition) {
        // Without a photo, it shows the add and saved images controls and returns null, leaving
        // renderedBitmap and the preview unchanged; saveWatermarkedImage relies on this null.
        if (imageUri == null) {
            addImageButton.setVisibility(View.VISIBLE);
            savedImagesLayout.setVisibility(View.VISIBLE);
            return null;
        }
        addImageButton.setVisibility(View.GONE);
        savedImagesLayout.setVisibility(View.GONE);
        handText.setTextColor(Color.rgb(colorRed, colorGreen, colorBlue));
        dragHint.setTextColor(Color.rgb(colorRed, colorGreen, colorBlue));
        //render watermark part
        if (!pendingCrop) {
            // Reached only when no logo is being picked; while pendingCrop is set, imageUri is the
            // logo's crop result and the photo already in sourceUri is kept.
            sourceUri = imageUri;
        }
        // Only a file Uri gives a usable path here; any other Uri yields a path with no file, so
        // the method returns null.
        String uriPath = sourceUri.getPath();
        try {
            File imageFile = new File(uriPath);
            // A missing file also returns null, with the preview left as it was.
            if (imageFile.exists()) {
                //Recycle Previous bitmap
                if (renderedBitmap != null) {
                    renderedBitmap.recycle();
                }
                //Shot ON image
                renderedBitmap = BitmapDecoder.decodeSampledBitmap(imageFile.getAbsolutePath(), 1080, 1920, 1);
                shotOnImageView
                        .setImageBitmap(BitmapDecoder.decodeSampledBitmap(imageFile
                                .getAbsolutePath(), 650, 720, 3));

                // getConfig can return null, and copy needs a config, so ARGB_8888 is used then.
                Bitmap.Config config = renderedBitmap.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                //Mutable Bitmap
                renderedBitmap = renderedBitmap.copy(config, true);
                Canvas canvas = new Canvas(renderedBitmap);

                Paint shotTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shotTextPaint.setColor(Color.rgb(colorRed, colorGreen, colorBlue));
                shotTextPaint.setAlpha(alpha);
                // The main line is textSize*6 px; the default 12 gives 72 px.
                shotTextPaint.setTextSize(textSize * 6);
                shotTextPaint.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.rgb(colorRed, colorGreen, colorBlue));
                Typeface customTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + textFont);
                shotTextPaint.setTypeface(customTypeface);
                shotTextPaint.setStyle(Paint.Style.FILL);

                //Paint for By text
                Paint shotByTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shotByTextPaint.setColor(Color.rgb(colorRed, colorGreen, colorBlue));
                // The byline is textSize*3 px, half the main line; the default 12 gives 36 px.
                shotByTextPaint.setTextSize(textSize * 3);
                shotByTextPaint.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.rgb(colorRed, colorGreen, colorBlue));
                Typeface customBylineTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + bylineFont);
                shotByTextPaint.setTypeface(customBylineTypeface);
                shotByTextPaint.setAlpha(alpha);
                shotByTextPaint.setStyle(Paint.Style.FILL);
                // This call replaces the shadow set just above, so the byline's shadow is two
                // thirds of shadowSize; for example, 3 becomes 2.0.
                shotByTextPaint.setShadowLayer(shadowSize / 1.5f, shadowSize / 1.5f, shadowSize / 1.5f, Color.rgb(colorRed, colorGreen, colorBlue));

                Rect bounds = new Rect();
                shotTextPaint.getTextBounds(shotByText, 0, shotByText.length(), bounds);
                shotTextPaint.getTextBounds(shotOnText, 0, shotOnText.length(), bounds);
                //Change the sticker position
                if (changeStickerPosition) {
                    // Only after a new pick: the sticker jumps to the left edge, at the view's
                    // pivot Y divided by 1.2. With the default centre pivot, a 1200 px tall view
                    // gives Y 500.
                    int stickerY = (int) (shotOnImageView.getPivotY() / 1.2f);
                    stickerLayout.setX(0);
                    stickerLayout.setY(stickerY);
                }
                int[] coords = new int[2];
                int[] viewCoords = new int[2];
                // The draw position is the point of the full-size bitmap under the sticker: its
                // offset in the preview view, mapped through the inverse of the view's image
                // matrix into preview pixels, then scaled by full-size width / preview width.
                stickerLayout.getLocationOnScreen(coords);
                shotOnImageView.getLocationOnScreen(viewCoords);
                float[] point = {coords[0] - viewCoords[0], coords[1] - viewCoords[1]};
                Matrix toPreview = new Matrix();
                shotOnImageView.getImageMatrix().invert(toPreview);
                toPreview.mapPoints(point);
                // For example, a 1080 px wide output and a 540 px wide preview decode give 2.0, so
                // a sticker over preview pixel (100, 300) draws at (200, 600) in the output.
                float toFullSize = (float) renderedBitmap.getWidth() / shotOnImageView.getDrawable().getIntrinsicWidth();

                int x = (int) (point[0] * toFullSize);
                int y = (int) (point[1] * toFullSize);
                // SRC_IN replaces every visible pixel of a drawable logo with the chosen colour
                // while keeping its shape and transparency. A custom logo is drawn with uriPaint
                // instead and keeps its own colours.
                Paint stickerPaint = new Paint();
                stickerPaint.setAlpha(alpha);
                stickerPaint.setColorFilter(new PorterDuffColorFilter(Color.rgb(colorRed, colorGreen, colorBlue), PorterDuff.Mode.SRC_IN));
                stickerPaint.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.rgb(colorRed, colorGreen, colorBlue));
                stickerPaint.setAntiAlias(true);


                // The custom logo is used when overlayUri is set and its file decodes; otherwise
                // the drawable named by logoName is used.
                boolean useTextAsSticker = true;
                Bitmap overlayStickerBitmap = null;
                if (overlayUri != null) {
                    useTextAsSticker = false;

                    String filePath = overlayUri.getPath();
                    try {
                        File file = new File(filePath);
                        if (file.exists()) {
                            Bitmap overlay = BitmapDecoder
                                    .decodeSampledBitmap(file
                                            .getAbsolutePath(), 250, 3000, 1);
                            Bitmap.Config overlayConfig = overlay.getConfig();
                            if (overlayConfig == null) {
                                overlayConfig = Bitmap.Config.ARGB_8888;
                            }
                            //Mutable Bitmap
                            overlay = overlay.copy(overlayConfig, true);
                            // The sticker is always a square textSize*10 on each side; the default
                            // textSize of 12 gives 120x120. A textSize of 0 from the seek bar
                            // gives 1x1, as createScaledBitmap rejects a zero size.
                            overlayStickerBitmap = Bitmap.createScaledBitmap(overlay, Math.max(1, textSize * 10), Math.max(1, textSize * 10), true);

                        } else {
                            // overlayUri stays set here, so the drawable logo chosen below is
                            // drawn with the untinted uriPaint.
                            useTextAsSticker = true;
                        }

                    } catch (Exception e) {
                        Logger.logException(e);
                        // A decode or scale failure is logged and falls back to the drawable logo
                        // instead of ending the render.
                        useTextAsSticker = true;
                    }
                }

                if (useTextAsSticker) {
                    //Use Logo Type Brand StickerName
                    if (!logoName.equalsIgnoreCase("")) {
                        // The drawable must be a BitmapDrawable; any other type throws here, and
                        // the outer catch makes the whole render return null.
                        Bitmap overlay = ((BitmapDrawable) context.getResources().getDrawable(AppUtils.getDrawableId(logoName, context))).getBitmap();
                        overlayStickerBitmap = Bitmap.createScaledBitmap(overlay, Math.max(1, textSize * 10), Math.max(1, textSize * 10), true);
                    } else {
                        Bitmap defaultLogo = ((BitmapDrawable) context.getResources().getDrawable(AppUtils.getDrawableId("xperia_brand", context))).getBitmap();
                        // With an empty logo name, a 1x1 logo keeps the text layout below working;
                        // the text then starts 11 px right of x, with its baseline 10 px below y.
                        overlayStickerBitmap = Bitmap.createScaledBitmap(defaultLogo, 1, 1, true);
                    }

                }
                if (overlayStickerBitmap != null) {
                    if (overlayUri != null) {
                        Paint uriPaint = new Paint();
                        uriPaint.setAlpha(alpha);
                        uriPaint.setAntiAlias(true);
                        uriPaint.setShadowLayer(shadowSize, shadowSize, shadowSize, Color.rgb(colorRed, colorGreen, colorBlue));
                        canvas.drawBitmap(overlayStickerBitmap, x, y, uriPaint);
                    } else {
                        canvas.drawBitmap(overlayStickerBitmap, x, y, stickerPaint);
                    }


                    // Text sits to the right of the square logo, with the main baseline half the
                    // logo's side plus 10 px below its top and the byline textSize*3 lower. With
                    // textSize 12, the logo is 120 px, the main line starts at (x+130, y+70) and
                    // the byline at (x+135, y+106).
                    canvas.drawText(shotOnText, overlayStickerBitmap.getWidth() + 10 + x, (overlayStickerBitmap.getWidth() / 2) + y + 10, shotTextPaint);
                    canvas.drawText(shotByText, overlayStickerBitmap.getWidth() + 15 + x, ((overlayStickerBitmap.getWidth() / 2) + y + 10) + (textSize * 3), shotByTextPaint);
                } else {
                    canvas.drawText(shotOnText, x + 20, y + 5 + 10, shotTextPaint);
                    canvas.drawText(shotByText, x + 25, y + 5 + 10 + (textSize * 3), shotByTextPaint);
                }
                // Clears the small preview decode before the full-size result is shown in its
                // place.
                shotOnImageView.setImageBitmap(null);
                shotOnImageView.setImageBitmap(renderedBitmap);
                return renderedBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            // renderWatermark reads the Uri's path as a file, so the picked image is copied to one.
            File picked = new File(getCacheDir(), "picked_" + System.currentTimeMillis());
            try (InputStream in = getContentResolver().openInputStream(intent.getData());
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                Logger.logException(e);
                // On failure the current photo and preview stay as they were.
                return;
            }
            // Set before rendering; the render then also moves the sticker to its start position.
            sourceUri = Uri.fromFile(picked);
            renderWatermark(sourceUri, true);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // handle result of CropImageActivity
            CropImageView.CropResult result = CropImage.getActivityResult(intent);
            if (resultCode == Activity.RESULT_OK) {
                // A logo crop shows an interstitial if one is loaded and stores the crop as the
                // custom logo.
                if (pendingCrop) {
                    showInterstitialAd();
                    overlayUri = result.getUri();
                }
                if (sourceUri == null) {
                    // With no photo yet, the crop result also becomes the photo, so a logo picked
                    // first is also used as the picture it marks.
                    sourceUri = result.getUri();
                }
                // With pendingCrop set, renderWatermark keeps the current sourceUri and the new
                // logo shows at once; otherwise the crop result becomes the photo. A cancelled
                // crop reaches neither branch and changes nothing.
                renderWatermark(result.getUri(), true);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only printed, and the editor state is left as it was.
                Exception error = result.getError();
                error.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            AppUtils.showToastNotice(context, getString(R.string.press_again_to_exit));
            // The no-argument Handler posts to the UI thread's looper, so the reset runs on the
            // same thread that reads the flag.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference is replaced by each new instance and cleared when that instance is
        // destroyed, so getInstance never returns a destroyed activity.
        HomeActivity.current = this;
        setContentView(R.layout.activity_main);
        bindViews();
        setUpClickListeners();
        if (AppUtils.isAtLeastMarshmallow()) {
            TedPermission.create()
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            AppUtils.clearCache(context);
                            AppUtils.showToastNotice(context, getString(R.string.enjoy));
                        }

                        @Override
                        public void onPermissionDenied(List<String> list) {
                            AppUtils.showToast(context, getString(R.string.permission_denied));
                        }
                    }).setDeniedMessage(R.string.perm_den_msg_one)
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .check();
        }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    public interface DragCallback {
    }

    /**
     * Moves the sticker with the finger inside its parent using zero-duration animations, then
     * re-renders so the output follows the sticker. Bounds are measured on the first ACTION_DOWN
     * rather than in the constructor, because view sizes are still zero before layout.
     */
    class DragTouchListener implements View.OnTouchListener {

        private View targetView, parentView;
        /**
         * Offsets are the view's position minus the raw finger position at ACTION_DOWN, so the
         * view keeps the point where it was grabbed instead of jumping to the finger.
         */
        private int touchOffsetX;
        private int touchOffsetY;
        private boolean dragging;
        /**
         * Set by computeBounds and cleared by setViews, so sizes are measured once per target and
         * parent pair.
         */
        private boolean boundsComputed = false;

        /**
         * In the parent's own coordinates, from 0 to its width and height, which is the space getX
         * and animate().x use.
         */
        private int minX;
        private int maxX;
        private int minY;
        private int maxY;

        private int viewX;
        private float viewY;

        /**
         * Used to keep the right and bottom edges inside the parent.
         */
        private int viewWidth;
        private int viewHeight;

        /**
         * The target must already have a parent; a null parent would throw when the bounds are
         * first computed.
         */
        public DragTouchListener(View targetView) {
            this(targetView, (View) targetView.getParent(), null);
        }

        public DragTouchListener(View targetView, View parentView, DragCallback callback) {
            setViews(targetView, parentView);
            setCallback(callback);
        }

        /**
         * Run on ACTION_UP and ACTION_CANCEL, so the next gesture must begin with ACTION_DOWN to
         * move the view.
         */
        private void resetTouchState() {
            touchOffsetX = 0;
            touchOffsetY = 0;
            dragging = false;
        }

        public void setViews(View targetView, View parentView) {
            this.targetView = targetView;
            this.parentView = parentView;
            dragging = false;
            boundsComputed = false;
        }

        public void setCallback(DragCallback callback) {
        }

        public void computeBounds() {
            computeViewBounds();
            computeParentBounds();
            // signal bounds have been computed
            boundsComputed = true;
        }

        public void computeParentBounds() {
            minX = 0;
            maxX = minX + parentView.getWidth();
            minY = 0;
            maxY = minY + parentView.getHeight();
        }

        /**
         * Offsets are zeroed here and then set properly by the ACTION_DOWN that triggered the
         * measurement.
         */
        public void computeViewBounds() {
            // leveraging the viewee (location/size) property animations
            // this will simplify the calculation of the hypothetical new (x, y)
            viewWidth = targetView.getWidth();
            viewX = (int) targetView.getX();
            touchOffsetX = 0;

            viewHeight = targetView.getHeight();
            viewY = targetView.getY();
            touchOffsetY = 0;
        }

        /**
         * Returns true for every event it acts on, so the view keeps receiving the rest of the
         * gesture.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ensure this is a view we are actually dragging
            if (dragging) {

                float[] newTopLeftBottomRightXY = new float[4];

                // Horizontal clamp: for example, with a parent 1080 wide, a view 400 wide, raw x
                // 900 and offset -50, the left would be 850 and the right 1250; the right is
                // capped at 1080, so the left becomes 680.
                newTopLeftBottomRightXY[0] = event.getRawX() + touchOffsetX; // new left
                if (newTopLeftBottomRightXY[0] < minX) {
                    newTopLeftBottomRightXY[0] = minX;
                }
                newTopLeftBottomRightXY[2] = newTopLeftBottomRightXY[0] + viewWidth; // new right
                if (newTopLeftBottomRightXY[2] > maxX) {
                    newTopLeftBottomRightXY[2] = maxX;
                    newTopLeftBottomRightXY[0] = newTopLeftBottomRightXY[2] - viewWidth;
                }

                newTopLeftBottomRightXY[1] = event.getRawY() + touchOffsetY; // new top
                // bottom bar 200

                if (bannerAd != null) {
                    // The banner is hidden while the new top is under 200 px from the parent's
                    // top, and shown again below that.
                    if ((newTopLeftBottomRightXY[1] - 200) < minY) {
                        bannerAd.setVisibility(View.INVISIBLE);
                    } else {
                        bannerAd.setVisibility(View.VISIBLE);
                    }
                }

                if (newTopLeftBottomRightXY[1] < minY) {
                    // A top above the parent's top is placed 50 px above it rather than at it; for
                    // example, a computed top of -30 becomes -50.
                    newTopLeftBottomRightXY[1] = minY - 50;
                }
                newTopLeftBottomRightXY[3] = newTopLeftBottomRightXY[1] + viewHeight; // new bottom
                // The bottom clamp runs after the top rule, so a view taller than the space is
                // pinned by its bottom edge.
                if (newTopLeftBottomRightXY[3] > maxY) {
                    newTopLeftBottomRightXY[3] = maxY;
                    newTopLeftBottomRightXY[1] = newTopLeftBottomRightXY[3] - viewHeight;
                }

                // Only ACTION_MOVE moves the view. ACTION_UP and ACTION_CANCEL end the drag
                // without applying the last position, and other actions such as a second pointer
                // do neither.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // top-left
                        // x1, y1
                        targetView.animate().x(newTopLeftBottomRightXY[0]).y(newTopLeftBottomRightXY[1]).setDuration(0).start();

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        resetTouchState();
                        break;
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // ACTION_DOWN starts the drag and records the grab offsets; the view moves from
                // the next ACTION_MOVE on.
                dragging = true;
                if (!boundsComputed) {
                    computeBounds();
                }

                touchOffsetX = (int) (v.getX() - event.getRawX());
                touchOffsetY = (int) (v.getY() - event.getRawY());
            } else {
                // Events outside a drag, other than ACTION_DOWN, are not consumed and trigger no
                // render.
                return false;
            }

            // Runs for ACTION_DOWN, every move, ACTION_UP and ACTION_CANCEL, so each step recycles
            // and rebuilds the full-size bitmap.
            renderWatermark(sourceUri, false);
            return true;
        }

    }
}
