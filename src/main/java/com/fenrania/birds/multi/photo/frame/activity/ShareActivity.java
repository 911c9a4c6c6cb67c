/*
 * Shows a finished image and lets the user share it, preview it full screen or open store pages.
 * onCreate reads the image string from the launching intent, loads a banner and an interstitial
 * ad, and registers this activity as the click listener for nine views. onClick then dispatches on
 * the view id: three buttons send the image to one fixed app package, one sends it through an open
 * chooser, the preview opens a zoomable dialog, and four buttons open store listings. imageUri and
 * zoomOutAnimation are set in onCreate and read by every click.
 */
package com.fenrania.birds.multi.photo.frame.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;

import app.dialog.listener.ShareDialogDismissListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.utils.TouchImageView;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the ImageUri extra; onClick parses it with Uri.parse, while onCreate hands the
     * same string to BitmapDrawable as a file path.
     */
    public String imageUri;
    public AppCompatImageButton whatsappButton, instagramButton, facebookButton,
            otherButton, imageButton;
    /**
     * Loaded once in onCreate and started on whichever share button is pressed.
     */
    public Animation zoomOutAnimation;

    static {
        // Lets AppCompat views inflate vector drawables from resources; a static block puts it in
        // effect before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws, so
        // these calls come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);

        AdView        mAdView = findViewById(R.id.adView);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        mAdView.loadAd(bannerRequest);

        // The interstitial gets its own request and its unit id from string resources; loading is
        // asynchronous and this method does not wait for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        interstitialAd.loadAd(adRequest);

        // getExtras() returns null when the launching intent has no extras, so the intent must
        // carry them or this line throws; a missing key gives a null imageUri.
        imageUri = getIntent().getExtras().getString("ImageUri");
        whatsappButton = findViewById(R.id.btn_whatsapp);
        instagramButton = findViewById(R.id.btn_instagram);
        facebookButton = findViewById(R.id.btn_facebook);
        otherButton = findViewById(R.id.btn_other);
        imageButton = findViewById(R.id.image);

        whatsappButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        // The four store-link buttons are not kept in fields; they are looked up only to attach
        // this listener.
        findViewById(R.id.btn_pixel_effect).setOnClickListener(this);
        findViewById(R.id.btn_green_hill).setOnClickListener(this);
        findViewById(R.id.btn_girl_flower).setOnClickListener(this);
        findViewById(R.id.btn_nature).setOnClickListener(this);
        // The String constructor of BitmapDrawable decodes its argument as a file path, unlike the
        // Uri.parse calls in onClick.
        imageButton.setBackgroundDrawable(new BitmapDrawable(imageUri));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the up arrow enabled in onCreate, leads back; returning true
        // marks the selection as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        String error;
        Intent shareIntent;
        switch (v.getId()) {
            case R.id.btn_whatsapp:
                whatsappButton.startAnimation(zoomOutAnimation);
                error = "whatsapp is not installed in your device !";
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                    // Only this target also gets caption text: the app name followed by a store
                    // link built from this app's package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Edit by " + getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
                    // setPackage limits resolution to that one app; any exception from building or
                    // starting the intent becomes the short toast in the catch block.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(shareIntent, "Share..."));
                } catch (Exception e) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_instagram:
                instagramButton.startAnimation(zoomOutAnimation);
                error = "instagram is not installed in your device !";
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(Intent.createChooser(shareIntent, "Share..."));
                } catch (Exception e) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_facebook:
                facebookButton.startAnimation(zoomOutAnimation);
                error = "facebook is not installed in your device !";
                try {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(Intent.createChooser(shareIntent, "..."));
                } catch (Exception e) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_other:
                otherButton.startAnimation(zoomOutAnimation);
                // No package is set and no try block surrounds it, so the chooser lists every app
                // that accepts an image send.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri));
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
                break;

            case R.id.image:
                // Full-screen preview: a titleless dialog holding a TouchImageView, centred, with
                // blur-behind cleared and the window stretched to match the parent both ways.
                Dialog dialog = new Dialog(this, R.style.FullScreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_product_dialog_full_screen);
                Window window = dialog.getWindow();
                TouchImageView imageView = (TouchImageView) dialog.findViewById(R.id.imgDisplay);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.CENTER;
                // Clearing the bit with &= ~ leaves every other window flag unchanged.
                attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(attributes);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                // The literal text null is skipped, leaving the image view empty.
                if (!imageUri.equals("null")) {
                    imageView.setImageURI(Uri.parse(imageUri));
                }
                // The close button gets a listener built from this activity and the dialog.
                dialog.findViewById(R.id.close_image).setOnClickListener(new ShareDialogDismissListener(this, dialog));
                dialog.show();
                break;

            case R.id.btn_pixel_effect:
                // Each store button fires ACTION_VIEW on a fixed store address, so the system
                // picks whichever app handles that link.
                Intent pixelEffectIntent = new Intent(Intent.ACTION_VIEW);
                pixelEffectIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.pixel.effect"));
                startActivity(pixelEffectIntent);
                break;
            case R.id.btn_nature:
                Intent natureIntent = new Intent(Intent.ACTION_VIEW);
                natureIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.nature.multi.photo.frame"));
                startActivity(natureIntent);
                break;
            case R.id.btn_girl_flower:
                Intent girlFlowerIntent = new Intent(Intent.ACTION_VIEW);
                girlFlowerIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.girl.flower.crown"));
                startActivity(girlFlowerIntent);
                break;
            case R.id.btn_green_hill:
                Intent greenHillIntent = new Intent(Intent.ACTION_VIEW);
                greenHillIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.green.hill.multi.photo.frame"));
                startActivity(greenHillIntent);


            default:
                break;
        }
    }
}
