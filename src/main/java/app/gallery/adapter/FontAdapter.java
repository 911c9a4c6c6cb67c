/*
 * Lists font previews, where each row is a TextView showing "Aa" in the typeface loaded from the
 * asset path at that position of the FontFamily string array. The array sits in a static field
 * that every constructor call overwrites, so all instances share the list of the instance built
 * last.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrania.birds.multi.photo.frame.R;

public class FontAdapter extends BaseAdapter {
    public Context context;
    public static String[] fontFamilies;
    public TextView previewView;
    public Typeface typeface;


    @Override
    public int getCount() {
        return fontFamilies.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public FontAdapter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        fontFamilies = resources.getStringArray(R.array.FontFamily);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. A non-null convertView must be a TextView, or the
        // cast throws ClassCastException.
        previewView = (convertView == null) ? new TextView(context) : (TextView) convertView;

        // Loads the typeface from assets on every bind, with no caching. Afterwards previewView
        // and typeface hold only the last bound row.
        typeface = Typeface.createFromAsset(context.getAssets(), fontFamilies[position]);
        previewView.setTypeface(typeface);
        previewView.setText("Aa");
        previewView.setPadding(6, 6, 6, 6);
        previewView.setTextColor(Color.BLACK);

        int backgroundColor = Color.parseColor("#706AA9");
        previewView.setBackgroundColor(backgroundColor);

        previewView.setGravity(Gravity.CENTER);

        // The preview text scales with the user's font size setting.
        previewView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        previewView.setWidth(100);
        previewView.setHeight(100);

        return previewView;
    }
}
