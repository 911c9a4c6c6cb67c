/*
 * Checks WelcomeActivity under Robolectric: after setup, a banner and a loaded interstitial exist,
 * and the start button opens MainActivity only once write-storage permission is held or granted.
 * open builds the activity and drains the main looper, so every test begins after the ad
 * initialization callback has run. Each test sets permissions on the application shadow before
 * clicking, which decides whether the editor opens at once or a permission request starts first.
 */
package com.fenrania.birds.multi.photo.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.readiness.ReadyCallback;
import app.state.StateSource;

import com.fenrania.birds.multi.photo.frame.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The one permission the start button is tested against, granted or denied per test.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private WelcomeActivity open() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the ad initialization's CallbackRunnable runs on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensWithBannerAndLoadingInterstitial() {
        WelcomeActivity activity = open();
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // isLoaded turns true only through loadAd, so this shows the activity requested an
        // interstitial during startup.
        assertTrue(activity.interstitialAd.interstitial.isLoaded());
    }

    /**
     * Passes only if initialize throws ClassCastException when given this activity, a null second
     * argument and a bare ReadyCallback.
     */
    @Test(expected = ClassCastException.class)
    public void adInitializationRefusesAnotherCallback() {
        StateSource.getInstance().initialize(open(), null, new ReadyCallback() {});
    }

    @Test
    public void startWithPermissionOpensEditor() {
        WelcomeActivity activity = open();
        // With the permission granted before the click, the start button opens MainActivity
        // without asking.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the loaded interstitial was shown and the next one requested
        assertTrue(activity.interstitialAd.interstitial.isLoaded());
    }

    @Test
    public void startWithoutPermissionAsksAndOnlyGrantOpensEditor() {
        WelcomeActivity activity = open();
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // only the system's permission prompt was started
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // null here means that nothing else, MainActivity included, was started by the click.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With request code 1, a denial and then a result with empty arrays both start nothing, so
        // only a grant leads on to the editor.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1, new String[]{}, new int[]{});
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A grant under the same request code 1 is what finally opens MainActivity.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
