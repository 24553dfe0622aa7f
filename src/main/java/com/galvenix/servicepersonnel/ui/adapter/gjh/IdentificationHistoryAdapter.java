/*
 * Supplies rows for an identification-history list from the layout item_identification_history.
 * Each row holder gets its views filled by ButterKnife when created. The row count depends only on
 * whether the string list has any entries, and binding writes no data into the row views, so every
 * row shows the layout's default content.
 */
package com.galvenix.servicepersonnel.ui.adapter.gjh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvenix.servicepersonnel.R;

import java.util.List;

public class IdentificationHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> list;

    public IdentificationHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public HistoryListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryListHolder holder;
        View view;
        // Inflated against the parent without attaching, so RecyclerView can add the view itself
        // with the parent's layout parameters.
        view = LayoutInflater.from(context).inflate(R.layout.item_identification_history, parent, false);
        holder = new HistoryListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows; any non-empty list yields exactly 10, whether it
        // holds 1 or 50 strings.
        return list == null || list.size() == 0 ? 0 : 10;
    }

    class HistoryListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_accrediting_body)
        TextView tvAccreditingBody;
        @BindView(R.id.tv_identification_time)
        TextView tvIdentificationTime;
        @BindView(R.id.ll_identification)
        LinearLayout llIdentification;
        @BindView(R.id.tv_identification_price)
        TextView tvIdentificationPrice;

        public HistoryListHolder(View view) {
            super(view);
            // Looks up the binding class for this holder and fills the annotated fields from the
            // row view.
            ButterKnife.bind(this, view);
        }
    }
}
