/*
 * Header shown when there is a doctor. setDoctor shows the goods image, uses doct_name as the
 * title and joins doct_pro and doct_hospital with two spaces as the content. A null doctor throws.
 */
package cn.velrenex.ui.fragment.advisory;

import cn.velrenex.dao.NewDoctorBean;

/**
 * 商品详情头部（有医生时）：商品图和医生信息
 */
public class GoodsHeadDoctorFragment extends GoodsSectionFragment {

    public static GoodsHeadDoctorFragment newInstance() {
        return new GoodsHeadDoctorFragment();
    }

    public void setDoctor(NewDoctorBean doctor, String image) {
        showImage(image);
        showSection(doctor.doct_name, doctor.doct_pro + "  " + doctor.doct_hospital);
    }
}
