/*
 * Builds a bar of up to five radio tabs inside this LinearLayout, with a sliding indicator image
 * under them, and reports selection through OnButtonActed. Callers inflate the bar with
 * setBtnFiveViewType, may style it with setBtnStyle, then give titles with setBtnString, which
 * counts the non-empty ones into pageCount and sizes the indicator to screen width / pageCount;
 * flagStatus picks which visuals react. Every change of the checked tab, from a tap, pageSelect or
 * setPosition, reaches onCheckedChanged, which slides the indicator from mCurrentCheckedRadioLeft
 * to the new slot's offset, recolors the tabs and calls the matching callback. The mid-right
 * callback can refuse its own visual change by returning false.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.util.DensityUtil;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class BtnFiveView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
	RadioButton btn_left;
	RadioButton btn_midRight;
	RadioButton btn_midLeft;
	RadioButton btn_right;
	RadioButton btn_five;
	String left;
	String midleft;
	String midright;
	String right;
	String five;
	String TAG = "BtnFourView";
	int ImageHigh = 0;
	RadioGroup rg_Layout;
	// Count of tabs with a non-empty title, set by setBtnString; every slot offset and the
	// indicator width divide by it, so setBtnString must give at least one title before any
	// selection, or the integer division throws.
	private int pageCount = 0;
	// Width of the default display in pixels, captured by setBtnString; offsets are based on the
	// whole screen width, not this view's measured width.
	private int width;
	// Offset the indicator currently rests at, relative to its laid-out position under the first
	// slot; each TranslateAnimation starts from this value.
	private float mCurrentCheckedRadioLeft;
	// All three flags start false, so until flagStatus enables them a selection only runs the
	// callbacks, with no slide or recoloring.
	private boolean showImage = false;
	private boolean changeTextView = false;
	private boolean changeBackGround = false;
	// 背景颜色值 未选中 选中
	int colval_unsel, colval_select;
	// 字体
	int textview_unsel, textview_select;
	ImageView mImageView;
	TextView tv_gray_line;
	TextView tv_line;
	OnButtonActed onbtnacted;

	// One callback per slot. onMidRightBtn returns a boolean that decides whether the mid-right
	// selection is also shown visually.
	public interface OnButtonActed {
		public void onLeftBtn();

		public void onMidLeftBtn();

		public boolean onMidRightBtn();
		
		public void onRightBtn();
		
		public void onFiveBtn();
	}

	Context mCtx;

	// Only caches the inflater and the selected and unselected colors; no child views exist until
	// setBtnFiveViewType runs, so every other public method depends on that call first.
	public BtnFiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		localLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCtx = context;
		colval_unsel = mCtx.getResources().getColor(R.color.gjb_text_gray);
		colval_select = mCtx.getResources().getColor(R.color.base_color);
		// 字体
		textview_unsel = mCtx.getResources().getColor(R.color.gjb_text_gray);
		textview_select = mCtx.getResources().getColor(R.color.base_color);
	}

	private final LayoutInflater localLayoutInflater;

	// Adds the inflated bar before InitView runs, because InitView finds the indicator and line
	// views through this view's own findViewById, which only reaches them once the bar is
	// attached.
	public void setBtnFiveViewType() {
		View title = this.localLayoutInflater.inflate(
				R.layout.view_five_btn, null);
		addView(title);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(params);
		InitView(title);
	}

	/**
	 * 动画图片高度,动画滑动条颜色,按钮底色
	 * 
	 * @param ImageHigh
	 * @param imageColor
	 * @param group_bg
	 */
	public void setBtnStyle(int ImageHigh, int imageColor, int group_bg) {
		// Clears changeBackGround, so a flagStatus call made earlier loses its background flag;
		// call flagStatus after this method. ImageHigh stored here only takes effect in
		// setBtnString, so this must also run before that.
		changeBackGround = false;
		btn_left.setBackgroundResource(R.drawable.tabsbar_background);
		btn_midRight.setBackgroundResource(R.drawable.tabsbar_background);
		btn_midLeft.setBackgroundResource(R.drawable.tabsbar_background);
		btn_right.setBackgroundResource(R.drawable.tabsbar_background);
		btn_five.setBackgroundResource(R.drawable.tabsbar_background);
		// A transparent button drawable hides the radio circle, leaving only the text over the tab
		// background.
		btn_left.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		btn_midRight.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		btn_midLeft.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		btn_right.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		btn_five.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		// 文字边离
		btn_left.setPadding(DensityUtil.dip2px(mCtx, 15), 0,
				DensityUtil.dip2px(mCtx, 15), 0);
		btn_midRight.setPadding(DensityUtil.dip2px(mCtx, 15), 0,
				DensityUtil.dip2px(mCtx, 15), 0);
		btn_midLeft.setPadding(DensityUtil.dip2px(mCtx, 15), 0,
				DensityUtil.dip2px(mCtx, 15), 0);
		btn_right.setPadding(DensityUtil.dip2px(mCtx, 15), 0,
				DensityUtil.dip2px(mCtx, 15), 0);
		btn_five.setPadding(DensityUtil.dip2px(mCtx, 15), 0,
				DensityUtil.dip2px(mCtx, 15), 0);

		this.ImageHigh = ImageHigh;
		rg_Layout.setBackgroundColor(group_bg);
		mImageView.setBackgroundColor(imageColor);

	}

	private void InitView(View view) {

		btn_left = (RadioButton) view.findViewById(R.id.btn_left);
		btn_midRight = (RadioButton) view.findViewById(R.id.btn_midright);
		btn_midLeft = (RadioButton) view.findViewById(R.id.btn_midleft);
		btn_right = (RadioButton) view.findViewById(R.id.btn_right);
		btn_five = (RadioButton) view.findViewById(R.id.btn_five);
		btn_left.setTextColor(textview_unsel);
		btn_midLeft.setTextColor(textview_unsel);
		btn_midRight.setTextColor(textview_unsel);
		btn_right.setTextColor(textview_unsel);
		btn_five.setTextColor(textview_unsel);

		mImageView = (ImageView) findViewById(R.id.img1);
		rg_Layout = (RadioGroup) view.findViewById(R.id.btn_rg);
		tv_gray_line = (TextView) findViewById(R.id.tv_gray_line);
		tv_line = (TextView) findViewById(R.id.tv_line);
		mImageView.setVisibility(View.VISIBLE);
		tv_gray_line.setVisibility(View.GONE);
		rg_Layout.setPadding(0, 20, 0, 20);
		// From here on every change of the checked tab, including changes made in code, is
		// delivered to onCheckedChanged.
		rg_Layout.setOnCheckedChangeListener(this);
	}

	/***
	 * 设置按钮的标题
	 * 
	 * @param left
	 * @param midleft
	 * @param midright
	 * @param right
	 * @param five
	 */
	public void setBtnString(String left, String midleft, String midright,
			String right,String five) {
		this.left = left;
		this.midleft = midleft;
		this.midright = midright;
		this.right = right;
		this.five = five;
		// Reset so a repeated call counts only the titles it gives; for example three non-empty
		// titles out of five make pageCount 3.
		pageCount = 0;
		// A button hidden here is shown again by a later call that gives it a title.
		if (left != null && !left.equals("")) {
			pageCount++;
			this.btn_left.setText(left);
			btn_left.setVisibility(View.VISIBLE);
		} else
			btn_left.setVisibility(View.GONE);
		if (midleft != null && !midleft.equals("")) {
			pageCount++;
			this.btn_midLeft.setText(midleft);
			btn_midLeft.setVisibility(View.VISIBLE);
		} else
			btn_midLeft.setVisibility(View.GONE);
		if (midright != null && !midright.equals("")) {
			pageCount++;
			this.btn_midRight.setText(midright);
			btn_midRight.setVisibility(View.VISIBLE);
		} else
			btn_midRight.setVisibility(View.GONE);
		if (right != null && !right.equals("")) {
			pageCount++;
			this.btn_right.setText(right);
			btn_right.setVisibility(View.VISIBLE);
		} else
			btn_right.setVisibility(View.GONE);
		if (five != null && !five.equals("")) {
			pageCount++;
			this.btn_five.setText(five);
			btn_five.setVisibility(View.VISIBLE);
		} else
			btn_five.setVisibility(View.GONE);
		// 获取屏幕分辨率
		WindowManager wm = (WindowManager) mCtx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Example: on a 1080-pixel-wide display with three titles the indicator becomes 1080 / 3 =
		// 360 px wide, and with four titles 270 px.
		width = display.getWidth();
		// 用于设置imageview的宽度
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView
				.getLayoutParams();
		// 设置图片滑动条的宽度
		layoutParams.width = width / pageCount;
		// 设置图片滑动条的高度
		if (ImageHigh != 0)
			layoutParams.height = ImageHigh;
		// An ImageHigh of 0 keeps the height from the layout file.
		mImageView.setLayoutParams(layoutParams);

	}

	/***
	 * 设置按钮状态切换
	 * 
	 * @param showImage
	 *            是否显示动画
	 * @param changeTextView
	 *            是否改变字体颜色
	 * @param changeBackGround
	 *            是否是背景颜色来标识区分
	 */
	public void flagStatus(boolean showImage, boolean changeTextView,
			boolean changeBackGround) {
		this.showImage = showImage;
		this.changeTextView = changeTextView;
		this.changeBackGround = changeBackGround;
	}

	/**
	 * 设置当前按钮位置
	 * 
	 * @param position
	 *            当前所选按钮位置 0 1 2 3 4 从左到右
	 */
	public void setPosition(int position) {
		// The id is read before setChecked so that asking for the tab that is already checked,
		// which fires no change event, can be detected and replayed by the rest of this method.
		int previousCheckedId = rg_Layout.getCheckedRadioButtonId();
		switch (position) {
		case 0:
			btn_left.setChecked(true);
			break;
		case 1:
			btn_midLeft.setChecked(true);
			break;
		case 2:
			btn_midRight.setChecked(true);
			break;
		case 3:
			btn_right.setChecked(true);
			break;
		case 4:
			btn_five.setChecked(true);
			break;
		}
		// When the checked state changed, onCheckedChanged has already applied slide, colors and callback.
		if (rg_Layout.getCheckedRadioButtonId() != previousCheckedId)
			return;
		// The mid-right callback is asked once here; for every other position accepted is true.
		// Example: position 2 with onMidRightBtn returning false starts no slide, changes no
		// colors and keeps the old mCurrentCheckedRadioLeft.
		boolean accepted = position != 2 || onbtnacted.onMidRightBtn();
		if (showImage && accepted) {
			AnimationSet animationSet = new AnimationSet(true);
			TranslateAnimation translateAnimation;
			// Target is the slot index times the slot width, multiplied before dividing: width
			// 1080, pageCount 4, position 3 gives 1080 * 3 / 4 = 810; width 1000, pageCount 3,
			// position 2 gives 2000 / 3 = 666.
			translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft
					, width * position / pageCount, 0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(true);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			
		}
		// Colors and the callback are applied here only when the listener did not run.
		switch (position) {
		case 0:
			if (changeTextView) {
				btn_left.setTextColor(textview_select);
				btn_midLeft.setTextColor(textview_unsel);
				btn_midRight.setTextColor(textview_unsel);
				btn_right.setTextColor(textview_unsel);
				btn_five.setTextColor(textview_unsel);
				
			}
			if (changeBackGround) {
				btn_left.setBackgroundColor(colval_select);
				btn_midLeft.setBackgroundColor(colval_unsel);
				btn_midRight.setBackgroundColor(colval_unsel);
				btn_right.setBackgroundColor(colval_unsel);
				btn_five.setBackgroundColor(colval_unsel);
			}
			onbtnacted.onLeftBtn();
			break;
		case 1:
			if (changeTextView) {
				btn_left.setTextColor(textview_unsel);
				btn_midLeft.setTextColor(textview_select);
				btn_midRight.setTextColor(textview_unsel);
				btn_right.setTextColor(textview_unsel);
				btn_five.setTextColor(textview_unsel);
			}
			if (changeBackGround) {
				btn_left.setBackgroundColor(colval_unsel);
				btn_midLeft.setBackgroundColor(colval_select);
				btn_midRight.setBackgroundColor(colval_unsel);
				btn_right.setBackgroundColor(colval_unsel);
				btn_five.setBackgroundColor(colval_unsel);
			}
			onbtnacted.onMidLeftBtn();
			break;
		// No callback here, because onMidRightBtn already ran while computing accepted.
		case 2:
			if (accepted && changeTextView) {
				btn_left.setTextColor(textview_unsel);
				btn_midLeft.setTextColor(textview_unsel);
				btn_midRight.setTextColor(textview_select);
				btn_right.setTextColor(textview_unsel);
				btn_five.setTextColor(textview_unsel);
			}
			if (accepted && changeBackGround) {
				btn_left.setBackgroundColor(colval_unsel);
				btn_midLeft.setBackgroundColor(colval_unsel);
				btn_midRight.setBackgroundColor(colval_select);
				btn_right.setBackgroundColor(colval_unsel);
				btn_five.setBackgroundColor(colval_unsel);
			}
			break;
		case 3:
			if (changeTextView) {
				btn_left.setTextColor(textview_unsel);
				btn_midLeft.setTextColor(textview_unsel);
				btn_midRight.setTextColor(textview_unsel);
				btn_right.setTextColor(textview_select);
				btn_five.setTextColor(textview_unsel);
			}
			if (changeBackGround) {
				btn_left.setBackgroundColor(colval_unsel);
				btn_midLeft.setBackgroundColor(colval_unsel);
				btn_midRight.setBackgroundColor(colval_unsel);
				btn_right.setBackgroundColor(colval_select);
				btn_five.setBackgroundColor(colval_unsel);
			}
			onbtnacted.onRightBtn();
			break;
		case 4:
			if (changeTextView) {
				btn_left.setTextColor(textview_unsel);
				btn_midLeft.setTextColor(textview_unsel);
				btn_midRight.setTextColor(textview_unsel);
				btn_right.setTextColor(textview_unsel);
				btn_five.setTextColor(textview_select);
			}
			if (changeBackGround) {
				btn_left.setBackgroundColor(colval_unsel);
				btn_midLeft.setBackgroundColor(colval_unsel);
				btn_midRight.setBackgroundColor(colval_unsel);
				btn_right.setBackgroundColor(colval_unsel);
				btn_five.setBackgroundColor(colval_select);
			}
			onbtnacted.onFiveBtn();
			break;
		}
		// Updated only when accepted, so after a refused mid-right replay the next slide still
		// starts from the previously marked tab.
		if (accepted)
			mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();

	}

	// Must be set before any selection happens, because every selection path, in onCheckedChanged
	// and in setPosition, calls this listener directly.
	public void setOnBtnActed(OnButtonActed onbtnActed) {
		this.onbtnacted = onbtnActed;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One AnimationSet is built per event. Each branch slides the indicator from
		// mCurrentCheckedRadioLeft to its slot offset over 100 ms, and fill-after keeps it drawn
		// there, because the view's laid-out position itself never moves.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation;
		if (checkedId == R.id.btn_left) {
			if (showImage) {
				// 初始位置，其它位置
				translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
						0, 0, 0);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(100);
				mImageView.startAnimation(animationSet);
			}
			if (changeTextView) {
				btn_left.setTextColor(textview_select);
				btn_midLeft.setTextColor(textview_unsel);
				btn_midRight.setTextColor(textview_unsel);
				btn_right.setTextColor(textview_unsel);
				btn_five.setTextColor(textview_unsel);
			}
			if (changeBackGround) {
				btn_left.setBackgroundColor(colval_select);
				btn_midLeft.setBackgroundColor(colval_unsel);
				btn_midRight.setBackgroundColor(colval_unsel);
				btn_right.setBackgroundColor(colval_unsel);
				btn_five.setBackgroundColor(colval_unsel);
			}
			onbtnacted.onLeftBtn();
		} else if (checkedId == R.id.btn_midleft) {
			if (showImage) {
				// Slot 1 sits one slot width from the start, for example 1080 / 4 = 270 px.
				translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
						width / pageCount, 0, 0);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(100);
				mImageView.startAnimation(animationSet);
			}
			if (changeTextView) {
				btn_left.setTextColor(textview_unsel);
				btn_midLeft.setTextColor(textview_select);
				btn_midRight.setTextColor(textview_unsel);
				btn_right.setTextColor(textview_unsel);
				btn_five.setTextColor(textview_unsel);
			}
			if (changeBackGround) {
				btn_left.setBackgroundColor(colval_unsel);
				btn_midLeft.setBackgroundColor(colval_select);
				btn_midRight.setBackgroundColor(colval_unsel);
				btn_right.setBackgroundColor(colval_unsel);
				btn_five.setBackgroundColor(colval_unsel);
			}
			onbtnacted.onMidLeftBtn();

		} else if (checkedId == R.id.btn_midright) {
				// The mid-right callback runs before anything changes, and its result decides the
				// visuals. On false the radio stays checked, but the indicator, text and
				// background keep marking the previous tab, and mCurrentCheckedRadioLeft keeps
				// the previous slot.
				if (onbtnacted.onMidRightBtn()) {
					if (showImage) {
						translateAnimation = new TranslateAnimation(
								mCurrentCheckedRadioLeft, width * 2 / pageCount, 0, 0);
						animationSet.addAnimation(translateAnimation);
						animationSet.setFillBefore(true);
						animationSet.setFillAfter(true);
						animationSet.setDuration(100);
						mImageView.startAnimation(animationSet);
					}
					if (changeTextView) {
						btn_left.setTextColor(textview_unsel);
						btn_midLeft.setTextColor(textview_unsel);
						btn_midRight.setTextColor(textview_select);
						btn_right.setTextColor(textview_unsel);
						btn_five.setTextColor(textview_unsel);
					}
					if (changeBackGround) {
						btn_left.setBackgroundColor(colval_unsel);
						btn_midLeft.setBackgroundColor(colval_unsel);
						btn_midRight.setBackgroundColor(colval_select);
						btn_right.setBackgroundColor(colval_unsel);
						btn_five.setBackgroundColor(colval_unsel);
					}
				} else {
					return;
				}
		} else if (checkedId == R.id.btn_right) {
			if (showImage) {
				translateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft, width *3/ pageCount, 0, 0);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(100);
				mImageView.startAnimation(animationSet);
			}
			if (changeTextView) {
				btn_left.setTextColor(textview_unsel);
				btn_midLeft.setTextColor(textview_unsel);
				btn_midRight.setTextColor(textview_unsel);
				btn_right.setTextColor(textview_select);
				btn_five.setTextColor(textview_unsel);
			}
			if (changeBackGround) {
				btn_left.setBackgroundColor(colval_unsel);
				btn_midLeft.setBackgroundColor(colval_unsel);
				btn_midRight.setBackgroundColor(colval_unsel);
				btn_right.setBackgroundColor(colval_select);
				btn_five.setBackgroundColor(colval_unsel);
			}
			onbtnacted.onRightBtn();
		}else if (checkedId == R.id.btn_five) {
			if (showImage) {
				translateAnimation = new TranslateAnimation(
						mCurrentCheckedRadioLeft, width *4/ pageCount, 0, 0);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(100);
				mImageView.startAnimation(animationSet);
			}
			if (changeTextView) {
				btn_left.setTextColor(textview_unsel);
				btn_midLeft.setTextColor(textview_unsel);
				btn_midRight.setTextColor(textview_unsel);
				btn_right.setTextColor(textview_unsel);
				btn_five.setTextColor(textview_select);
			}
			if (changeBackGround) {
				btn_left.setBackgroundColor(colval_unsel);
				btn_midLeft.setBackgroundColor(colval_unsel);
				btn_midRight.setBackgroundColor(colval_unsel);
				btn_right.setBackgroundColor(colval_unsel);
				btn_five.setBackgroundColor(colval_select);
			}
			onbtnacted.onFiveBtn();
		}
		
		// This is refreshed after every accepted change so the next animation starts from the indicator's slot.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();

	}

	// Maps the checked button to its slot offset by fixed index 0 to 4, using the same formulas as
	// the animation targets; it returns 0 when no button is checked.
	private float getCurrentCheckedRadioLeft() {
		float curCheckedRadioLeft = 0;
		if (btn_left.isChecked()) {
			curCheckedRadioLeft = 0;
		} else if (btn_midLeft.isChecked()) {
			curCheckedRadioLeft = width / pageCount;
		} else if (btn_midRight.isChecked()) {
			curCheckedRadioLeft = width * 2 / pageCount;
		} else if (btn_right.isChecked()) {
			curCheckedRadioLeft = width * 3 / pageCount;
		}else if (btn_five.isChecked()) {
			curCheckedRadioLeft = width * 4 / pageCount;
		}
		return curCheckedRadioLeft;
	}

	// Checks a tab as if it were tapped, so the work happens in onCheckedChanged. Clicking a radio
	// button that is already checked leaves it checked and fires no change, so no callback runs
	// then; setPosition replays that case. Values outside 0 to 4 do nothing.
	public void pageSelect(int val) {
		switch (val) {
		case 0:
			btn_left.performClick();
			break;
		case 1:
			btn_midLeft.performClick();
			break;
		case 2:
			btn_midRight.performClick();
			break;
		case 3:
			btn_right.performClick();
			break;
		case 4:
			btn_five.performClick();
			break;

		}
	}

	/**
	 * 设置指定位置btn文字左侧的图片
	 * 
	 * @param Poistion
	 * @param resoueceid
	 */
	public void setBtnLeftDraw(int Poistion, int resoueceid) {
		// With a resource id of 0, ss stays null and the tab falls back to its plain stored title,
		// which also removes an icon set by an earlier call.
		SpannableString ss = null;
		Drawable draw = null;
		if (resoueceid != 0) {
			draw = mCtx.getResources().getDrawable(resoueceid);
			if (draw != null) {
				// The ImageSpan takes its size from these bounds, here the drawable's minimum
				// width and height.
				draw.setBounds(0, 0, draw.getMinimumWidth(),
						draw.getMinimumHeight());
				ImageSpan imageSpan = new ImageSpan(draw, ImageSpan.ALIGN_BASELINE);
				ss = new SpannableString("icon");
				// The span covers all four placeholder characters, so the word is drawn as the
				// picture, and the title stored by setBtnString is then appended after it.
				ss.setSpan(imageSpan, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			}
		}
		// Positions outside 0 to 4 change no tab.
		switch (Poistion) {
		case 0:
			if (ss == null)
				btn_left.setText(left);
			else {
				btn_left.setText(ss);
				btn_left.append(left);
			}

			break;
		case 1:
			if (ss == null)
				btn_midLeft.setText(midleft);
			else {
				btn_midLeft.setText(ss);
				btn_midLeft.append(midleft);
			}
			break;
		case 2:
			if (ss == null)
				btn_midRight.setText(midright);
			else {
				btn_midRight.setText(ss);
				btn_midRight.append(midright);
			}
			break;
		case 3:
			if (ss == null)
				btn_right.setText(right);
			else {
				btn_right.setText(ss);
				btn_right.append(right);
			}
			break;
		case 4:
			if (ss == null)
				btn_five.setText(five);
			else {
				btn_five.setText(ss);
				btn_five.append(five);
			}
			break;
		}
	}
}
