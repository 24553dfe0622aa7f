/*
 * Configurable toolbar whose child views are found by id inside this RelativeLayout. Every
 * setTitleInfo overload, setRightString and setTitle first run InitView, which looks up the
 * children, registers this view as their click listener and applies the visibility preset chosen
 * by type; the setter then fills in text, colours and backgrounds. So setType has to come before a
 * setter for its preset to take effect. setTitleCity and setRightEnable skip InitView and need an
 * earlier setter call, because until then the child fields are null. Clicks reach the registered
 * callbacks through onClick.
 */
package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;

public class TitleViewSimple extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rl_toolbar_string;
    private RelativeLayout rl_toolbar_city;
    private TextView tv_toolbar_city;
    private RelativeLayout rl_toolbar_left;
    private RelativeLayout rl_toolbar_right_setting;
    private RelativeLayout rl_toolbar_right;
    private Button btn_toolbar_title;
    private ImageView iv_toolbar_title;
    private Button btn_toolbar_right_setting;
    private Button btn_toolbar_right;
    private Button btn_toolbar_left;
    private TextView tv_toolbar_string;
    /**
     * Callback fields stay null until their setters run; onClick does nothing for any child unless
     * ontitleacted is set.
     */
    OnSimpleTitleActed ontitleacted;
    OnTitleScreeClick onTitleScreeClick;
    OnSimpleTWOTitleActed ontitletwoacted;
    OnStringClickListener onStringClickListener;//右上方文字按钮
    /**
     * Preset index read by InitView and by the four-argument setTitleInfo; the default 1 hides
     * every preset-controlled child.
     */
    private int type=1;
    private ImageView iv_toolbar_title_arrows;

    public TitleViewSimple(Context context) {
        super(context);
    }

    public TitleViewSimple(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TitleViewSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    /**
     * showRight true shows the right button and false hides it. An empty title keeps the current text.
     */
    public void setTitleInfo(String title,boolean showRight) {
        InitView();
        if (!TextUtils.isEmpty(title)) {
            btn_toolbar_title.setText(title);
        }
        // This runs after InitView, so it overrides the right button's visibility from the preset.
        if (showRight){
            btn_toolbar_right.setVisibility(VISIBLE);
        }else {
            btn_toolbar_right.setVisibility(GONE);
        }
    }

    /**
     * color is a colour resource id passed to getResources().getColor, not an ARGB value; 0 or a
     * negative value keeps the current colour.
     */
    public void setTitleInfo(String title,int color) {
        InitView();
        if (!TextUtils.isEmpty(title)) {
            btn_toolbar_title.setText(title);
        }
        if (color >0){
            btn_toolbar_title.setTextColor(getResources().getColor(color));
        }


    }

    /**
     * InitView never changes rl_toolbar_string, so this call is the only place here that makes it
     * visible, whatever the type.
     */
    public void setRightString(String msg ,int color) {
        InitView();
        this.rl_toolbar_string.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            this.tv_toolbar_string.setText(msg);
        }
        if (color >0){
            this.tv_toolbar_string.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * A non-empty title hides the title image, but a positive titlepic then shows the image and
     * hides the title button, so the picture wins. For example, ("Orders", icon, 0) ends with only
     * the image showing, while the right background stays unchanged.
     */
    public void setTitleInfo(String title  , int titlepic,int rightpic) {
        InitView();
        if (!TextUtils.isEmpty(title)) {
            btn_toolbar_title.setText(title);
            iv_toolbar_title.setVisibility(GONE);
        }

        if (titlepic > 0){
            iv_toolbar_title.setVisibility(VISIBLE);
            btn_toolbar_title.setVisibility(GONE);
            iv_toolbar_title.setBackgroundResource(titlepic);
        }
        if (rightpic > 0){
            btn_toolbar_right.setBackgroundResource(rightpic);
        }
    }
    /**
     * A null Drawable keeps the right button's current background.
     */
    public void setTitleInfo(String title ,Drawable rightpic) {
        InitView();
        if (!TextUtils.isEmpty(title)) {
            btn_toolbar_title.setText(title);
        }
        if (rightpic != null){
            btn_toolbar_right.setBackgroundDrawable(rightpic);
        }
    }
    /**
     * Needs a prior InitView call, because tv_toolbar_city is null until then; the city row is
     * only visible under preset 6.
     */
    public void setTitleCity(String city	) {
        if (!TextUtils.isEmpty(city)){
            tv_toolbar_city.setText(city);
        }

    }

    /**
     * An empty right text hides the right button. Both colours are resource ids and are applied
     * only when positive.
     */
    public void setTitleInfo(String title ,String right ,int rightcolor,int titlecolor) {
        InitView();
        if (!TextUtils.isEmpty(title)) {
            btn_toolbar_title.setText(title);
        }
        if (!TextUtils.isEmpty(right)) {
            btn_toolbar_right.setVisibility(VISIBLE);
            btn_toolbar_right.setText(right);

        }else {
            btn_toolbar_right.setVisibility(GONE);
        }
        if (rightcolor >0){
            btn_toolbar_right.setTextColor(getResources().getColor(rightcolor));
        }
        if (titlecolor>0){
            btn_toolbar_title.setTextColor(getResources().getColor(titlecolor));
        }
    }

    /**
     * The title image is hidden only when a title is given; an empty right text hides the right
     * button.
     */
    public void setTitleInfo(String title ,String right ) {
        InitView();
        if (!TextUtils.isEmpty(title)) {
            btn_toolbar_title.setText(title);
            iv_toolbar_title.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(right)) {
            btn_toolbar_right.setVisibility(VISIBLE);
            btn_toolbar_right.setText(right);

        }else {
            btn_toolbar_right.setVisibility(GONE);
        }


    }

    /**
     * pic sets the right button's background and pictwo sets the setting button's background, each
     * only when positive.
     */
    public void setTitleInfo(String title ,int color ,int pic,int pictwo) {
        InitView();
        // Under preset 0 the setting background is skipped by forcing pictwo to -1; that preset
        // hides the setting button anyway.
        if (type == 0){
            pictwo = -1;
        }
        if (!TextUtils.isEmpty(title)) {
            btn_toolbar_title.setText(title);
            iv_toolbar_title.setVisibility(GONE);
        }
        if (color >0){
            btn_toolbar_title.setTextColor(getResources().getColor(color));
        }
        if (pictwo > 0){
            btn_toolbar_right_setting.setBackgroundResource(pictwo);
        }
        if (pic > 0){
            btn_toolbar_right.setBackgroundResource(pic);
        }
    }

    /**
     * Only stores the value; the preset is applied on the next InitView, which runs inside a
     * setter call.
     */
    public void setType(int type) {
        this.type = type;
    }
    /**
     * Runs on every setter call: it looks the children up again, re-registers the listeners and
     * reapplies the preset, so visibility changed by an earlier setter is reset. A type outside 0
     * to 7 matches no case and leaves visibility as it is.
     */
    private void InitView() {
        rl_toolbar_city = (RelativeLayout) findViewById(R.id.rl_toolbar_city);
        tv_toolbar_city = (TextView) findViewById(R.id.tv_toolbar_city);
        rl_toolbar_left = (RelativeLayout) findViewById(R.id.rl_toolbar_left);
        rl_toolbar_right_setting = (RelativeLayout) findViewById(R.id.rl_toolbar_right_setting);
        rl_toolbar_right = (RelativeLayout) findViewById(R.id.rl_toolbar_right);//右上文字
        rl_toolbar_string = (RelativeLayout) findViewById(R.id.rl_toolbar_string);
        btn_toolbar_title = (Button) findViewById(R.id.btn_toolbar_title);
        iv_toolbar_title = (ImageView) findViewById(R.id.iv_toolbar_title);
        btn_toolbar_right_setting = (Button) findViewById(R.id.btn_toolbar_right_setting);
        btn_toolbar_right = (Button) findViewById(R.id.btn_toolbar_right);
        btn_toolbar_left = (Button) findViewById(R.id.btn_toolbar_left);
        tv_toolbar_string = (TextView) findViewById(R.id.tv_toolbar_string);
        iv_toolbar_title_arrows = (ImageView) findViewById(R.id.iv_toolbar_title_arrows);

        rl_toolbar_city.setOnClickListener(this);
        rl_toolbar_left.setOnClickListener(this);
        btn_toolbar_title.setOnClickListener(this);
        rl_toolbar_right_setting.setOnClickListener(this);
        btn_toolbar_right_setting.setOnClickListener(this);
        rl_toolbar_right.setOnClickListener(this);
        btn_toolbar_right.setOnClickListener(this);
        btn_toolbar_left.setOnClickListener(this);
        rl_toolbar_string.setOnClickListener(this);

        // Presets 0, 2 and 5 show the left area, the title and the right area; 7 adds the title
        // arrow to that; 1 hides everything; 3 shows the title only; 4 shows the title and the
        // right area; 6 shows the city, the title and the right area and hides the title image.
        // Every preset hides the setting button.
        switch (type) {
            case 0:
                rl_toolbar_city.setVisibility(View.GONE);
                tv_toolbar_city.setVisibility(View.GONE);
                rl_toolbar_left.setVisibility(VISIBLE);
                btn_toolbar_title.setVisibility(VISIBLE);
                rl_toolbar_right_setting.setVisibility(View.GONE);
                btn_toolbar_right_setting.setVisibility(View.GONE);
                rl_toolbar_right.setVisibility(VISIBLE);
                btn_toolbar_right.setVisibility(VISIBLE);
                iv_toolbar_title_arrows.setVisibility(View.GONE);
                break;
            case 1:
                rl_toolbar_city.setVisibility(View.GONE);
                tv_toolbar_city.setVisibility(View.GONE);
                rl_toolbar_left.setVisibility(View.GONE);
                btn_toolbar_title.setVisibility(View.GONE);
                rl_toolbar_right_setting.setVisibility(View.GONE);
                btn_toolbar_right_setting.setVisibility(View.GONE);
                rl_toolbar_right.setVisibility(View.GONE);
                btn_toolbar_right.setVisibility(View.GONE);
                iv_toolbar_title_arrows.setVisibility(View.GONE);
                break;
            case 2:
                rl_toolbar_city.setVisibility(View.GONE);
                tv_toolbar_city.setVisibility(View.GONE);
                rl_toolbar_left.setVisibility(VISIBLE);
                btn_toolbar_title.setVisibility(View.VISIBLE);
                rl_toolbar_right_setting.setVisibility(View.GONE);
                btn_toolbar_right_setting.setVisibility(View.GONE);
                rl_toolbar_right.setVisibility(VISIBLE);
                btn_toolbar_right.setVisibility(VISIBLE);
                iv_toolbar_title_arrows.setVisibility(View.GONE);
                break;
            //title文字
            case 3:

                rl_toolbar_city.setVisibility(View.GONE);
                tv_toolbar_city.setVisibility(View.GONE);
                rl_toolbar_left.setVisibility(View.GONE);
                btn_toolbar_title.setVisibility(VISIBLE);
                rl_toolbar_right_setting.setVisibility(View.GONE);
                btn_toolbar_right_setting.setVisibility(View.GONE);
                rl_toolbar_right.setVisibility(View.GONE);
                btn_toolbar_right.setVisibility(View.GONE);
                iv_toolbar_title_arrows.setVisibility(View.GONE);
                break;
            case 4:
                rl_toolbar_city.setVisibility(View.GONE);
                tv_toolbar_city.setVisibility(View.GONE);
                rl_toolbar_left.setVisibility(View.GONE);
                btn_toolbar_title.setVisibility(View.VISIBLE);
                rl_toolbar_right_setting.setVisibility(View.GONE);
                btn_toolbar_right_setting.setVisibility(View.GONE);
                rl_toolbar_right.setVisibility(View.VISIBLE);
                btn_toolbar_right.setVisibility(View.VISIBLE);
                iv_toolbar_title_arrows.setVisibility(View.GONE);
                break;
            case 5:
                rl_toolbar_city.setVisibility(View.GONE);
                tv_toolbar_city.setVisibility(View.GONE);
                rl_toolbar_left.setVisibility(VISIBLE);
                btn_toolbar_title.setVisibility(VISIBLE);
                rl_toolbar_right_setting.setVisibility(View.GONE);
                btn_toolbar_right_setting.setVisibility(View.GONE);
                rl_toolbar_right.setVisibility(View.VISIBLE);
                btn_toolbar_right.setVisibility(View.VISIBLE);
                iv_toolbar_title_arrows.setVisibility(View.GONE);
                break;
            case 6:
                rl_toolbar_city.setVisibility(VISIBLE);
                tv_toolbar_city.setVisibility(VISIBLE);
                rl_toolbar_left.setVisibility(View.GONE);
                btn_toolbar_title.setVisibility(VISIBLE);
                rl_toolbar_right_setting.setVisibility(View.GONE);
                btn_toolbar_right_setting.setVisibility(View.GONE);
                rl_toolbar_right.setVisibility(VISIBLE);
                btn_toolbar_right.setVisibility(VISIBLE);
                iv_toolbar_title_arrows.setVisibility(View.GONE);
                iv_toolbar_title.setVisibility(View.GONE);

                break;
            case 7:
                rl_toolbar_city.setVisibility(View.GONE);
                tv_toolbar_city.setVisibility(View.GONE);
                rl_toolbar_left.setVisibility(VISIBLE);
                btn_toolbar_title.setVisibility(VISIBLE);
                rl_toolbar_right_setting.setVisibility(View.GONE);
                btn_toolbar_right_setting.setVisibility(View.GONE);
                rl_toolbar_right.setVisibility(View.VISIBLE);
                btn_toolbar_right.setVisibility(View.VISIBLE);
                iv_toolbar_title_arrows.setVisibility(VISIBLE);
                break;
        }

    }
    /**
     * Skips InitView, so btn_toolbar_right must already have been looked up by an earlier setter.
     */
    public void setRightEnable(boolean enable){
        btn_toolbar_right.setEnabled(enable);
    }
    /**
     * The title always ends visible and its text is always set, so an empty title clears the text,
     * unlike the setTitleInfo overloads.
     */
    public void setTitle(String title) {
        InitView();
        if (!TextUtils.isEmpty(title)) {
            btn_toolbar_title.setVisibility(GONE);
        }
        btn_toolbar_title.setVisibility(VISIBLE);
        btn_toolbar_title.setText(title);
    }


    public void setOnTitleActed(OnSimpleTitleActed onTitleActed) {
        this.ontitleacted = onTitleActed;
    }

    public void setOnTitleScreeClick(OnTitleScreeClick onTitleScreeClick){
        this.onTitleScreeClick = onTitleScreeClick;
    }

    /**
     * Registers the callback for the setting button, despite being named like the interface.
     */
    public void OnSimpleTWOTitleActed(OnSimpleTWOTitleActed onTitleActed){
        this.ontitletwoacted = onTitleActed;
    }

    public void setOnStringClickListener(OnStringClickListener onStringClickListener ){
        this.onStringClickListener = onStringClickListener;
    }

    /**
     * The whole switch is guarded by ontitleacted, so the title, string and setting callbacks only
     * fire once OnSimpleTitleActed is registered too. The left button, the city row and the left
     * area all count as a left click.
     */
    @Override
    public void onClick(View v) {
        if (null != ontitleacted)
            switch (v.getId()) {
                case R.id.btn_toolbar_left:
                case R.id.rl_toolbar_city:
                case R.id.rl_toolbar_left:
                    ontitleacted.onClickLeftButton();
                    break;
                case R.id.btn_toolbar_right:
                case R.id.rl_toolbar_right:
                    ontitleacted.onClickRightButton();
                    break;
                case R.id.btn_toolbar_right_setting:
                case R.id.rl_toolbar_right_setting:
                    // A setting click notifies the second-button callback and then, if one is set,
                    // the string callback as well.
                    ontitletwoacted.onClickRighTwotButton();
                    if (onStringClickListener != null){
                        onStringClickListener.onStringClickListener();
                    }
                    break;
                //点击中间标题
                case R.id.btn_toolbar_title:
                    if (onTitleScreeClick != null){
                        onTitleScreeClick.onTitleScreeClick();
                    }
                    break;
                case R.id.rl_toolbar_string:
                    if (onStringClickListener != null){
                        onStringClickListener.onStringClickListener();
                    }
                    break;
            }

    }

    /**
     * Receives left clicks (including the city row) and right clicks; it must be set for any other
     * callback to fire.
     */
    public interface OnSimpleTitleActed {
        public void onClickLeftButton();

        public void onClickRightButton();
    }

    /**
     * Notified when the setting button or its container is clicked.
     */
    public interface  OnSimpleTWOTitleActed{
       void onClickRighTwotButton();
    }

    /**
     * Notified when the centre title button is clicked.
     */
    public interface  OnTitleScreeClick{
          void  onTitleScreeClick();
    }

    /**
     * Notified for clicks on the right text area and also on the setting button.
     */
    public interface OnStringClickListener{
       void onStringClickListener();
    }
}
