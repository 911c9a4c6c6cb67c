package app.state;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.readiness.ReadyCallback;

import com.google.android.gms.ads.MobileAdsService;

/**
 * Starts the ad initialization: the ad service reports its adapters' states to a
 * StateChangeHandler, and a CallbackRunnable is posted to the main looper.
 */
public final class StateSource {
    /**
     * One shared instance, built when the class loads.
     */
    private static final StateSource INSTANCE = new StateSource();

    public static StateSource getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appId, ReadyCallback callback) {
        MobileAdsService.initialize(context, appId, new StateChangeHandler(this, callback, new StateOptions()));
        // Posted rather than run, so CallbackRunnable runs on the main thread after initialize
        // returns, whatever thread called it.
        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, callback));
    }
}
