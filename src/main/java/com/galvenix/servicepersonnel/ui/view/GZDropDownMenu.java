/*
 * Builds a vertical layout with a tab row, a 1px divider and a container that takes the remaining
 * height. setDropDownMenu fills the container with the caller's content view, then a translucent
 * mask, then a white frame holding one popup per tab, so later children stack above earlier ones.
 * currentTabPosition tracks the open tab, with -1 for none. switchMenu, closeMenu and setTabText
 * all use it to index both the tab row and the popup frame, which relies on the two holding
 * matching children in the same order.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A filter bar over a content view. Each tab opens its own drop-down view over the content (with
 * a dimmed mask below it); a second tap on the open tab, a tap on the mask or closeMenu closes it.
 * setTabText renames the tab whose menu is open.
 */
public class GZDropDownMenu extends LinearLayout {

    private static final int TEXT_NORMAL = Color.rgb(0x33, 0x33, 0x33);
    private static final int TEXT_SELECTED = Color.rgb(0xFC, 0x49, 0x49);

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private View maskView;
    private FrameLayout popupMenuViews;
    /**
     * -1 while no menu is open. setDropDownMenu resets it because it rebuilds every tab.
     */
    private int currentTabPosition = -1;

    public GZDropDownMenu(Context context) {
        this(context, null);
    }

    public GZDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GZDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        // Height 0 with weight 1 makes the container take all the height left under the tab row
        // and divider.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Builds the bar: one tab per text, popupViews[i] opens under tab i, and contentView fills the
     * space below the bar.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // The check runs before anything is torn down, so a mismatched call throws and leaves the
        // current bar untouched.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        // Clearing both parents, including the old mask and popup frame, lets setDropDownMenu be
        // called again to rebuild the whole bar.
        containerView.removeAllViews();
        currentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        // ARGB colour: a grey with alpha 0x88, so the content shows through dimmed.
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The mask is added after the content and before the popup frame, so it covers the content
        // but lies under the popup at the top of the container.
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setBackgroundColor(Color.WHITE);
        popupMenuViews.setVisibility(GONE);
        for (View popup : popupViews) {
            // Each popup starts hidden, and switchMenu later shows only the one at the tapped
            // index.
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_NORMAL);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the row.
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void switchMenu(int position) {
        // Tapping the tab that is already open closes its menu.
        if (currentTabPosition == position) {
            closeMenu();
            return;
        }
        // One pass recolours every tab and shows only the popup at position. Tapping another tab
        // therefore swaps popups directly, and the mask stays up.
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            boolean open = i == position;
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(open ? TEXT_SELECTED : TEXT_NORMAL);
            popupMenuViews.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
        currentTabPosition = position;
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /** Renames the tab whose menu is open; does nothing when no menu is open. */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TEXT_NORMAL);
            // The open tab's recolouring and hiding use currentTabPosition, so its reset to -1
            // must come last.
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
