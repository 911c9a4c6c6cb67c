/*
 * Backs a strip of frame thumbnails. Tapping one sets the same drawable as the background of
 * MainActivity's static mainLayout. The frameIds array serves both binding and clicks, so a
 * thumbnail always shows exactly the frame it applies.
 */
package app.collage.photo.frame.editor.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.activity.MainActivity;

/**
 * Lists the frames. A tapped frame becomes the background of MainActivity's mainLayout, so it
 * stands behind the photos and is part of the saved picture.
 */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;

        public FrameViewHolder(View view) {
            super(view);
            this.imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position indexes frameIds directly. Each tap replaces whatever
                    // frame was set before, and no earlier frame is kept.
                    MainActivity.mainLayout.setBackgroundResource(frameIds[getAdapterPosition()]);
                }
            });
        }
    }

    public LayoutInflater inflater;
    /**
     * Four frames; getItemCount follows the array's length, so adding an id here adds a cell.
     */
    public Integer[] frameIds = new Integer[]{R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4};

    public FrameAdapter(Context context) {
        // No context is stored, because binding and clicks only need resource ids and the
        // inflater.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((FrameViewHolder) holder).imageView.setImageResource(this.frameIds[i]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(this.inflater.inflate(R.layout.square_recycler_item_accent, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.frameIds.length;
    }
}
