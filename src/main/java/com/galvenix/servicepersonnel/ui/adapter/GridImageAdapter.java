/*
 * Shows the picked LocalMedia list as a grid, with a trailing add cell while the list is shorter
 * than selectMax. getItemCount and isShowAddItem decide the cell type between them: the position
 * equal to the list size is the add cell. A tap on the add cell goes to onAddPicClickListener and
 * a tap on an image goes to OnItemClickListener. A tap on delete removes the entry from the list
 * held here and notifies. The screen hands its list in through setList and the room left through
 * setPhotoNum.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvenix.servicepersonnel.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of locally picked images waiting for upload. While fewer than selectMax are picked, a last
 * "add" cell asks the screen to open the picker. Each picked cell has a delete button; a tap on
 * the image is passed to the item click listener (preview).
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add cell; TYPE_PICTURE marks a picked image.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Starts empty, so before setList the grid is just the add cell (with the default max).
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Does not notify, so call it before the first layout or notify afterwards.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /** How many more photos may be added (the screen passes its limit minus the uploaded ones). */
    public void setPhotoNum(int photoNum) {
        this.selectMax = photoNum;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object, so deletions made here also change the screen's list;
     * nothing is redrawn until someone notifies.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9 and 3 picked, there are 4 cells and position 3 is the add
        // cell. With 9 picked there are 9 cells and no add cell. With selectMax 0 and nothing
        // picked there are 0 cells.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /**
     * When the list is full, positions only reach size - 1, so this is never true and no add cell
     * appears.
     */
    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types use the same layout; binding decides which parts are visible.
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.iv_audit.setVisibility(View.GONE);
        viewHolder.tv_add_pic.setVisibility(getItemViewType(position) == TYPE_CAMERA ? View.VISIBLE : View.GONE);
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.add_picture);
            // INVISIBLE rather than GONE keeps the add cell the same size as an image cell.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            // Returns early because the add cell has no list entry, and list.get(list.size())
            // would throw.
            return;
        }
        viewHolder.ll_del.setVisibility(View.VISIBLE);
        viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not bind time, because earlier deletions may
                // have shifted this cell.
                int index = viewHolder.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Marks every cell from the removed index to the end as changed so the shifted
                    // cells are rebound.
                    notifyItemRangeChanged(index, list.size());
                }
            }
        });
        LocalMedia media = list.get(position);
        String path;
        // A cut image is used only when it was not compressed afterwards; a compressed file wins
        // over the cut, and the original path is the fallback.
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }
        Glide.with(viewHolder.itemView.getContext())
                .load(path)
                .centerCrop()
                .placeholder(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(viewHolder.mImg);
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current adapter position, which indexes the list because picked
                // images come before the add cell.
                int index = viewHolder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && mItemClickListener != null) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView iv_audit;
        LinearLayout ll_del;
        TextView tv_add_pic;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            iv_audit = (ImageView) view.findViewById(R.id.iv_audit);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            tv_add_pic = (TextView) view.findViewById(R.id.tv_add_pic);
        }
    }
}
