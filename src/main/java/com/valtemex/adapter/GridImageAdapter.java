/*
 * Binds a caller-owned list of picked pictures to grid tiles and adds one more tile, for adding,
 * while there is room below selectMax. Taps are told apart by position: the slot just past the
 * list is the add tile, and every other slot is a picture. A delete removes from the shared list,
 * refreshes the grid and then tells the listener.
 */
package com.valtemex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cmj.baselibrary.util.ImageLoader;

import com.luck.picture.lib.entity.LocalMedia;
import com.valtemex.R;

import java.util.List;

/**
 * The picked pictures, each with its delete button, and after them a tile that adds more while
 * fewer than the most are picked. The list is the caller's: deleting removes from it.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.PictureHolder> {
    private final Context context;
    /**
     * Required: the add tile calls it with no null check.
     */
    private final onAddPicClickListener addPicClickListener;
    /**
     * The list must be set before the grid binds, because getItemCount reads its size.
     */
    private List<LocalMedia> list;
    /**
     * Starts at 0, and then the add tile never appears; set it with setSelectMax.
     */
    private int selectMax;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, selectMax 9 with 3 pictures gives 4 slots, and slot 3 is the add tile. With
        // 9 pictures there are 9 slots and no tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.inforel_layout_show_pic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureHolder holder, int position) {
        // The add tile sits at index list.size() and only exists when getItemCount added the extra
        // slot.
        boolean addTile = position == list.size();
        holder.delete.setVisibility(addTile ? View.GONE : View.VISIBLE);
        ImageLoader.loadImage(context, addTile ? "" : list.get(position).getPath(), holder.image, R.drawable.inforel_touxiang);
        holder.image.setOnClickListener(v -> {
            // The position is read at click time, so it reflects removals made since the tile was
            // bound.
            int index = holder.getAdapterPosition();
            if (index == list.size()) {
                addPicClickListener.onAddPicClick();
            } else if (itemClickListener != null) {
                itemClickListener.onItemClick(index, v);
            }
        });
        holder.delete.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // Removes from the caller's own list, so the caller's data changes too.
            list.remove(index);
            // A full refresh recomputes the count, so removing one of 9 brings the add tile back.
            notifyDataSetChanged();
            if (itemClickListener != null) {
                // The listener is told after removal, so index now points at the item that moved
                // into that slot, or at the add tile.
                itemClickListener.delOnClick(index);
            }
        });
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        PictureHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img);
            delete = view.findViewById(R.id.deletimg);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        void delOnClick(int position);
    }
}
