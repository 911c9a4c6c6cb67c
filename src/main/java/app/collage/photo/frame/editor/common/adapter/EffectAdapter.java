/*
 * Backs a horizontal strip of two effect thumbnails. Tapping one runs a GPUImage filter over
 * ShapeActivity's static workingBitmap and shows the filtered copy in ShapeActivity's static
 * previewImage. The click listener reads the adapter's context field and its own adapter position,
 * so the thumbnail order and the filter choice must stay in step.
 */
package app.collage.photo.frame.editor.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.effect.BrannanFilter;
import app.filter.effect.EarlyBirdFilter;

import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.activity.ShapeActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Lists the lookup filters. A tapped filter is applied to ShapeActivity's working bitmap with
 * GPUImage, and the result is shown in the preview.
 */
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;

        public EffectViewHolder(View view) {
            super(view);
            this.imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh GPUImage is built on every tap and takes its source from
                    // workingBitmap. The filtered result goes only to the preview, so each tap
                    // filters the unchanged original rather than stacking on the last effect.
                    GPUImage gpuImage = new GPUImage(context);
                    gpuImage.setImage(ShapeActivity.workingBitmap);
                    // Position 0 gets Brannan and every other position gets EarlyBird, which
                    // matches the order of thumbIds.
                    gpuImage.setFilter(getAdapterPosition() == 0 ? new BrannanFilter(context) : new EarlyBirdFilter(context));
                    // getBitmapWithFilterApplied renders offscreen and returns a new bitmap, and
                    // the preview shows that new bitmap.
                    ShapeActivity.previewImage.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
                }
            });
        }
    }

    public Context context;
    public LayoutInflater inflater;
    /**
     * The order here decides which thumbnail maps to which filter in the click listener. Adding an
     * entry also needs a matching branch there.
     */
    public Integer[] thumbIds = new Integer[]{R.drawable.effect_brannan, R.drawable.effect_earlybird};

    public EffectAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((EffectViewHolder) holder).imageView.setImageResource(this.thumbIds[i]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the inflated cell itself.
        return new EffectViewHolder(this.inflater.inflate(R.layout.square_recycler_item_accent, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.thumbIds.length;
    }
}
