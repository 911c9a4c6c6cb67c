package ads.interstitial;

import a.b.k.r;

import android.content.Context;
import android.os.RemoteException;

import b.b.b.a.a.d;
import b.b.b.a.a.h;
import app.state.ry1;

import com.fenrania.birds.multi.photo.frame.R;

/**
 * Holds one interstitial and one request for the activity that creates it; showAd reuses the same
 * request object each time.
 */
public class AdManager {

    public h interstitial;
    public d adRequest;


    public AdManager(Context mContext) {

        adRequest = new d.a_2().a();
        interstitial = new h(mContext);
        interstitial.a(mContext.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        interstitial.a(adRequest);

    }


    /**
     * The load flag is read inside a try block, so a RemoteException leaves it false and only the
     * reload runs.
     */
    public void showAd(){
        // show the interstitial only once it has finished loading, then request the next one
        ry1 internalAd = interstitial.a_5;
        boolean loaded = false;
        try {
            if (internalAd.e != null) {
                loaded = internalAd.e.S();
            }
        } catch (RemoteException e) {
            r.e("#008 Must be called on the main UI thread.", e);
        }
        // Nothing is shown when the flag is false; the reload below still runs.
        if(loaded){
            interstitial.a();
        }
        interstitial.a(adRequest);
    }
}
