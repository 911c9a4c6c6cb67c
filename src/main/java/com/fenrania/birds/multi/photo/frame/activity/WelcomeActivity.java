/*
 * Welcome screen that sets up shared state with its ready callback, loads a banner ad and prepares
 * an interstitial. Pressing start opens MainActivity and shows the interstitial only when storage
 * write permission is already held; otherwise it asks for the permission, and
 * onRequestPermissionsResult opens MainActivity on a grant, without the ad.
 */
package com.fenrania.birds.multi.photo.frame.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import ads.interstitial.AdManager;

import app.readiness.ReadyCallback;
import app.state.StateSource;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.birds.multi.photo.frame.R;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Created in onCreate and shown by the start button right after MainActivity is launched.
     */
    public AdManager interstitialAd;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which the framework requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);

        // Passes this activity, a null second argument and the welcome screen's callback.
        StateSource.getInstance().initialize(this, null, new WelcomeActivityListener());

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitialAd = new AdManager(this);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means a permission request has just been started, so this click
                // does nothing more.
                if (checkStoragePermission(WelcomeActivity.this)) {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    interstitialAd.showAd();
                }
            }
        });
    }

    /**
     * Below API 23 storage permission is granted at install time, so the check short-circuits to
     * true. On newer versions a missing grant starts a request with code 1, which
     * onRequestPermissionsResult matches, and returns false.
     */
    public static boolean checkStoragePermission(WelcomeActivity activity) {
        boolean isAllow = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.v("Permission check", "Permission is revoked");
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            isAllow = false;
        } else {
            Log.v("Permission check", "Permission is granted");
        }

        return isAllow;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // grantResults is empty when the request is interrupted; only index 0 is read
                // because a single permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v("Permission check", "Permission: " + permissions[0] + "was " + grantResults[0]);
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
        }
    }

    /**
     * The callback that the ad initialization hands to StateChangeHandler and CallbackRunnable.
     */
    public static class WelcomeActivityListener implements ReadyCallback {
    }
}
