// Stand-in for the cptr pull-to-refresh library (not served by Maven Central): PtrFrameLayout with a text header showing the pull state.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The header is a single TextView, unlike the library's header with an arrow and a spinner, and
 * update times sit in a static map rather than the library's SharedPreferences, so they are lost
 * when the process ends.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private static final Map<String, Long> LAST_UPDATE = new HashMap<>();
    private final TextView header;
    private String lastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        header.setPadding(0, pad, 0, pad);
        setHeaderView(header);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        lastUpdateKey = object == null ? null : object.getClass().getName();
    }

    @Override
    protected void onHeaderState(int state) {
        String text;
        if (state == STATE_PULL) {
            text = "下拉刷新";
        } else if (state == STATE_RELEASE) {
            text = "释放刷新";
        } else if (state == STATE_REFRESHING) {
            text = "加载中...";
        } else {
            text = "更新完成";
            if (lastUpdateKey != null) {
                LAST_UPDATE.put(lastUpdateKey, System.currentTimeMillis());
            }
        }
        Long last = lastUpdateKey == null ? null : LAST_UPDATE.get(lastUpdateKey);
        if (last != null && state != STATE_COMPLETE) {
            text += "\n上次更新: " + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(last));
        }
        header.setText(text);
    }
}
