/*
 * Shows a fixed grid of numbered cells, one per pre-design preset. Each cell's item and id are its
 * own position.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Backs the pre-design grid: one numbered cell for each of the presets 0 to 12 that
 * TextActivity.applyPreset knows.
 */
public class PreDesignGalleryAdapter extends BaseAdapter {
    /**
     * Must match the number of presets the grid's click handling can apply.
     */
    public static final int PRESET_COUNT = 13;
    public Context context;

    public PreDesignGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PRESET_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = new TextView(context);
        // The labels start at 1: position 0 shows "1" and position 12 shows "13".
        cell.setText(String.valueOf(position + 1));
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        cell.setBackgroundColor(Color.parseColor("#706AA9"));
        // Each cell is 80 px tall and fills the width of its column.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80));
        return cell;
    }
}
