/*
 * Builds a SearchListFragment whose arguments carry the type hospital and the keyword. All
 * searching and listing come from the parent.
 */
package cn.velrenex.ui.fragment.home;

/**
 * 搜索结果-医院：按关键字搜索 type=hospital 的结果，列出标题
 */
public class SearchHospitalsListFragment extends SearchListFragment {

    public static SearchHospitalsListFragment newInstance(String keyword) {
        return withArguments(new SearchHospitalsListFragment(), "hospital", keyword);
    }
}
