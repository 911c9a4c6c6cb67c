package app.dialog.listener;

import android.view.View;

import com.fenrania.birds.multi.photo.frame.activity.MainActivity;

/**
 * The exit dialog's Yes: clears the canvas's photos, closes the dialog and leaves the editor.
 */
public class ClearAndExitListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearAndExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both static lists are emptied before finish, so they hold none of these photos if the
        // editor opens again.
        MainActivity.photos.clear();
        MainActivity.photoSorter.photos.clear();
        MainActivity.exitDialog.dismiss();
        activity.finish();
    }
}
