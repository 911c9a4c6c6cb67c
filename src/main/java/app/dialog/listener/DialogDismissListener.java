package app.dialog.listener;

import android.view.View;

import com.fenrania.birds.multi.photo.frame.activity.MainActivity;

/**
 * The exit dialog's No: closes the dialog and stays in the editor.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog closes; the photos and the editor stay as they are.
        MainActivity.exitDialog.dismiss();
    }
}
