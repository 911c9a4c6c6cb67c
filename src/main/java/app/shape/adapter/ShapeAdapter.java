/*
 * Fills a list with shape-mask thumbnails, and when one is tapped, shows the full mask on the
 * shape screen and keeps its decoded bitmap there. Two parallel resource arrays share one index.
 * The thumbnail array feeds the cells in onBindViewHolder, while the mask array sets the item
 * count and supplies what a tap loads. The tap writes straight into two static fields of
 * ShapeActivity rather than calling back through the adapter.
 */
package app.shape.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.activity.ShapeActivity;

public class ShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Declared as an inner class so its click listener can read the adapter's maskIds and context
     * directly.
     */
    public class MaskViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;

        public MaskViewHolder(View view) {
            super(view);
            // The inflated layout must hold a view with id imageView of type AppCompatImageView,
            // or this cast fails when a holder is created.
            this.imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            // The listener is attached once per holder. The index is fetched through
            // getAdapterPosition() when the click happens, not captured when the holder is built.
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Show the chosen mask and keep its decoded bitmap for the shape screen
                    ShapeActivity.frameLayout.setBackgroundResource(maskIds[getAdapterPosition()]);
                    // Both lines index maskIds with the same getAdapterPosition() result, so the frame
                    // background and the decoded bitmap are always the same mask.
                    // ShapeActivity.frameLayout is a static field read here, so it must already be set
                    // before any tap.
                    ShapeActivity.maskBitmap = BitmapFactory.decodeResource(context.getResources(), maskIds[getAdapterPosition()]);
                }
            });
        }
    }

    /**
     * Used for the resource lookup when a tapped mask is decoded.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Full-size masks, 61 entries. Entry i must be the mask for thumbnail i in thumbMaskIds, since
     * a tap on the cell at position i reads this array at i.
     */
    public Integer[] maskIds = new Integer[]{R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4, R.drawable.mask_5, R.drawable.mask_6, R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9, R.drawable.mask_10, R.drawable.mask_11, R.drawable.mask_12, R.drawable.mask_13, R.drawable.mask_14, R.drawable.mask_15, R.drawable.mask_16, R.drawable.mask_17, R.drawable.mask_18, R.drawable.mask_19, R.drawable.mask_20, R.drawable.mask_21, R.drawable.mask_22, R.drawable.mask_23, R.drawable.mask_24, R.drawable.mask_25, R.drawable.mask_26, R.drawable.mask_27, R.drawable.mask_28, R.drawable.mask_29, R.drawable.mask_30, R.drawable.mask_31, R.drawable.mask_32, R.drawable.mask_33, R.drawable.mask_34, R.drawable.mask_35, R.drawable.mask_36, R.drawable.mask_37, R.drawable.mask_38, R.drawable.mask_39, R.drawable.mask_40, R.drawable.mask_41, R.drawable.mask_42, R.drawable.mask_43, R.drawable.mask_44, R.drawable.mask_45, R.drawable.mask_46, R.drawable.mask_47, R.drawable.mask_48, R.drawable.mask_49, R.drawable.mask_50, R.drawable.mask_51, R.drawable.mask_52, R.drawable.mask_53, R.drawable.mask_54, R.drawable.mask_55, R.drawable.mask_56, R.drawable.mask_57, R.drawable.mask_58, R.drawable.mask_59, R.drawable.mask_60, R.drawable.mask_61};
    /**
     * Thumbnails in the same order and count as maskIds. getItemCount uses maskIds.length while
     * binding indexes this array, so a shorter array here would throw during binding.
     */
    public Integer[] thumbMaskIds = new Integer[]{R.drawable.thumb_mask_1, R.drawable.thumb_mask_2, R.drawable.thumb_mask_3, R.drawable.thumb_mask_4, R.drawable.thumb_mask_5, R.drawable.thumb_mask_6, R.drawable.thumb_mask_7, R.drawable.thumb_mask_8, R.drawable.thumb_mask_9, R.drawable.thumb_mask_10, R.drawable.thumb_mask_11, R.drawable.thumb_mask_12, R.drawable.thumb_mask_13, R.drawable.thumb_mask_14, R.drawable.thumb_mask_15, R.drawable.thumb_mask_16, R.drawable.thumb_mask_17, R.drawable.thumb_mask_18, R.drawable.thumb_mask_19, R.drawable.thumb_mask_20, R.drawable.thumb_mask_21, R.drawable.thumb_mask_22, R.drawable.thumb_mask_23, R.drawable.thumb_mask_24, R.drawable.thumb_mask_25, R.drawable.thumb_mask_26, R.drawable.thumb_mask_27, R.drawable.thumb_mask_28, R.drawable.thumb_mask_29, R.drawable.thumb_mask_30, R.drawable.thumb_mask_31, R.drawable.thumb_mask_32, R.drawable.thumb_mask_33, R.drawable.thumb_mask_34, R.drawable.thumb_mask_35, R.drawable.thumb_mask_36, R.drawable.thumb_mask_37, R.drawable.thumb_mask_38, R.drawable.thumb_mask_39, R.drawable.thumb_mask_40, R.drawable.thumb_mask_41, R.drawable.thumb_mask_42, R.drawable.thumb_mask_43, R.drawable.thumb_mask_44, R.drawable.thumb_mask_45, R.drawable.thumb_mask_46, R.drawable.thumb_mask_47, R.drawable.thumb_mask_48, R.drawable.thumb_mask_49, R.drawable.thumb_mask_50, R.drawable.thumb_mask_51, R.drawable.thumb_mask_52, R.drawable.thumb_mask_53, R.drawable.thumb_mask_54, R.drawable.thumb_mask_55, R.drawable.thumb_mask_56, R.drawable.thumb_mask_57, R.drawable.thumb_mask_58, R.drawable.thumb_mask_59, R.drawable.thumb_mask_60, R.drawable.thumb_mask_61};

    /**
     * Only sets the thumbnail image for position i.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((MaskViewHolder) holder).imageView.setImageResource(this.thumbMaskIds[i]);
    }

    /**
     * The view type argument is ignored because every cell is the same kind, which is what lets
     * onBindViewHolder cast to MaskViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the item its layout params without
        // adding it, and the RecyclerView then adds it itself.
        return new MaskViewHolder(this.inflater.inflate(R.layout.square_recycler_item_accent, viewGroup, false));
    }

    /**
     * The inflater is derived once from the context and reused for every cell.
     */
    public ShapeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.maskIds.length;
    }
}
