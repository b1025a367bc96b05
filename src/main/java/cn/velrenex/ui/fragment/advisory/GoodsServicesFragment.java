/*
 * Joins each service's title and content into one text body with line breaks between entries, and
 * hands it with the given heading to the inherited showSection.
 */
package cn.velrenex.ui.fragment.advisory;

import cn.velrenex.dao.GoodsServicesBean;

import java.util.List;

/**
 * 服务权益：每项的名称和内容
 */
public class GoodsServicesFragment extends GoodsSectionFragment {

    public static GoodsServicesFragment newInstance() {
        return new GoodsServicesFragment();
    }

    public void setServices(String serviceName, List<GoodsServicesBean> services) {
        StringBuilder sb = new StringBuilder();
        for (GoodsServicesBean service : services) {
            // The break goes before every entry but the first, so services A and B give two lines
            // with no trailing break, and an empty list gives an empty body.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(service.getTitle()).append("：").append(service.getContent());
        }
        showSection(serviceName, sb);
    }
}
