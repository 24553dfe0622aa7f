/*
 * Shows a small popup holding an inflated layout whose text view is public, so callers can set the
 * message before showing it. showPopupWindow toggles the popup below an anchor view: one call
 * shows it, the next call dismisses it.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.util.DensityUtil;

public class AddPopWindow extends PopupWindow{
		private View conentView;
		public TextView tv_content;

		public AddPopWindow(final Activity context) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			conentView = inflater.inflate(R.layout.add_popup_dialog, null);
			tv_content=(TextView) conentView.findViewById(R.id.tv_content);
			int h = context.getWindowManager().getDefaultDisplay().getHeight();
			int w = context.getWindowManager().getDefaultDisplay().getWidth();
			// 设置弹出窗体的View
			this.setContentView(conentView);
			// 设置弹出窗体的宽
			this.setWidth(LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体的高
			this.setHeight(DensityUtil.dip2px(context, 75));
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// Focusable plus outside-touchable lets a tap outside the popup or the back key close
			// it.
			this.setOutsideTouchable(true);
			this.update();
			// A fully transparent background is still set, because PopupWindow relies on a
			// background for outside-touch dismissal on older platforms.
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// 设置弹出窗体的背景
			this.setBackgroundDrawable(dw);
		}
		/**
		 * A second call while the popup is visible hides it instead of showing it again.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				// 以下拉方式显示popupwindow
				this.showAsDropDown(parent);
			} else {
				this.dismiss();
			}
		}

	}
