// Stand-in for the Google Mobile Ads service that the ad initialization talks to: it has no
// mediation adapters, so it reports an empty list of adapter states to the listener.
package com.google.android.gms.ads;

import android.content.Context;

import app.state.StateEntry;
import app.state.StateListener;

import java.util.ArrayList;

public final class MobileAdsService {

    private MobileAdsService() {
    }

    public static void initialize(Context context, String appId, StateListener listener) {
        listener.onStatesChanged(new ArrayList<StateEntry>());
    }
}
