package com.galvenix.servicepersonnel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fill-in-the-blank question. setData takes the question text, the ranges of its blanks and
 * answers to refill; the text is shown with each blank replaced by its underlined answer (or the
 * placeholder while empty), and below it one input per blank where the user types. getAnswerList
 * returns the typed answers in blank order, "" for a blank left empty.
 */
public class FillBlankView extends LinearLayout {

    private static final int BLANK_COLOR = Color.rgb(0xFC, 0x49, 0x49);

    private final TextView tvContent;
    private final List<EditText> inputs = new ArrayList<>();
    private String content = "";
    private List<AnswerRange> ranges = new ArrayList<>();

    public FillBlankView(Context context) {
        this(context, null);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvContent.setLineSpacing(0, 1.3f);
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param content   the question text; the characters of each range are the blank's placeholder
     * @param rangeList the blanks, in text order
     * @param oldList   answers to put back into the blanks, in order; may be shorter or empty
     */
    public void setData(String content, List<AnswerRange> rangeList, List<String> oldList) {
        this.content = content == null ? "" : content;
        this.ranges = rangeList == null ? new ArrayList<AnswerRange>() : new ArrayList<>(rangeList);
        for (EditText input : inputs) {
            removeView(input);
        }
        inputs.clear();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < ranges.size(); i++) {
            EditText input = new EditText(getContext());
            input.setSingleLine(true);
            input.setHint("第" + (i + 1) + "空");
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (oldList != null && i < oldList.size() && oldList.get(i) != null) {
                input.setText(oldList.get(i));
            }
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    showContent();
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = pad;
            inputs.add(input);
            addView(input, lp);
        }
        showContent();
    }

    /** The answers typed so far, one per blank in text order, trimmed; "" for an empty blank. */
    public List<String> getAnswerList() {
        List<String> answers = new ArrayList<>();
        for (EditText input : inputs) {
            answers.add(input.getText().toString().trim());
        }
        return answers;
    }

    private void showContent() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        int from = 0;
        for (int i = 0; i < ranges.size(); i++) {
            AnswerRange range = ranges.get(i);
            int start = Math.max(from, Math.min(range.start, content.length()));
            int end = Math.max(start, Math.min(range.end, content.length()));
            text.append(content, from, start);
            String answer = inputs.get(i).getText().toString().trim();
            String shown = answer.length() > 0 ? " " + answer + " " : content.substring(start, end);
            int spanStart = text.length();
            text.append(shown);
            text.setSpan(new UnderlineSpan(), spanStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(BLANK_COLOR), spanStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        text.append(content, from, content.length());
        tvContent.setText(text);
    }
}
