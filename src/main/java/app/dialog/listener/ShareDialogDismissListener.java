/*
 * Closes the dialog it was built with when the clicked view fires. The activity is stored
 * alongside it in a final field.
 */
package app.dialog.listener;

import android.app.Dialog;
import android.view.View;

import com.fenrania.birds.multi.photo.frame.activity.ShareActivity;

/**
 * The full-screen preview's close image: closes that dialog.
 */
public class ShareDialogDismissListener implements View.OnClickListener {
    public final ShareActivity activity;
    public final Dialog dialog;

    public ShareDialogDismissListener(ShareActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
