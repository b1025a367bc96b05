package cn.velrenex.ui.activity.advisory;

/**
 * 医院详情：与诊室详情同一接口（/hospital/{id}/info）、同一页面，按 hospital_id 打开
 */
public class HospitalDetailActivity extends ClinicDetailActivity {
}
