package com.galvenix.servicepersonnel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.network.bean.City;

import java.util.List;

/**
 * Plain list of city names: the whole city list of CityPickerActivity and the search results of
 * the city screens. List positions are item positions (no header rows), so getItem(position)
 * matches the ListView click position.
 */
public class CityPickerListAdapter extends BaseAdapter {

    private Context mContext;
    private List<City> mCities;

    public CityPickerListAdapter(Context context, List<City> cities) {
        this.mContext = context;
        this.mCities = cities;
    }

    /** Replaces the shown cities (the search result) and redraws. */
    public void changeData(List<City> list) {
        this.mCities = list;
        notifyDataSetChanged();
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
        CityHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_city_listview, parent, false);
            holder = new CityHolder();
            holder.name = (TextView) view.findViewById(R.id.tv_item_city_listview_name);
            view.setTag(holder);
        } else {
            holder = (CityHolder) view.getTag();
        }
        holder.name.setText(mCities.get(position).getName());
        return view;
    }

    public static class CityHolder {
        TextView name;
    }
}
