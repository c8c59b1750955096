/*
 * Lets the user edit the watermark's logo, fonts, texts, color and three numeric settings, and
 * saves each change as soon as it is made. onCreate reads one WatermarkSettings object from
 * SettingsManager and binds it to the views. Every listener writes into that same object and then
 * passes the whole object to settingsManager.save. updateLogoPreview picks what to show from the
 * stored custom path, then the stored logo name, then a default. It runs at startup, after a logo
 * is chosen from the grid, and after an image comes back from ActivityDeviceImages. Banner and
 * interstitial ads are loaded in onCreate, and the banner follows the activity's pause, resume and
 * destroy calls.
 */
package in.shotby.shoton.update_shoton;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pes.androidmaterialcolorpickerdialog.ColorPicker;
import com.pes.androidmaterialcolorpickerdialog.ColorPickerCallback;

import app.util.AppUtils;
import app.util.Logger;

import settings.SettingsManager;

import watermark.FontLoader;
import watermark.LogoLoader;
import watermark.WatermarkSettings;

import app.gallery.FontListAdapter;

import imagelist.ImageListAdapter;

import in.shotby.shoton.R;
import in.shotby.shoton.SettingActivity;

import java.io.File;
import java.util.List;

public class SettingActivityFonts extends AppCompatActivity {
    /**
     * Launches this activity from the caller's context, then passes the same context to
     * AppUtils.animateSlide for the transition.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, SettingActivityFonts.class));
        AppUtils.animateSlide(context);
    }

    /**
     * Set when the activity is constructed, so it is the activity itself and can be used as a
     * Context from any later callback.
     */
    Context context = this;

    RecyclerView imagesRecycler;
    EditText shotOnEditText;
    EditText shotByEditText;
    TextView shotByFontLabel;
    TextView shotOnFontLabel;
    TextView colorLabel;
    AppCompatSeekBar seekBarTextSize;
    AppCompatSeekBar seekBarShadowSize;
    AppCompatSeekBar seekBarAlpha;
    ImageView logoImage;
    Button customLogoButton;
    ImageView customLogoImage;
    /**
     * The single settings object shared by every listener in this class; each edit changes a field
     * here and then saves the whole object.
     */
    WatermarkSettings appSettings;
    SettingsManager settingsManager;
    private FrameLayout adContainer;
    AdView adView;
    private FloatingActionButton doneButton;
    /**
     * Stays null until InterstitialAd.load reports success, so any code that reads it must check
     * for null first.
     */
    private InterstitialAd interstitialAd;

    /**
     * Opens a dialog listing FontLoader's fonts. Picking one applies that font to the given label
     * and stores the file name under the setting chosen by the label's id.
     */
    private void showFontDialog(final TextView textView){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_fonts,null);
        builder.setView(v);
        RecyclerView fontsRecyclerView = v.findViewById(R.id.fontsRecycleView);
        fontsRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));

        // The dialog is created before the adapter because the selection callback captures it and
        // uses it to dismiss itself.
        final AlertDialog dialog = builder.create();
        List<String> fonts = new FontLoader(context).getFonts();
        FontListAdapter fontListAdapter = new FontListAdapter(context,fonts, new SettingActivity.FontSelectListener() {
            @Override
            public void onFontSelected(String fontFile) {
                // Fonts are read from assets as "fonts/" plus the file name; if loading fails, the
                // error is only logged and the name is still saved below.
                try {
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/"+fontFile));
                }catch (Exception e){
                    Logger.logException(e);
                }
                // The shotBy label writes the secondary font file. Any other label, in practice
                // the shotOn label, writes the main font file.
                if(textView.getId() == R.id.fontSelecterShotBy){
                    appSettings.setSecondaryFontFile(fontFile);
                }else {
                    appSettings.setFontFile(fontFile);
                }
                settingsManager.save(appSettings);
                dialog.dismiss();
            }
        });
        fontsRecyclerView.setAdapter(fontListAdapter);
        dialog.show();
    }

    /**
     * The picker starts from the three stored values, used as red, green and blue. When a color is
     * chosen, it is split back the same way. For 0xFF336699 that gives opacity 51, shadowOpacity
     * 102 and fontOpacity 153; alpha is dropped.
     */
    private void showColorPicker(){
        final ColorPicker colorPicker = new ColorPicker(this,appSettings.getOpacity(), appSettings.getShadowOpacity(), appSettings.getFontOpacity());
        colorPicker.setCallback(new ColorPickerCallback() {
            @Override
            public void onColorChosen(int color) {
                appSettings.setOpacity(Color.red(color));
                appSettings.setShadowOpacity(Color.green(color));
                appSettings.setFontOpacity(Color.blue(color));
                settingsManager.save(appSettings);
                // The swatch is rebuilt from the stored values with Color.rgb, so it is always
                // fully opaque.
                colorLabel.setBackgroundColor(Color.rgb(appSettings.getOpacity(), appSettings.getShadowOpacity(), appSettings.getFontOpacity()));
                colorPicker.dismiss();
            }
        });
        colorPicker.show();

    }

    /**
     * Shows the current logo in one of two image views. A non-null custom path loads that file
     * into customLogoImage. Otherwise a named drawable goes into logoImage, and with no name at
     * all, "moto_brand" is used and saved.
     */
    private void updateLogoPreview(){
        // Both views are cleared first so neither one keeps the previous logo while the new one
        // loads.
        AppUtils.clearCache(context);
        logoImage.setImageBitmap(null);
        logoImage.setImageDrawable(null);
        logoImage.destroyDrawingCache();


        customLogoImage.setImageBitmap(null);
        customLogoImage.setImageDrawable(null);
        customLogoImage.destroyDrawingCache();

        if(appSettings.getCustomText() != null){
            try {
                customLogoImage.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);

                // Decodes the file at the stored path into a 300x300 bitmap target, with disk
                // caching off and memory caching left on.
                Glide.with(context)
                        .asBitmap()
                        .apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .load(new File(appSettings.getCustomText()))
                        .into(new SimpleTarget<Bitmap>(300,300){
                            public void showBitmap(Bitmap resource, Transition<? super Bitmap> transition){
                                customLogoImage.setImageBitmap(resource);
                            }
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                showBitmap(resource,transition);
                            }
                        });
            }catch (Exception e){
                // Used if building the Glide request throws: the file is set straight into the
                // view as a file URI.
                customLogoImage.setVisibility(View.VISIBLE);
                logoImage.setVisibility(View.GONE);
                customLogoImage.setImageURI(Uri.fromFile(new File(appSettings.getCustomText())));
                Logger.logException(e);
            }
        }else {
            // SRC_IN with white keeps each pixel's alpha but paints it white, so a logo turns into
            // a white silhouette.
            PorterDuffColorFilter porterDuffColorFilterWhite = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            if(appSettings.getLogoName() != null){
                customLogoImage.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);
                AppUtils.loadDrawableByName(logoImage,appSettings.getLogoName(),context);
                // A name such as "color_logo_x" keeps its own colors; every other name is tinted
                // white.
                if(!appSettings.getLogoName().startsWith("color_logo")){
                    //METHOD TO SET IMAGE TO WHITE
                    logoImage.setColorFilter(porterDuffColorFilterWhite);
                }else {
                    logoImage.setColorFilter(null);
                }
            }else {
                customLogoImage.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);
                // With no logo stored, the default name is written back and saved, so later calls
                // take the branch above.
                AppUtils.loadDrawableByName(logoImage,"moto_brand",context);
                appSettings.setLogoName("moto_brand");
                settingsManager.save(appSettings);
                if(!appSettings.getLogoName().startsWith("color_logo")){
                    logoImage.setColorFilter(porterDuffColorFilterWhite);
                }else {
                    logoImage.setColorFilter(null);
                }
            }
        }
    }

    /**
     * Accepts only results for REQUEST_SELECT_IMAGE that carry the KEY_PATH_URL extra; the result
     * code itself is not checked. The path is stored through setCustomText, which
     * updateLogoPreview reads as a file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ActivityDeviceImages.REQUEST_SELECT_IMAGE){
            if(data!=null){
                if(data.hasExtra(ActivityDeviceImages.KEY_PATH_URL)){
                    String customPath = data.getStringExtra(ActivityDeviceImages.KEY_PATH_URL);
                    appSettings.setCustomText(customPath);
                    settingsManager.save(appSettings);
                    // The ad is shown only if it has already finished loading; otherwise the
                    // preview just updates.
                    if(interstitialAd!=null){
                        interstitialAd.show(this);
                    }
                    updateLogoPreview();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_fonts);

        try {
            // If setting the window's exit animation style throws, the error is logged and startup
            // continues.
            getWindow().getAttributes().windowAnimations = R.style.ActivityAnimationExit;
        }catch (Exception e){
            Logger.logException(e);
        }

        adContainer = findViewById(R.id.ad_view_container);
        // These two must be set before the seek bars and listeners below, because all of them read
        // or write appSettings.
        settingsManager = SettingsManager.getInstance(context);
        appSettings= settingsManager.getWatermarkSettings();
        seekBarTextSize = findViewById(R.id.seekBarTextSize);
        seekBarShadowSize = findViewById(R.id.seekBarShadowSize);
        seekBarAlpha = findViewById(R.id.seekBarAlpha);
        customLogoButton = findViewById(R.id.customLogoBtn);
        logoImage = findViewById(R.id.logoImage);
        customLogoImage = findViewById(R.id.customLogoImage);
        doneButton = findViewById(R.id.fabDone);
        shotOnEditText = findViewById(R.id.shotOnEt);
        shotOnFontLabel = findViewById(R.id.fontSelecterShotOn);
        colorLabel = findViewById(R.id.changeColorTv);
        shotByEditText=findViewById(R.id.shotByEt);
        shotByFontLabel = findViewById(R.id.fontSelecterShotBy);
        adView = findViewById(R.id.adView);
        imagesRecycler = findViewById(R.id.recyclerViewImages);

        // Ranges are 0 to 50 for padding, 0 to 5 for scale and 0 to 255 for logo size. SeekBar
        // clamps a stored value above its max, so it shows as the max.
        seekBarTextSize.setMax(50);
        seekBarTextSize.setProgress(appSettings.getPadding());
        seekBarShadowSize.setMax(5);
        seekBarShadowSize.setProgress(appSettings.getScale());
        seekBarAlpha.setMax(255);
        seekBarAlpha.setProgress(appSettings.getLogoSize());

        seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar,int progressValue, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves only when the finger is lifted, so a drag causes one save rather than one
                // per step.
                appSettings.setPadding(seekBar.getProgress());
                settingsManager.save(appSettings);
            }
        });

        seekBarShadowSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar,int progressValue, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                //SAVE SHADOW SIZE IN SCALE
                appSettings.setScale(seekBar.getProgress());
                settingsManager.save(appSettings);
            }
        });

        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar,int progressValue, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value of the bar named seekBarAlpha is stored as the logo size.
                appSettings.setLogoSize(seekBar.getProgress());
                settingsManager.save(appSettings);
            }
        });

        //LOAD BANNER AD
        AppUtils.loadBannerAd(context,getWindowManager().getDefaultDisplay(),context.getString(R.string.ad_unit_banner),adView,adContainer);

        // Without a network the banner view is hidden, even though loadBannerAd has already been
        // called above.
        if(!AppUtils.isNetworkAvailable(context)){
            if(adView!=null){
                adView.setVisibility(View.GONE);
            }
        }

        // The interstitial loaded here is shown in onActivityResult after a custom logo is picked.
        AppUtils.initMobileAds(interstitialAd,context);
        // Only onAdLoaded is overridden, so if loading fails the field stays null and
        // onActivityResult skips the ad.
        InterstitialAd.load(context, getString(R.string.ad_unit_interstitial), AppUtils.buildAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });




        //LISTENERS
        customLogoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //GO TO SELECT IMAGE ACTIVITY
                ActivityDeviceImages.launchSelectImage(context,true);
            }
        });

        //POPULATE LOGOS
        List<String> logos = new LogoLoader(context).getLogos();
        // Logos are shown three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        imagesRecycler.setLayoutManager(gridLayoutManager);
        // The list entries are logo names. Selecting a logo clears any custom logo path.
        ImageListAdapter imageListAdapter = new ImageListAdapter(context, logos, new SettingActivity.FontSelectListener() {
            @Override
            public void onFontSelected(String logoName) {
                // The custom path must be cleared because updateLogoPreview checks it first; if it
                // stayed set, the chosen logo would never appear.
                appSettings.setLogoName(logoName);
                appSettings.setCustomText(null);
                settingsManager.save(appSettings);
                updateLogoPreview();
            }
        });
        imagesRecycler.setAdapter(imageListAdapter);

        try {
            // Both fonts share one try block, so if the first font fails to load, the second is
            // not applied either.
            shotOnFontLabel.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/"+appSettings.getFontFile()));
            shotByFontLabel.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/"+appSettings.getSecondaryFontFile()));
        }catch (Exception e){
            Logger.logException(e);
        }
        // Each label passes itself to the dialog, and its id decides which font setting is
        // written.
        shotOnFontLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontDialog(shotOnFontLabel);
            }
        });
        shotByFontLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontDialog(shotByFontLabel);
            }
        });

        //SET TEXT
        shotOnEditText.setText(""+appSettings.getShotOnText());
        shotByEditText.setText(""+appSettings.getShotByText());

        // The watchers are added after the initial setText calls, so filling the fields at startup
        // does not trigger a save.
        shotOnEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke saves the whole settings object.
                appSettings.setShotOnText(""+s.toString());
                settingsManager.save(appSettings);
            }
        });

        shotByEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Same as the shotOn watcher, but writes the shotBy text.
                appSettings.setShotByText(""+s.toString());
                settingsManager.save(appSettings);
            }
        });


        //CHANGE COLOR
        colorLabel.setBackgroundColor(Color.rgb(appSettings.getOpacity(),appSettings.getShadowOpacity(),appSettings.getFontOpacity()));
        // Opening the picker is the only way this screen changes the three color-backed values.
        colorLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker();
            }
        });

        //UPDATE LOGO PREVIEW
        updateLogoPreview();

        //DONE BUTTON
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done takes the same path as the back key, so no separate save is needed: every
                // change was saved when it was made.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner is paused and resumed along with the activity, so it does not keep working
        // while the activity is in the background.
        if(adView!=null){
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after super.onResume, mirroring the pause above.
        if(adView!=null){
            adView.resume();
        }
    }
}
