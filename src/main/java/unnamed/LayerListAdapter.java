/*
 * Shows the editor's stickers as a reorderable layer list. onLayerMoved reorders layers by
 * adjacent swaps, mirrors each move on the fragment's sticker view and logs it in exportStates.
 * onDragFinished folds that log into one edit on currentLayer and then starts a fresh log. Each
 * bound row shows a full-opacity copy of its sticker's drawable, with lock and visibility toggles.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerListAdapter extends RecyclerView.Adapter  implements LayerDragListener {

    /**
     * When set, this must be a StickerClickListener, because both drag callbacks cast it to reach
     * the fragment. If it is null, the fragment is not updated.
     */
    public LayerMoveListener moveListener;

    public List<Sticker> layers;
    public LayerRemovedListener removeListener;

    @Override
    public void onDragFinished() {
        if (moveListener != null) {
            StickerClickListener listener = (StickerClickListener) moveListener;
            if (listener.fragment.exportStates.size() > 0) {
                // Example: logged moves 4→3 then 3→2 record from 4 and to 2, so the whole drag
                // counts as one move from 4 to 2.
                int fromPosition = listener.fragment.exportStates.get(0).getFromPosition();
                ArrayList<LayerPosition> positions = listener.fragment.exportStates;
                int toPosition = positions.get(positions.size() - 1).getToPosition();
                listener.fragment.currentLayer.setFromPosition(fromPosition);
                listener.fragment.currentLayer.setToPosition(toPosition);
                VideoEditorFragment fragment = listener.fragment;
                fragment.currentLayer.setLayerPositionList(fragment.exportStates);
                // The drag is recorded as one layer-order edit; the next drag logs into a new list.
                fragment.applyStickerAction(14, null);
                fragment.exportStates = new ArrayList<>();
            }
        }
    }

    public LayerListAdapter(List<Sticker> stickers) {
        this.layers = stickers;
    }

    @Override
    public int getItemCount() {
        return layers == null ? 0 : layers.size();
    }

    @Override
    public void onLayerRemoved(int fromPosition) {
        // The entry is removed before notifying, so the RecyclerView sees the reduced count.
        layers.remove(fromPosition);
        notifyItemRemoved(fromPosition);
    }

    @Override
    public void onLayerMoved(int fromPosition, int toPosition) {
        // Adjacent swaps shift every item in between by one place. Moving 1 to 3 swaps (1,2) then
        // (2,3), so the item ends at 3 and items 2 and 3 each move up one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(layers, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(layers, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);

        if (moveListener != null) {
            StickerClickListener listener = (StickerClickListener) moveListener;
            // The adapter list runs in reverse of stickerList. With 5 stickers, list position 0
            // maps to index 4 and position 3 maps to index 1.
            int actualInitialPos = listener.fragment.stickerList.size() - 1 - fromPosition;
            int actualFinalPos = listener.fragment.stickerList.size() - 1 - toPosition;
            listener.fragment.exportStates.add(new LayerPosition(actualInitialPos, actualFinalPos));
            listener.fragment.stickerView.moveLayer(actualInitialPos, actualFinalPos);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LayerViewHolder layerHolder = (LayerViewHolder) holder;
        Sticker sticker = layers.get(position);

       layerHolder.bind(sticker);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = Helpers.inflateLayout(parent, R.layout.card_layer_list, parent, false);
        return new LayerViewHolder(v);
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerView, thumbView, visibleButton, lockButton;

        public LayerViewHolder(View itemView) {
            super(itemView);

            stickerView = (ImageView) itemView.findViewById(R.id.stickerView);
            thumbView = (ImageView) itemView.findViewById(R.id.btnLayerThumb);
            lockButton = (ImageView) itemView.findViewById(R.id.btnStickerLock);
            visibleButton= itemView.findViewById(R.id.btnStickerVisible);
        }

        void bind(Sticker sticker) {
            // show a full-opacity copy so the sticker's own drawable is left untouched
            try{
                Drawable drawable = sticker.getDrawable();
                Drawable copy = null;
                // Without a constant state no copy is made, and the sticker's own drawable is
                // shown as it is. Any failure is printed and leaves the row's previous image in
                // place.
                if (drawable.getConstantState() != null) copy = drawable.getConstantState().newDrawable().mutate();
                if (copy != null) copy.setAlpha(255);
                stickerView.setImageDrawable((copy != null) ? copy : sticker.getDrawable());
            } catch (Throwable e){
                e.printStackTrace();
            }
            // Listeners are rebuilt on every bind because recycled holders are reused for other
            // stickers and must capture the current one.
            thumbView.setOnTouchListener(new LayerThumbTouchListener(LayerListAdapter.this, this));
            itemView.setOnLongClickListener(new LayerLongClickListener(LayerListAdapter.this, this));

            lockButton.setImageResource(sticker.locked ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
            visibleButton.setImageResource(sticker.visible ? R.drawable.ic_editor_eye_open : R.drawable.ic_editor_eye_close);

            lockButton.setOnClickListener(new LayerLockClickListener(LayerListAdapter.this,this,sticker));

            visibleButton.setOnClickListener(new LayerVisibilityClickListener(LayerListAdapter.this,this,sticker));

        }


    }

    public interface LayerRemovedListener {

    }

    /**
     * It declares no methods, so the adapter casts moveListener to StickerClickListener to reach
     * the fragment.
     */
    public interface LayerMoveListener {

    }

}
