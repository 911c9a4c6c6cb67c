/*
 * Backs a strip of sticker thumbnails. A tap decodes the full sticker resource and hands it to
 * MainActivity.addBitmap. The same stickerIds array drives both the shown thumbnail and the
 * decoded bitmap, indexed by adapter position.
 */
package app.collage.photo.frame.editor.common.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.activity.MainActivity;

/**
 * Lists the stickers. A tapped sticker is decoded and added to the editor's canvas.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            this.imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tap decodes a new bitmap, so tapping the same sticker twice adds two
                    // separate copies. BitmapFactory.decodeResource scales the image to the device
                    // density.
                    MainActivity.addBitmap(BitmapFactory.decodeResource(context.getResources(), stickerIds[getAdapterPosition()]));
                }
            });
        }
    }

    public Context context;
    public LayoutInflater inflater;
    /**
     * getItemCount returns this array's length, so the list grows with it.
     */
    public Integer[] stickerIds = new Integer[]{R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};

    public StickerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // The context is kept because the click listener needs it for getResources when decoding.
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((StickerViewHolder) holder).imageView.setImageResource(this.stickerIds[i]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(this.inflater.inflate(R.layout.square_recycler_item_accent, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.stickerIds.length;
    }
}
