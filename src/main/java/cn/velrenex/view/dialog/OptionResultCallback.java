/*
 * Asks for a province and a city in two text fields pre-filled with the given defaults. Confirm
 * trims both values; if either is empty it shows a toast and keeps the dialog open. Otherwise it
 * dismisses and then hands both strings to onResult, while cancel just dismisses.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cn.velrenex.R;

/**
 * 填写省份和城市的弹窗（预填上次的省市）。确定时两项都要有，关闭后回调 onResult(省份, 城市)。
 */
public abstract class OptionResultCallback extends Dialog implements View.OnClickListener {
    private final String defaultProvince;
    private final String defaultCity;
    private EditText et_province;
    private EditText et_city;

    public OptionResultCallback(Context context, String defaultProvince, String defaultCity) {
        super(context, R.style.dialog);
        this.defaultProvince = defaultProvince;
        this.defaultCity = defaultCity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_province_city);
        et_province = (EditText) findViewById(R.id.province_city_province);
        et_city = (EditText) findViewById(R.id.province_city_city);
        // Null defaults leave the fields empty.
        et_province.setText(defaultProvince);
        et_city.setText(defaultCity);
        findViewById(R.id.province_city_cancel).setOnClickListener(this);
        findViewById(R.id.province_city_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.province_city_confirm) {
            String province = et_province.getText().toString().trim();
            String city = et_city.getText().toString().trim();
            // Whitespace-only input counts as empty because of the trim above, so "  " triggers
            // the toast.
            if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                Toast.makeText(getContext(), "请填写省份和城市", Toast.LENGTH_SHORT).show();
                // Returning here keeps the dialog showing with what the user typed.
                return;
            }
            dismiss();
            // Called after dismiss, with the trimmed values.
            onResult(province, city);
        } else {
            dismiss();
        }
    }

    public abstract void onResult(String province, String city);
}
