/*
 * Shows a NumberPicker listing the String.valueOf form of each element of a caller-supplied list
 * and reports the choice through TimerDialogClickListener. The layout is built in onCreate. There,
 * setYearData fills num, which onClick reads later. On confirm the picker's 1-based value is
 * turned into a 0-based index into num, and both affirm callbacks fire in turn: one with the text,
 * one also with the index. Neither button dismisses the dialog itself; that is left to the
 * listener.
 */
package com.galvenix.servicepersonnel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChooseNumDialog extends Dialog implements View.OnClickListener
{
    private TextView timer_dialog_cancel, timer_dialog_affirm;
    private NumberPicker choosenum;

    /**
     * num is sized from this list while it is still empty, so it stays a zero-length array until
     * setYearData rebuilds it in onCreate.
     */
    private ArrayList<Objects> list = new ArrayList<>();
    String[] num = new String[list.size()];

    public interface TimerDialogClickListener
    {
        void setAffirmClickListener(ChooseNumDialog dialog, String mNum);

        void setCancelClickListener(ChooseNumDialog dialog);

        void setAffirmClickListener(ChooseNumDialog dialog, String mNum, int index);
    }

    private TimerDialogClickListener mTimerDialogClickListener = null;
    private Context context;

    /**
     * This constructor keeps the empty default list and a null context, so the picker gets no
     * values and confirm is blocked by the num.length check.
     */
    public ChooseNumDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    public ChooseNumDialog(Context context, ArrayList<Objects> list)
    {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_num);
        initView();
    }

    private void initView()
    {
        choosenum = findViewById(R.id.num);
        choosenum.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timer_dialog_affirm = findViewById(R.id.timer_dialog_affirm);
        timer_dialog_cancel = findViewById(R.id.timer_dialog_cancel);
        timer_dialog_cancel.setOnClickListener(this);
        timer_dialog_affirm.setOnClickListener(this);

        String[] values = setYearData();
        // With an empty list the picker keeps its default range and gets no displayed values.
        if (values.length > 0)
        {
            choosenum.setDisplayedValues(values);
            // The range runs from 1 to size, so value v shows values[v-1]; three items give values
            // 1 to 3, and value 2 shows the second item.
            choosenum.setMinValue(1);
            choosenum.setMaxValue(values.length);
        }

    }

    private String[] setYearData()
    {
        num = new String[list.size()];
        for (int x = 0; x < list.size(); x++)
        {
            // String.valueOf turns a null element into the text "null" rather than failing.
            num[x] = "" + String.valueOf(list.get(x));
        }
        return num;
    }

    public void setTimerDialogClickListener(TimerDialogClickListener mTimerDialogClickListener)
    {
        this.mTimerDialogClickListener = mTimerDialogClickListener;
    }

    /**
     * Strips every non-digit and parses the rest, so "12 items" gives 12; a string with no digits
     * leaves "" and parseInt throws NumberFormatException.
     */
    private int returnInt(String string)
    {
        String dest = "";
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(string);
        dest = m.replaceAll("");
        int num = Integer.parseInt(dest);
        return num;
    }

    private String returnString(String string)
    {
        return string;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.timer_dialog_cancel:
                if (mTimerDialogClickListener != null)
                {
                    mTimerDialogClickListener.setCancelClickListener(this);
                }
                break;
            case R.id.timer_dialog_affirm:
                if (mTimerDialogClickListener != null && num.length > 0)
                {
                    // getValue() - 1 maps the 1-based picker value back to the 0-based index into
                    // num.
                    mTimerDialogClickListener.setAffirmClickListener(this, returnString(num[choosenum.getValue() - 1]));
                    mTimerDialogClickListener.setAffirmClickListener(this, returnString(num[choosenum.getValue() - 1]), choosenum.getValue() - 1);
                }
                break;
            default:
                break;
        }
    }
}
