/*
 * Turns the doctor parcel passed under doctor_info into a goods id by writing its doc_goods_id
 * under GOODS_ID_KEY before GoodsActivity reads the bundle.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;

import cn.velrenex.dao.NewDoctorBean;

/**
 * 私人顾问的服务商品：选定顾问后，按该医生的服务商品 id（doc_goods_id）打开商品详情
 */
public class AdviserGoodsActivity extends GoodsActivity {

    public static final String categoryIdKey = "category_id";
    public static final String doctorInfoKey = "doctor_info";

    @Override
    protected void getBundleExtras(Bundle bundle) {
        NewDoctorBean doctor = bundle.getParcelable(doctorInfoKey);
        if (doctor != null) {
            bundle.putString(GOODS_ID_KEY, doctor.doc_goods_id);
        }
        // Called after the put so the parent sees the injected id; with no doctor parcel the
        // bundle passes on unchanged.
        super.getBundleExtras(bundle);
    }
}
