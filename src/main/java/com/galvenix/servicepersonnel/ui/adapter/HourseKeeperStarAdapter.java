/*
 * Fills a RecyclerView of keep_star_grid_item cards from a list of ExcellentPerson records, one
 * card per record. setData only stores the list, so the caller must notify the adapter itself, and
 * a null or empty list yields no rows. Each bind writes the name, work type level, specialty and a
 * "第N期" period label, and loads the proof image as a bitmap that is redrawn with rounded corners
 * into the avatar. A tap on a card sends the bound record to the OnItemClick set through
 * setItemClick.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.ExcellentPerson;

import java.util.List;

public class HourseKeeperStarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int NORMAL_DATA = 0;
    private static final int EMPTY_DATA = 1;
    private List<ExcellentPerson> excellentPersonList;
    private Context context;

    public HourseKeeperStarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and calls no notify method, so the shown rows change only
     * when the caller refreshes the adapter.
     */
    public void setData(List<ExcellentPerson> excellentPersons) {
        this.excellentPersonList = excellentPersons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType is not overridden, so every row gets this same card holder whatever
        // viewType is passed.
        holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.keep_star_grid_item, parent, false));
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns ViewHolder, so this cast check always passes for
        // rows created here.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // getItemCount already reports 0 for a null or empty list, so binding is only reached
            // with data and this guard just protects the get.
            if (excellentPersonList != null && excellentPersonList.size() > 0) {
                final ExcellentPerson excellentPerson = excellentPersonList.get(position);
                viewHolder.star_name.setText(excellentPerson.getName());
                viewHolder.star_info.setText(excellentPerson.getWorkTypeLevelName());
                viewHolder.star_des.setText(excellentPerson.getSpecialty());
                // Builds the period label from the number, e.g. a period number of 5 becomes
                // "第5期".
                viewHolder.terms.setText("第" + excellentPerson.getNumberOfPeriods() + "期");
                // Loads as a Bitmap so setResource below receives the raw image to wrap. The
                // memory cache stays on, the disk cache is off, and the default head portrait
                // shows while loading and on error.
                Glide.with(context).load(excellentPerson.getProveImg())
                        .asBitmap()
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.my_head_portrait)
                        .placeholder(R.mipmap.my_head_portrait)
                        .into(new BitmapImageViewTarget(viewHolder.star_avatar) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The super call first sets the plain bitmap, then the rounded
                                // drawable replaces it. Its corner radius is dimen dp_40, resolved
                                // to pixels for the device.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(context.getResources().getDimension(R.dimen.dp_40));
                                viewHolder.star_avatar.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                // The listener captures the record bound here, so a tap reports that object rather
                // than a position. A null itemClick makes taps do nothing.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClick != null){
                            itemClick.itemClick(excellentPerson);
                        }
                    }
                });
            }
        }

    }


    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows; otherwise the row count is the list size.
        return excellentPersonList != null && excellentPersonList.size() > 0 ? excellentPersonList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView star_avatar;
        TextView star_name;
        TextView star_info;
        TextView star_des;
        TextView terms;

        public ViewHolder(View itemView) {
            super(itemView);
            star_avatar = (ImageView) itemView.findViewById(R.id.star_avatar);
            star_name = (TextView) itemView.findViewById(R.id.star_name);
            star_info = (TextView) itemView.findViewById(R.id.star_info);
            star_des = (TextView) itemView.findViewById(R.id.star_des);
            terms = (TextView) itemView.findViewById(R.id.terms);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    private OnItemClick itemClick;

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnItemClick{
        void itemClick(ExcellentPerson person);
    }

}
