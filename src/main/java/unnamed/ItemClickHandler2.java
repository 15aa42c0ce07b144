/*
 * Handles a click on one sticker item. When a preview listener is set and the holder still has an
 * adapter position, not -1, it passes the id and compressed image of the sticker at that position
 * to the listener.
 */
package unnamed;

import android.view.View;

public class ItemClickHandler2 implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final StickerAdapter.StickerViewHolder holder;

    public ItemClickHandler2(StickerAdapter stickerAdapter, StickerAdapter.StickerViewHolder stickerViewHolder) {
        adapter = stickerAdapter;
        holder = stickerViewHolder;
    }

    public void onClick(View view) {
        if (adapter.previewListener != null && holder.getAdapterPosition() != -1) {
            StickerAdapter stickerAdapter2 = adapter;
            stickerAdapter2.previewListener.onItemClick(stickerAdapter2.stickers.get(holder.getAdapterPosition()).getImgId().intValue(), adapter.stickers.get(holder.getAdapterPosition()).getCompressedImg());
        }
    }
}
