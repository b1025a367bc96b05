/*
 * Loads region data off the main thread, then shows a wheel picker for province and city, plus
 * county unless hideCounty is set. doInBackground stores the preselected names from execute's
 * arguments and parses the asset into a tree of Area nodes. onPostExecute builds the inner
 * CityPicker from that tree, or shows a toast if nothing was parsed. CityPicker keeps three
 * indices that the wheel listeners update; when the user scrolls an upper wheel, the wheels below
 * it are reloaded. onSubmit turns the indices back into names for the Callback.
 */
package cn.velrenex.commonhyb.widget.wheelpicker;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.velrenex.commonhyb.R;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市（区）选择：后台读取 assets/city.json 的地区数据，读完弹出省、市、区三列（hideCounty 时只有省、市两列）的滚轮，
 * 初始选中 execute 传入的名字（省、市[、区]）。确定后把选中的名字按 省、市[、区] 交给 Callback。
 * city.json 为 [{"areaName":省,"cities":[{"areaName":市,"counties":[{"areaName":区}]}]}]。
 */
public class CityPickerTask extends AsyncTask<String, Void, List<CityPickerTask.Area>> {

    private static final String CITY_DATA_FILE = "city.json";

    private final Activity activity;
    private final boolean hideCounty;
    private final Callback callback;
    /**
     * Empty defaults mean missing execute arguments fall to index 0 through indexOf.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";

    public CityPickerTask(Activity activity, Callback callback) {
        this(activity, false, callback);
    }

    public CityPickerTask(Activity activity, boolean hideCounty, Callback callback) {
        this.activity = activity;
        this.hideCounty = hideCounty;
        this.callback = callback;
    }

    @Override
    protected List<Area> doInBackground(String... params) {
        if (params != null) {
            // These are written on the worker thread and read in onPostExecute; AsyncTask makes
            // the writes visible there.
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        List<Area> data = new ArrayList<>();
        try {
            InputStream in = activity.getAssets().open(CITY_DATA_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Any IO or JSON error is printed, and data keeps only the provinces fully parsed
            // before it, possibly none.
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                data.add(parseArea(provinces.getJSONObject(i), "cities"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Recursive parse: a province reads its children under "cities", and every deeper level reads
     * under "counties". A missing child array leaves an empty list, and a missing name becomes
     * optString's empty default.
     */
    private static Area parseArea(JSONObject object, String childKey) throws Exception {
        Area area = new Area();
        area.name = object.optString("areaName");
        JSONArray children = object.optJSONArray(childKey);
        if (children != null) {
            for (int i = 0; i < children.length(); i++) {
                area.children.add(parseArea(children.getJSONObject(i), "counties"));
            }
        }
        return area;
    }

    @Override
    protected void onPostExecute(List<Area> result) {
        // An empty result covers both an empty file and a failure before the first province was
        // parsed.
        if (result.size() > 0) {
            CityPicker picker = new CityPicker(activity, result);
            picker.setTitleText("选择地区");
            picker.setAnimationStyle(R.style.sharedialogstyle);
            picker.setTopLineVisible(false);
            picker.setTextColor(ContextCompat.getColor(activity, R.color.pink));
            picker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.pink));
            picker.setCancelTextColor(ContextCompat.getColor(activity, R.color.pink));
            picker.setCycleDisable(true);
            picker.show();
        } else {
            Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选中的地区名：省、市，不隐藏区时还有区
     */
    public interface Callback {
        void onCityPicked(String[] names);
    }

    static class Area {
        String name;
        List<Area> children = new ArrayList<>();
    }

    /**
     * Returns 0 when no name matches, so an unknown or empty preselection falls back to the first
     * entry.
     */
    private static int indexOf(List<Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).name.equals(name)) return i;
        }
        return 0;
    }

    private static List<String> names(List<Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.name);
        }
        return names;
    }

    /**
     * An out-of-range index gives an empty list instead of throwing, so lookups can chain through
     * levels that may be empty.
     */
    private static List<Area> childrenAt(List<Area> areas, int index) {
        return index < areas.size() ? areas.get(index).children : new ArrayList<Area>();
    }

    private class CityPicker extends WheelPicker {
        private final List<Area> provinces;
        private int provinceIndex, cityIndex, countyIndex;
        private WheelView cityView, countyView;

        CityPicker(Activity activity, List<Area> provinces) {
            super(activity);
            this.provinces = provinces;
            // Each index is searched only among the children picked by the index above it, so a
            // city name is matched within the chosen province's cities.
            provinceIndex = indexOf(provinces, selectedProvince);
            cityIndex = indexOf(childrenAt(provinces, provinceIndex), selectedCity);
            countyIndex = indexOf(childrenAt(childrenAt(provinces, provinceIndex), cityIndex), selectedCounty);
        }

        @Override
        protected View makeCenterView() {
            LinearLayout row = createRow();
            WheelView provinceView = createWheelView(names(provinces), provinceIndex);
            cityView = createWheelView(names(childrenAt(provinces, provinceIndex)), cityIndex);
            addWheel(row, provinceView);
            addWheel(row, cityView);
            if (!hideCounty) {
                // countyView stays null when hideCounty is set, which is why the listeners below
                // check for it.
                countyView = createWheelView(names(childrenAt(childrenAt(provinces, provinceIndex), cityIndex)), countyIndex);
                addWheel(row, countyView);
                countyView.setOnWheelListener(new WheelView.OnWheelListener() {
                    @Override
                    public void onSelected(boolean isUserScroll, int index, String item) {
                        countyIndex = index;
                    }
                });
            }
            provinceView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    provinceIndex = index;
                    // Only user scrolls reset the lower wheels; programmatic selections just
                    // record the index.
                    if (isUserScroll) {
                        // Lower levels go back to their first entry, so the indices never point
                        // past the new lists.
                        cityIndex = 0;
                        countyIndex = 0;
                        cityView.setItems(names(childrenAt(provinces, provinceIndex)));
                        cityView.setSelectedIndex(0);
                        if (countyView != null) {
                            // The county list is rebuilt from city 0 of the new province, matching
                            // the reset cityIndex.
                            countyView.setItems(names(childrenAt(childrenAt(provinces, provinceIndex), 0)));
                            countyView.setSelectedIndex(0);
                        }
                    }
                }
            });
            cityView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onSelected(boolean isUserScroll, int index, String item) {
                    cityIndex = index;
                    if (isUserScroll && countyView != null) {
                        countyIndex = 0;
                        countyView.setItems(names(childrenAt(childrenAt(provinces, provinceIndex), cityIndex)));
                        countyView.setSelectedIndex(0);
                    }
                }
            });
            return row;
        }

        @Override
        protected void onSubmit() {
            List<Area> cities = childrenAt(provinces, provinceIndex);
            // provinces is known to be non-empty here, because onPostExecute builds the picker
            // only then.
            String province = provinces.get(provinceIndex).name;
            // A province with no cities gives an empty city name instead of throwing.
            String city = cityIndex < cities.size() ? cities.get(cityIndex).name : "";
            if (hideCounty) {
                callback.onCityPicked(new String[]{province, city});
            } else {
                List<Area> counties = childrenAt(cities, cityIndex);
                String county = countyIndex < counties.size() ? counties.get(countyIndex).name : "";
                callback.onCityPicked(new String[]{province, city, county});
            }
        }
    }
}
