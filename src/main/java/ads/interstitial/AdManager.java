package ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.fenrania.birds.multi.photo.frame.R;

/**
 * Holds one interstitial and one request for the activity that creates it; showAd reuses the same
 * request object each time.
 */
public class AdManager {

    public InterstitialAd interstitial;
    public AdRequest adRequest;


    public AdManager(Context mContext) {

        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(mContext.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        interstitial.loadAd(adRequest);

    }


    /**
     * The load flag is asked of the interstitial itself; when it is false only the reload runs.
     */
    public void showAd(){
        // show the interstitial only once it has finished loading, then request the next one
        // Nothing is shown when the flag is false; the reload below still runs.
        if(interstitial.isLoaded()){
            interstitial.show();
        }
        interstitial.loadAd(adRequest);
    }
}
