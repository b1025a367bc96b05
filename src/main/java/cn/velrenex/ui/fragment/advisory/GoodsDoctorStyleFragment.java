/*
 * Doctor presence section. setPresence shows the icon, which is hidden when the URL is null or
 * empty, and uses the status text as the title with no content.
 */
package cn.velrenex.ui.fragment.advisory;

/**
 * 医生在线状态：状态文字和图标
 */
public class GoodsDoctorStyleFragment extends GoodsSectionFragment {

    public static GoodsDoctorStyleFragment newInstance() {
        return new GoodsDoctorStyleFragment();
    }

    public void setPresence(String presence, String iconUrl) {
        showImage(iconUrl);
        showSection(presence, "");
    }
}
