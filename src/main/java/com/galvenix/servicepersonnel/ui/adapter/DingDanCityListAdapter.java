/*
 * Lists cities in the given order and draws a letter header above each row whose first pinyin
 * letter differs from the previous row's. The list must therefore already be sorted by pinyin for
 * each letter to head a single block. getLetterPosition finds the first row for a letter by the
 * same getFirstLetter rule, which keeps index jumps and headers in step. Row taps report the
 * city's name and code to the listener.
 */
package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.City;

import java.util.List;

/**
 * The pinyin-sorted city list of the order-city and certification-city screens. A row shows the
 * letter section title when its first pinyin letter differs from the row above. The screens add
 * their own header view (located and hot cities) to the ListView, so they offset
 * getLetterPosition by one.
 */
public class DingDanCityListAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> mCities;
    private OnCityClickListener onCityClickListener;

    public DingDanCityListAdapter(Context context, List<City> cities) {
        this.mContext = context;
        this.mCities = cities;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    /** The position of the first city whose pinyin starts with the letter, or -1. */
    public int getLetterPosition(String letter) {
        if (mCities == null || letter == null) {
            return -1;
        }
        for (int i = 0; i < mCities.size(); i++) {
            if (letter.equals(getFirstLetter(mCities.get(i).getPinyin()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a pinyin to one upper-case letter A–Z or "#": "beijing" gives "B", while an empty, null
     * or digit-led pinyin gives "#".
     */
    private static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String c = pinyin.substring(0, 1).toUpperCase();
        return c.matches("[A-Z]") ? c : "#";
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CityViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dingdan_city_listview, parent, false);
            holder = new CityViewHolder();
            holder.letter = (TextView) view.findViewById(R.id.tv_item_city_listview_letter);
            holder.name = (TextView) view.findViewById(R.id.tv_item_city_listview_name);
            holder.llItem = (LinearLayout) view.findViewById(R.id.ll_item_city);
            view.setTag(holder);
        } else {
            holder = (CityViewHolder) view.getTag();
        }
        final City city = mCities.get(position);
        holder.name.setText(city.getName());
        String current = getFirstLetter(city.getPinyin());
        // An empty string for the first row, which never equals a letter or "#", so row 0 always
        // shows its header.
        String previous = position >= 1 ? getFirstLetter(mCities.get(position - 1).getPinyin()) : "";
        if (!TextUtils.equals(current, previous)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(current);
        } else {
            // Hidden explicitly because a recycled row may still show a header from its previous
            // position.
            holder.letter.setVisibility(View.GONE);
        }
        // The listener captures this row's city; each bind replaces it, so a recycled row reports
        // the city it now shows.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city.getName(), city.getCode());
                }
            }
        });
        return view;
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
        LinearLayout llItem;
    }

    public interface OnCityClickListener {
        void onCityClick(String name, String code);

        void onLocateClick();
    }
}
