/*
 * A focusable popup, sized by the caller, that shows the long-press image menu layout; callers
 * fetch its child views through getView to attach actions.
 */
package com.galvenix.servicepersonnel.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.galvenix.servicepersonnel.R;

/**
 * 网页长按弹窗：查看大图、保存图片。type 5 为图片条目。
 */
public class ItemLongClickedPopWindow extends PopupWindow {

    private final View itemView;

    public ItemLongClickedPopWindow(Context context, int type, int width, int height) {
        super(context);
        itemView = LayoutInflater.from(context).inflate(R.layout.list_item_longclicked_img, null);
        setContentView(itemView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is set, here fully transparent, so that with outside touch enabled a tap
        // outside the popup closes it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The lookup runs only inside the inflated layout, so ids must belong to
     * list_item_longclicked_img.
     */
    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
