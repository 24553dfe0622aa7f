// Stand-in for the airsaid PickerView library (not served by Maven Central): a bottom dialog with one or two linked option lists; confirm reports the chosen positions.
package com.airsaid.pickerviewlibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private OnOptionsSelectListener listener;
    private int selected1, selected2;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, false);
    }

    /**
     * The linkage flag is ignored: the second list is always refilled from the first choice,
     * whereas the library reads it to decide whether the columns are linked.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        selected1 = 0;
        selected2 = 0;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消");
        TextView submit = button("确定");
        top.addView(cancel);
        top.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        top.addView(submit);
        root.addView(top);

        // The options are plain side-by-side lists rather than the library's scrolling wheels.
        LinearLayout lists = new LinearLayout(context);
        final ArrayAdapter<T> adapter1 = adapter(options1);
        final ArrayAdapter<T> adapter2 = adapter(children());
        final ListView list1 = list(adapter1, selected1);
        lists.addView(list1, new LinearLayout.LayoutParams(0, dp(220), 1));
        final ListView list2 = options2 != null ? list(adapter2, selected2) : null;
        if (list2 != null) {
            lists.addView(list2, new LinearLayout.LayoutParams(0, dp(220), 1));
            list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selected2 = position;
                }
            });
        }
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected1 = position;
                selected2 = 0;
                adapter2.clear();
                adapter2.addAll(children());
                if (list2 != null && adapter2.getCount() > 0) {
                    list2.setItemChecked(0, true);
                }
            }
        });
        root.addView(lists);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null && options1 != null && selected1 < options1.size()) {
                    // The third position is always 0, as this stub has no third list, while the
                    // library reports the third column's choice.
                    listener.onOptionsSelect(selected1, selected2, 0);
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private List<T> children() {
        List<T> children = new ArrayList<>();
        if (options2 != null && selected1 < options2.size() && options2.get(selected1) != null) {
            children.addAll(options2.get(selected1));
        }
        return children;
    }

    private ArrayAdapter<T> adapter(List<T> items) {
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice,
                new ArrayList<>(items == null ? new ArrayList<T>() : items));
    }

    private ListView list(ArrayAdapter<T> adapter, int selected) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        if (selected < adapter.getCount()) {
            list.setItemChecked(selected, true);
        }
        return list;
    }

    private TextView button(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(dp(16), dp(10), dp(16), dp(10));
        view.setMinHeight(dp(48));
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
