/*
 * Backs a RecyclerView of locally picked images that ends with an add tile while fewer than
 * selectMax images are held. getItemCount and isShowAddItem decide the layout together: the slot
 * just past the last image is the add tile, typed TYPE_CAMERA, and every other slot is a
 * TYPE_PICTURE image. Image tiles show the cropped, compressed or original file and report delete
 * and item taps by current adapter position to the listeners set through setDeleteListener and
 * setOnItemClickListener. The add tile forwards taps to the listener passed to the constructor.
 * The adapter changes neither its list nor its display on any tap, and setList notifies nothing.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvenix.servicepersonnel.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InsureImageAdapter extends RecyclerView.Adapter<InsureImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Starts empty, so the grid shows only the add tile until setList is called. setList and
     * getList share the caller's list reference.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default cap of 9 images. setSelectMax does not refresh, so the add tile appears or
     * disappears only on the next rebind.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public InsureImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With the default cap, 3 images give 4 rows (3 pictures plus the add tile), while 9 or
        // more give exactly the image count and no add tile.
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


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.insure_add_image,
                viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 是否添加了图标
     */
    private boolean isShowAddItem(int position) {
        // The ternary yields list.size() either way, so the add tile is the position equal to the
        // image count. When the list is full, getItemCount never reaches that position.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        if (getItemViewType(i) == TYPE_CAMERA) {
            // This slot has no LocalMedia behind it, so it shows only the add icon and hides the
            // image and the delete control.
            viewHolder.mImg_add.setImageResource(R.mipmap.zj);
            viewHolder.ll_add.setVisibility(View.VISIBLE);
            viewHolder.mImg.setVisibility(View.GONE);
            viewHolder.ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only forwards the tap; picking and adding images is left to the listener.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ll_add.setVisibility(View.GONE);
            viewHolder.mImg.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at tap time so it stays right after earlier rows are
                    // removed. NO_POSITION during a pending layout change is ignored.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        if (deleteListener != null)
                            deleteListener.deleteItem(position);
                        // Logs the list size after the listener returns, so it reflects a removal
                        // only if the listener made one.
                        DebugUtil.i("delete position:", position + "--->remove after:" + list.size());
                    }
                }
            });
            LocalMedia media = list.get(i);
            String pathMedia;
            // Cut but not compressed loads the crop path; any compressed media, cropped or not,
            // loads the compress path; otherwise the original path. E.g. cut=true with
            // compressed=true fails the first test and loads the compress path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                pathMedia = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                pathMedia = media.getCompressPath();
            } else {
                // 原图
                pathMedia = media.getPath();
            }

            if (media.isCompressed()) {
                // Integer kilobytes from the file length divided by 1024, e.g. 2,560,000 bytes
                // logs "2500k".
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }

            // Loads the path chosen above with a white placeholder, center-cropped to the tile.
            Glide.with(viewHolder.itemView.getContext())
                    .load(pathMedia)
                    .centerCrop()
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.mImg);

            // Attached only if a listener is set when the row binds, so a listener set later takes
            // effect as rows rebind. The position is read at tap time.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }

        }


    }

    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mItemClickListener = mListener;
    }

    private OnItemDeleteListener deleteListener;

    public interface OnItemDeleteListener {
        void deleteItem(int position);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }


    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg, mImg_add;
        LinearLayout ll_del, ll_add;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            mImg_add = (ImageView) view.findViewById(R.id.fiv_add);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
        }
    }
}
