/*
 * Builds a bottom-sliding payment sheet on top of MyDialogFragment.Builder. The constructor sets
 * the layout and animation, looks up the views and routes all four clickable views to the
 * builder's single onClick. Callers then chain setType, setPrice and setListener before showing
 * the sheet. setType decides which payment tabs are enabled and how they look. onClick only
 * restyles the tabs and forwards taps to the OnListener, so the caller's listener keeps track of
 * the chosen method and carries out payment.
 */
package com.galvenix.servicepersonnel.ui.dialog.sheet;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;

public final class PayBoardDialog {

    public interface OnListener {
        void wxListener();
        void gjkListener();
        void payListener();
    }

    public static final class Builder
            extends MyDialogFragment.Builder<Builder>
            implements View.OnClickListener {
        private final ImageView close_pay_board;
        private final TextView pay_price;
        private final TextView pay;

        private final TextView wx_tab;
        private final TextView gjk_tab;

        /**
         * Stays null until setListener is called; every callback in onClick checks for null, so
         * taps before then only restyle the tabs.
         */
        private OnListener mListener;
        /**
         * Public and mutable, but onClick never reads it. Until setType runs, the tabs keep the
         * layout's own look and stay enabled.
         */
        public int type = NONE;
        public static final int NONE = 0;
        public static final int WX = 1;
        public static final int GJK = 2;
        /**
         * Equals WX | GJK numerically, but setType compares with ==, so values are not combined as
         * bit flags.
         */
        public static final int ALL = 3;

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_pay_board);
            setAnimStyle(R.style.BottomAnimStyle);

            close_pay_board = (ImageView) findViewById(R.id.close_pay_board);
            pay_price = (TextView) findViewById(R.id.pay_price);
            pay = (TextView) findViewById(R.id.pay);

            wx_tab = (TextView) findViewById(R.id.wx_tab);
            gjk_tab = (TextView) findViewById(R.id.gjk_tab);

            close_pay_board.setOnClickListener(this);
            pay.setOnClickListener(this);
            wx_tab.setOnClickListener(this);
            gjk_tab.setOnClickListener(this);

        }

        /**
         * Any value outside NONE to ALL is stored, but no view is changed. Disabled tabs
         * (background dddddd) stop receiving clicks, so onClick never fires for them.
         */
        public Builder setType(int type) {
            this.type = type;
            if (type == ALL) {
                // With both methods available, the WeChat tab starts selected, and the other tab
                // gets the same faf4f4 background that onClick gives an unselected tab.
                wx_tab.setBackgroundResource(R.mipmap.select);
                gjk_tab.setBackgroundColor(getResources().getColor(R.color.faf4f4));
                wx_tab.setEnabled(true);
                gjk_tab.setEnabled(true);
            } else if (type == WX) {
                wx_tab.setBackgroundResource(R.mipmap.select);
                gjk_tab.setBackgroundColor(getResources().getColor(R.color.dddddd));
                wx_tab.setEnabled(true);
                gjk_tab.setEnabled(false);
            } else if (type == GJK) {
                gjk_tab.setBackgroundResource(R.mipmap.select);
                wx_tab.setBackgroundColor(getResources().getColor(R.color.dddddd));
                wx_tab.setEnabled(false);
                gjk_tab.setEnabled(true);
            } else if (type == NONE) {
                wx_tab.setBackgroundColor(getResources().getColor(R.color.dddddd));
                gjk_tab.setBackgroundColor(getResources().getColor(R.color.dddddd));
                wx_tab.setEnabled(false);
                gjk_tab.setEnabled(false);
            }
            return this;
        }


        public Builder setPrice(String price) {
            // Prefixes the fullwidth yuan sign U+FFE5, so "12.50" is shown as "￥12.50"; the text
            // is not parsed or formatted.
            price = "\uffe5"+price;
            pay_price.setText(price);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_pay_board:
                    // Closing does not notify the listener.
                    dismiss();
                    break;
                case R.id.wx_tab:
                    // Tab taps swap the highlight between the two tabs, but the selection is not
                    // stored in the builder.
                    wx_tab.setBackgroundResource(R.mipmap.select);
                    gjk_tab.setBackgroundColor(getResources().getColor(R.color.faf4f4));
                    if (mListener != null) {
                        mListener.wxListener();
                    }
                    break;
                case R.id.gjk_tab:
                    wx_tab.setBackgroundColor(getResources().getColor(R.color.faf4f4));
                    gjk_tab.setBackgroundResource(R.mipmap.select);
                    if (mListener != null) {
                        mListener.gjkListener();
                    }
                    break;
                case R.id.pay:
                    // The sheet stays open after pay is tapped, so closing it is left to
                    // payListener.
                    if (mListener != null) {
                        mListener.payListener();
                    }
                    break;
            }
        }
    }
}
