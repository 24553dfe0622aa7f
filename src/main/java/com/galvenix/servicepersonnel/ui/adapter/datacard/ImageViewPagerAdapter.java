/*
 * Builds one page per URL in the list. instantiateItem inflates a page, starts an asynchronous
 * Glide load into its image and adds the page to the pager; destroyItem removes it again. The page
 * view itself is the key object handed to the pager, which is why isViewFromObject compares by
 * identity.
 */
package com.galvenix.servicepersonnel.ui.adapter.datacard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvenix.servicepersonnel.R;

import java.util.ArrayList;

/**
 * One page per image URL for the photo pagers of the business card (ID card, health card,
 * certificates, life photos).
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> imageList;

    public ImageViewPagerAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_viewpager, container, false);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        // Glide shows banner_default while the image loads and if the load fails. RESULT caches
        // the decoded, transformed image on disk rather than the source data.
        Glide.with(context)
                .load(imageList.get(position))
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(ivImage);
        // The page must be added to the container here, because the pager does not add it itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the pager drop pages far from the current one.
        container.removeView((View) object);
    }
}
