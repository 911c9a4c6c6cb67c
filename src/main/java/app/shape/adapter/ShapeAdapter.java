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

/**
 * Lists the 61 mask shapes as thumbnails. Tapping one applies the full-size mask to
 * ShapeActivity's static frameLayout and maskBitmap.
 */
public class ShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public class MaskViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;

        public MaskViewHolder(View view) {
            super(view);
            // R.layout.square_recycler_item_accent must contain a view with id imageView, or the
            // setOnClickListener call below throws a NullPointerException.
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            this.imageView = appCompatImageView;
            // The listener is attached once per holder. The index is fetched through
            // getAdapterPosition() when the click happens, not captured when the holder is built.
            appCompatImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Show the chosen mask and keep its decoded bitmap for the shape screen
                    ShapeActivity.frameLayout.setBackgroundResource(MaskViewHolder.this.shapeAdapter().maskIds[MaskViewHolder.this.getAdapterPosition()].intValue());
                    // Both lines index maskIds with the same getAdapterPosition() result, so the frame
                    // background and the decoded bitmap are always the same mask.
                    // ShapeActivity.frameLayout is a static field read here, so it must already be set
                    // before any tap.
                    ShapeActivity.maskBitmap = BitmapFactory.decodeResource(ShapeAdapter.this.context.getResources(), MaskViewHolder.this.shapeAdapter().maskIds[MaskViewHolder.this.getAdapterPosition()].intValue());
                }
            });
        }

        /**
         * Lets the anonymous listener reach the enclosing adapter's maskIds. It returns the same
         * object as ShapeAdapter.this.
         */
        final ShapeAdapter shapeAdapter() {
            return ShapeAdapter.this;
        }
    }

    public Context context;
    public LayoutInflater inflater;
    /**
     * maskIds and thumbMaskIds are parallel. Entry i of the thumbnails is what the list shows, and
     * entry i of the masks is what a tap applies, so both must be the same shape. Each holds 61
     * entries, and adding, removing or reordering one needs the same change in the other.
     */
    public Integer[] maskIds = new Integer[]{Integer.valueOf(R.drawable.mask_1), Integer.valueOf(R.drawable.mask_2), Integer.valueOf(R.drawable.mask_3), Integer.valueOf(R.drawable.mask_4), Integer.valueOf(R.drawable.mask_5), Integer.valueOf(R.drawable.mask_6), Integer.valueOf(R.drawable.mask_7), Integer.valueOf(R.drawable.mask_8), Integer.valueOf(R.drawable.mask_9), Integer.valueOf(R.drawable.mask_10), Integer.valueOf(R.drawable.mask_11), Integer.valueOf(R.drawable.mask_12), Integer.valueOf(R.drawable.mask_13), Integer.valueOf(R.drawable.mask_14), Integer.valueOf(R.drawable.mask_15), Integer.valueOf(R.drawable.mask_16), Integer.valueOf(R.drawable.mask_17), Integer.valueOf(R.drawable.mask_18), Integer.valueOf(R.drawable.mask_19), Integer.valueOf(R.drawable.mask_20), Integer.valueOf(R.drawable.mask_21), Integer.valueOf(R.drawable.mask_22), Integer.valueOf(R.drawable.mask_23), Integer.valueOf(R.drawable.mask_24), Integer.valueOf(R.drawable.mask_25), Integer.valueOf(R.drawable.mask_26), Integer.valueOf(R.drawable.mask_27), Integer.valueOf(R.drawable.mask_28), Integer.valueOf(R.drawable.mask_29), Integer.valueOf(R.drawable.mask_30), Integer.valueOf(R.drawable.mask_31), Integer.valueOf(R.drawable.mask_32), Integer.valueOf(R.drawable.mask_33), Integer.valueOf(R.drawable.mask_34), Integer.valueOf(R.drawable.mask_35), Integer.valueOf(R.drawable.mask_36), Integer.valueOf(R.drawable.mask_37), Integer.valueOf(R.drawable.mask_38), Integer.valueOf(R.drawable.mask_39), Integer.valueOf(R.drawable.mask_40), Integer.valueOf(R.drawable.mask_41), Integer.valueOf(R.drawable.mask_42), Integer.valueOf(R.drawable.mask_43), Integer.valueOf(R.drawable.mask_44), Integer.valueOf(R.drawable.mask_45), Integer.valueOf(R.drawable.mask_46), Integer.valueOf(R.drawable.mask_47), Integer.valueOf(R.drawable.mask_48), Integer.valueOf(R.drawable.mask_49), Integer.valueOf(R.drawable.mask_50), Integer.valueOf(R.drawable.mask_51), Integer.valueOf(R.drawable.mask_52), Integer.valueOf(R.drawable.mask_53), Integer.valueOf(R.drawable.mask_54), Integer.valueOf(R.drawable.mask_55), Integer.valueOf(R.drawable.mask_56), Integer.valueOf(R.drawable.mask_57), Integer.valueOf(R.drawable.mask_58), Integer.valueOf(R.drawable.mask_59), Integer.valueOf(R.drawable.mask_60), Integer.valueOf(R.drawable.mask_61)};
    public Integer[] thumbMaskIds = new Integer[]{Integer.valueOf(R.drawable.thumb_mask_1), Integer.valueOf(R.drawable.thumb_mask_2), Integer.valueOf(R.drawable.thumb_mask_3), Integer.valueOf(R.drawable.thumb_mask_4), Integer.valueOf(R.drawable.thumb_mask_5), Integer.valueOf(R.drawable.thumb_mask_6), Integer.valueOf(R.drawable.thumb_mask_7), Integer.valueOf(R.drawable.thumb_mask_8), Integer.valueOf(R.drawable.thumb_mask_9), Integer.valueOf(R.drawable.thumb_mask_10), Integer.valueOf(R.drawable.thumb_mask_11), Integer.valueOf(R.drawable.thumb_mask_12), Integer.valueOf(R.drawable.thumb_mask_13), Integer.valueOf(R.drawable.thumb_mask_14), Integer.valueOf(R.drawable.thumb_mask_15), Integer.valueOf(R.drawable.thumb_mask_16), Integer.valueOf(R.drawable.thumb_mask_17), Integer.valueOf(R.drawable.thumb_mask_18), Integer.valueOf(R.drawable.thumb_mask_19), Integer.valueOf(R.drawable.thumb_mask_20), Integer.valueOf(R.drawable.thumb_mask_21), Integer.valueOf(R.drawable.thumb_mask_22), Integer.valueOf(R.drawable.thumb_mask_23), Integer.valueOf(R.drawable.thumb_mask_24), Integer.valueOf(R.drawable.thumb_mask_25), Integer.valueOf(R.drawable.thumb_mask_26), Integer.valueOf(R.drawable.thumb_mask_27), Integer.valueOf(R.drawable.thumb_mask_28), Integer.valueOf(R.drawable.thumb_mask_29), Integer.valueOf(R.drawable.thumb_mask_30), Integer.valueOf(R.drawable.thumb_mask_31), Integer.valueOf(R.drawable.thumb_mask_32), Integer.valueOf(R.drawable.thumb_mask_33), Integer.valueOf(R.drawable.thumb_mask_34), Integer.valueOf(R.drawable.thumb_mask_35), Integer.valueOf(R.drawable.thumb_mask_36), Integer.valueOf(R.drawable.thumb_mask_37), Integer.valueOf(R.drawable.thumb_mask_38), Integer.valueOf(R.drawable.thumb_mask_39), Integer.valueOf(R.drawable.thumb_mask_40), Integer.valueOf(R.drawable.thumb_mask_41), Integer.valueOf(R.drawable.thumb_mask_42), Integer.valueOf(R.drawable.thumb_mask_43), Integer.valueOf(R.drawable.thumb_mask_44), Integer.valueOf(R.drawable.thumb_mask_45), Integer.valueOf(R.drawable.thumb_mask_46), Integer.valueOf(R.drawable.thumb_mask_47), Integer.valueOf(R.drawable.thumb_mask_48), Integer.valueOf(R.drawable.thumb_mask_49), Integer.valueOf(R.drawable.thumb_mask_50), Integer.valueOf(R.drawable.thumb_mask_51), Integer.valueOf(R.drawable.thumb_mask_52), Integer.valueOf(R.drawable.thumb_mask_53), Integer.valueOf(R.drawable.thumb_mask_54), Integer.valueOf(R.drawable.thumb_mask_55), Integer.valueOf(R.drawable.thumb_mask_56), Integer.valueOf(R.drawable.thumb_mask_57), Integer.valueOf(R.drawable.thumb_mask_58), Integer.valueOf(R.drawable.thumb_mask_59), Integer.valueOf(R.drawable.thumb_mask_60), Integer.valueOf(R.drawable.thumb_mask_61)};

    /**
     * Binds the thumbnail for position i. The item count comes from maskIds.length, so
     * thumbMaskIds must be at least as long or this throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((MaskViewHolder) holder).imageView.setImageResource(this.thumbMaskIds[i].intValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches item views itself. Passing
        // viewGroup still lets the item's layout params resolve against it.
        return new MaskViewHolder(this.inflater.inflate(R.layout.square_recycler_item_accent, viewGroup, false));
    }

    public ShapeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The item count is taken from the full-size mask list, not from the thumbnails.
     */
    @Override
    public int getItemCount() {
        return this.maskIds.length;
    }
}
