/*
 * Lets the user pick a province, city and district from three linked NumberPickers fed by the
 * asset CityCode.json. onCreate parses the asset into mCityCodeList before building the wheels,
 * and each wheel starts on the first entry of its level. Moving the province wheel reloads the
 * city and district wheels; moving the city wheel reloads districts. Each picker value is an index
 * into the nested lists, and confirm hands the matching CityCode, CityBean and DistrictBean to the
 * listener. getJson is a static helper that returns an asset's text decoded as UTF-8.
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
import com.galvenix.servicepersonnel.network.bean.CityCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class CitySelectDialog extends Dialog implements NumberPicker.OnValueChangeListener, View.OnClickListener
{

    private TextView timer_dialog_cancel, timer_dialog_affirm;

    private NumberPicker provinces, citys, districts;

    private String province;
    private String city;
    private String district;

    /**
     * Name arrays are rebuilt by each set*Data call and hold whatever level was loaded last.
     */
    String[] cityStr, provinceStr, districtStr;

    private List<CityCode> mCityCodeList;

    public interface CitySelectDialogClickListener
    {
        void setAffirmClickListener(CitySelectDialog dialog, CityCode province, CityCode.CityBean city, CityCode.CityBean.DistrictBean district);

        void setCancelClickListener(CitySelectDialog dialog);
    }

    private CitySelectDialogClickListener mCitySelectDialogClickListener = null;
    private Context context;

    public CitySelectDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city_select);
        // initCity must run first, because initView reads mCityCodeList to fill the wheels.
        initCity();
        initView();
    }

    private void initCity()
    {
        // If the asset cannot be read, getJson returns an empty string; Gson then yields null, and
        // the first list access in initView throws NullPointerException.
        String json = getJson(context, "CityCode.json");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures List<CityCode>, so Gson builds CityCode
        // elements instead of generic maps.
        Type listType = new TypeToken<List<CityCode>>()
        {
        }.getType();
        mCityCodeList = gson.fromJson(json, listType);
    }

    private void initView()
    {
        provinces = (NumberPicker) findViewById(R.id.province);
        citys = (NumberPicker) findViewById(R.id.city);
        districts = (NumberPicker) findViewById(R.id.district);

        timer_dialog_affirm = (TextView) findViewById(R.id.timer_dialog_affirm);
        timer_dialog_cancel = (TextView) findViewById(R.id.timer_dialog_cancel);
        timer_dialog_cancel.setOnClickListener(this);
        timer_dialog_affirm.setOnClickListener(this);


        provinces.setDisplayedValues(setProvinceData());
        provinces.setMinValue(0);
        // The maximum is count minus one because picker values are 0-based indexes; a level with
        // no entries would give -1, which NumberPicker rejects.
        provinces.setMaxValue(setProvinceData().length - 1);
        provinces.setValue(0);
        provinces.setOnValueChangedListener(this);
        provinces.setWrapSelectorWheel(false);//滚动效果，true，滚动就没有尽头
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        provinces.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Because the province wheel opens at 0, the city and district wheels start with the first
        // province's cities and its first city's districts.
        citys.setDisplayedValues(setCityData(0));
        citys.setMinValue(0);
        citys.setMaxValue(setCityData(0).length - 1);
        citys.setValue(0);
        citys.setOnValueChangedListener(this);
        citys.setWrapSelectorWheel(false);
        citys.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        districts.setDisplayedValues(setDistrictData(0, 0));
        districts.setMinValue(0);
        districts.setMaxValue(setDistrictData(0, 0).length - 1);
        districts.setValue(0);
        districts.setOnValueChangedListener(this);
        districts.setWrapSelectorWheel(false);
        districts.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

    }

    private String[] setProvinceData()
    {
        provinceStr = new String[mCityCodeList.size()];
        for (int x = 0; x < mCityCodeList.size(); x++)
        {
            provinceStr[x] = mCityCodeList.get(x).getCityName();
        }

        return provinceStr;
    }

    private String[] setCityData(int provinceVaule)
    {

        // Throws IndexOutOfBoundsException for an index outside the province list; callers pass
        // picker values bounded by that same list.
        List<CityCode.CityBean> city_list = mCityCodeList.get(provinceVaule).getChildList();
        cityStr = new String[city_list.size()];
        for (int x = 0; x < city_list.size(); x++)
        {
            cityStr[x] = city_list.get(x).getCityName();
        }
        return cityStr;
    }

    private String[] setDistrictData(int provinceVaule, int cityVaule)
    {

        List<CityCode.CityBean.DistrictBean> district_list = mCityCodeList.get(provinceVaule).getChildList().get(cityVaule).getChildList();
        districtStr = new String[district_list.size()];
        for (int x = 0; x < district_list.size(); x++)
        {
            districtStr[x] = district_list.get(x).getCityName();
        }
        return districtStr;
    }


    public void setCitySelectDialogClickListener(CitySelectDialogClickListener mCitySelectDialogClickListener)
    {
        this.mCitySelectDialogClickListener = mCitySelectDialogClickListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {
        switch (picker.getId())
        {
            case R.id.province:
                if (oldVal != newVal)
                {
                    updataCity(provinces.getValue());
                    // A province change always shows districts of city 0, matching updataCity,
                    // which moves the city wheel back to 0.
                    updataDistrict(provinces.getValue(), 0);
                }
                break;
            case R.id.city:
                if (oldVal != newVal)
                {
                    // provinces.getValue() is read live, so the districts follow the province
                    // currently shown.
                    updataDistrict(provinces.getValue(), citys.getValue());
                }
                break;
            default:
                break;
        }
    }

    private void updataDistrict(int provinceVaule, int cityVaule)
    {

        String[] districtNames = setDistrictData(provinceVaule, cityVaule);
        String[] earlyDistrictNames = setDistrictData(provinceVaule, cityVaule);

        // The value goes to 0 first so it stays inside the new range, however short the new list
        // is.
        districts.setValue(0);
        districts.setMinValue(0);
        // NumberPicker looks up names by value minus min. When the new list is longer, its names
        // go in before the maximum is raised, so the wider range never meets the shorter old
        // array. For example, with an old maximum of 2 and five new names, the names go in first
        // and then the maximum becomes 4.
        if (districtNames.length - 1 > districts.getMaxValue())
        {
            districts.setDisplayedValues(earlyDistrictNames);
        }
        // For a shorter list the maximum drops here before the shorter array is installed below,
        // for the same reason.
        districts.setMaxValue(districtNames.length - 1);
        districts.setWrapSelectorWheel(false);
        districts.setDisplayedValues(districtNames);

    }

    private void updataCity(int provinceVaule)
    {
        String[] cityNames = setCityData(provinceVaule);
        String[] earlyCityNames = setCityData(provinceVaule);
        citys.setValue(0);
        citys.setMinValue(0);

        // Same grow-then-shrink ordering as in updataDistrict, applied to the city wheel.
        if (cityNames.length - 1 > citys.getMaxValue())
        {
            citys.setDisplayedValues(earlyCityNames);
        }
        citys.setMaxValue(cityNames.length - 1);
        citys.setWrapSelectorWheel(false);
        citys.setDisplayedValues(cityNames);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.timer_dialog_cancel:
                if (mCitySelectDialogClickListener != null)
                {
                    mCitySelectDialogClickListener.setCancelClickListener(this);
                }
                break;
            case R.id.timer_dialog_affirm:
                if (mCitySelectDialogClickListener != null)
                {
                    // Each wheel's value indexes into the list chosen by the wheel above it, so
                    // the beans are fetched by walking province, then city, then district.
                    CityCode selectedProvince = mCityCodeList.get(provinces.getValue());
                    CityCode.CityBean selectedCity = mCityCodeList.get(provinces.getValue()).getChildList().get(citys.getValue());
                    CityCode.CityBean.DistrictBean selectedDistrict = mCityCodeList.get(provinces.getValue()).getChildList().get(citys.getValue()).getChildList().get(districts.getValue());

                    mCitySelectDialogClickListener.setAffirmClickListener(this, selectedProvince, selectedCity, selectedDistrict);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Sizes the buffer from available() and reads into it, decoding as UTF-8; any exception is
     * swallowed and the empty string is returned.
     */
    public static String getJson(Context context, String fileName)
    {
        String resultString = "";
        InputStream inputStream = null;

        try
        {
            inputStream = context.getResources().getAssets().open(fileName);

            int len = inputStream.available();
            byte[] buffer = new byte[len];
            inputStream.read(buffer);
            resultString = new String(buffer, "UTF-8");
        } catch (Exception e)
        {
        } finally
        {
            // The stream is closed whether or not reading failed, and errors from close are
            // ignored.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch (Exception e)
                {
                }
            }
        }
        return resultString;
    }
}
