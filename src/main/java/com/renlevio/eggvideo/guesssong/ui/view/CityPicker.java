/*
 * Loads province and city names from two JSON assets and turns them into a two-level options
 * picker whose choice is reported back as one string. The constructor reads both files with
 * readAssetFile, parses them with Gson into ProvinceBean and CityBean, then calls fillOptionData
 * to build provinceNames and a parallel list of city lists. buildPicker hands those two lists to
 * the picker. When the user confirms, it joins the chosen province and city names and passes the
 * text to CitySelectCallback. All file reading and parsing happen on the calling thread, inside
 * the constructor.
 */
package com.renlevio.eggvideo.guesssong.ui.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.renlevio.eggvideo.bean.CityBean;
import com.renlevio.eggvideo.bean.ProvinceBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Parsing happens once per instance; every buildPicker call reuses the lists filled at
 * construction time.
 */
public class CityPicker {
    private Context context;
    /**
     * Assigned once in the constructor from city.json and read only by fillOptionData.
     */
    private final CityBean cityBean;
    private final ProvinceBean provinceBean;
    /**
     * Province names in the order ProvinceBean.getPro() returns them; index k here is the options1
     * value the picker reports.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * cityNames.get(k) holds the city names for provinceNames.get(k). The picker shows that inner
     * list in its second column when province k is selected, so both lists must keep the same
     * order.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * Scratch reference reused by every switch case. Each case points it at a fresh list before
     * filling it, so no two entries of cityNames share one list object.
     */
    private ArrayList<String> currentCities;
    /**
     * Set by buildPicker and replaced on each call.
     */
    private OptionsPickerView pickerView;
    private CitySelectCallback callback;

    /**
     * The constructor does all the loading, so the lists are complete before buildPicker can be
     * called.
     */
    public CityPicker(Context context, CitySelectCallback callback) {
        this.context = context;
        this.callback = callback;

        // On an IOException readAssetFile returns whatever text it read, possibly empty. Gson
        // returns null for empty input, which would leave fillOptionData with no bean to read.
        String readCityFile = readAssetFile("city.json", context);
        String readProvinceFile = readAssetFile("province.json", context);

        Gson gson = new Gson();
        // The two files are parsed separately and linked only by position, in fillOptionData.
        cityBean = gson.fromJson(readCityFile, CityBean.class);
        provinceBean = gson.fromJson(readProvinceFile, ProvinceBean.class);
        //初始化选择城市的数据
        fillOptionData();
    }

    /**
     * Each call builds a new picker over the same lists and stores it in pickerView.
     */
    public OptionsPickerView buildPicker() {
        //创建选项器并且初始化
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Worked example: options1 = 2 and options2 = 0 give provinceNames.get(2) + two
                // spaces + cityNames.get(2).get(0). options3 is ignored because only two lists are
                // supplied.
                String province_and_city = provinceNames.get(options1) + "  " + cityNames.get(options1).get(options2);
                callback.onCitySelected(province_and_city);
            }
        })
                .setContentTextSize(18)
                .setSelectOptions(0, 0)
                .setCancelText("")
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("省", "市", "区")
                .setBackgroundId(0)
                .build();
        // The picker reads the second column for province i from cityNames.get(i), which relies on
        // the index pairing built in fillOptionData.
        pickerView.setPicker(provinceNames, cityNames);
        return pickerView;
    }

    //读取assets目录下得json文件转换成String
    private String readAssetFile(String fileName, Context context) {
        // Collects the whole asset as one string and returns it for Gson to parse.
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // With no charset given, InputStreamReader uses the platform default charset, which on
            // Android is UTF-8.
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped. For JSON this is harmless, because a break between
                // tokens is only whitespace.
                builder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // The exception is only printed. The method still returns the text gathered so far, so
            // callers receive a string rather than an exception.
            e.printStackTrace();
        }

        return builder.toString();
    }

    //选项选择器初始化的时候填充数据
    private void fillOptionData() {
        // Each pass adds one province name and, for j from 0 to 33, one city list taken from a
        // fixed CityBean getter. Names and cities are paired by position, not by any key in the
        // data, so the order of province.json must match the order of the cases below.
        for (int j = 0; j < provinceBean.getPro().size(); j++) {
            provinceNames.add(provinceBean.getPro().get(j).getName());
            // Index j picks which CityBean getter supplies the cities: case 0 reads get_$110000,
            // case 1 reads get_$120000, and so on up to case 33 with get_$820000. A j with no
            // matching case adds a name but no city list.
            switch (j) {
                case 0:
                    // A new list is needed here; reusing the previous one would make this entry
                    // alias the list already stored in cityNames.
                    currentCities = new ArrayList<>();
                    // If the getter returns an empty list, the inner list stays empty and the
                    // picker's second column shows nothing for this province.
                    for (int i = 0; i < cityBean.get_$110000().size(); i++) {
                        currentCities.add(cityBean.get_$110000().get(i).getName());
                    }
                    // Appending after the name keeps cityNames.get(j) paired with
                    // provinceNames.get(j), as long as every earlier index also appended exactly
                    // one list.
                    cityNames.add(currentCities);
                    break;
                case 1:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$120000().size(); i++) {
                        currentCities.add(cityBean.get_$120000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 2:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$130000().size(); i++) {
                        currentCities.add(cityBean.get_$130000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 3:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$140000().size(); i++) {
                        currentCities.add(cityBean.get_$140000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 4:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$150000().size(); i++) {
                        currentCities.add(cityBean.get_$150000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 5:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$210000().size(); i++) {
                        currentCities.add(cityBean.get_$210000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 6:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$220000().size(); i++) {
                        currentCities.add(cityBean.get_$220000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 7:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$230000().size(); i++) {
                        currentCities.add(cityBean.get_$230000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 8:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$310000().size(); i++) {
                        currentCities.add(cityBean.get_$310000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 9:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$320000().size(); i++) {
                        currentCities.add(cityBean.get_$320000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;

                // From here on the cases follow the same pattern; only the getter changes, in the
                // increasing order of the getter names.
                case 10:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$330000().size(); i++) {
                        currentCities.add(cityBean.get_$330000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 11:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$340000().size(); i++) {
                        currentCities.add(cityBean.get_$340000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 12:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$350000().size(); i++) {
                        currentCities.add(cityBean.get_$350000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 13:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$360000().size(); i++) {
                        currentCities.add(cityBean.get_$360000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 14:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$370000().size(); i++) {
                        currentCities.add(cityBean.get_$370000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 15:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$410000().size(); i++) {
                        currentCities.add(cityBean.get_$410000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 16:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$420000().size(); i++) {
                        currentCities.add(cityBean.get_$420000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 17:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$430000().size(); i++) {
                        currentCities.add(cityBean.get_$430000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 18:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$440000().size(); i++) {
                        currentCities.add(cityBean.get_$440000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;

                // The pairing still depends on the position in province.json, so inserting a
                // province earlier in that file would shift every later pairing.
                case 19:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$450000().size(); i++) {
                        currentCities.add(cityBean.get_$450000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 20:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$460000().size(); i++) {
                        currentCities.add(cityBean.get_$460000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 21:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$500000().size(); i++) {
                        currentCities.add(cityBean.get_$500000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 22:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$510000().size(); i++) {
                        currentCities.add(cityBean.get_$510000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 23:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$520000().size(); i++) {
                        currentCities.add(cityBean.get_$520000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 24:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$530000().size(); i++) {
                        currentCities.add(cityBean.get_$530000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 25:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$540000().size(); i++) {
                        currentCities.add(cityBean.get_$540000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 26:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$610000().size(); i++) {
                        currentCities.add(cityBean.get_$610000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 27:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$620000().size(); i++) {
                        currentCities.add(cityBean.get_$620000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 28:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$630000().size(); i++) {
                        currentCities.add(cityBean.get_$630000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;

                // Same pattern: a fresh list, filled from this case's getter and appended at index
                // j.
                case 29:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$640000().size(); i++) {
                        currentCities.add(cityBean.get_$640000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 30:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$650000().size(); i++) {
                        currentCities.add(cityBean.get_$650000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 31:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$710000().size(); i++) {
                        currentCities.add(cityBean.get_$710000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 32:
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$810000().size(); i++) {
                        currentCities.add(cityBean.get_$810000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
                case 33:
                    // This is the last handled index. With 34 cases, cityNames receives at most 34
                    // entries, however many provinces getPro returns.
                    currentCities = new ArrayList<>();
                    for (int i = 0; i < cityBean.get_$820000().size(); i++) {
                        currentCities.add(cityBean.get_$820000().get(i).getName());
                    }
                    cityNames.add(currentCities);
                    break;
            }
        }
    }

    /**
     * Receives the "province  city" text built in buildPicker's select listener.
     */
    public interface CitySelectCallback {
        //选择城市的回调结果
        void onCitySelected(String cityChose);
    }

}
