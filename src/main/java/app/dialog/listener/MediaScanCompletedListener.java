package app.dialog.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.fenrania.birds.multi.photo.frame.activity.MainActivity;

/**
 * Logs the saved picture's path and uri once the media scanner has taken it.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MainActivity activity;

    public MediaScanCompletedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
}
