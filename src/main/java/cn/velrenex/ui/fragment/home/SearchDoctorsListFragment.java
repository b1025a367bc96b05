/*
 * Builds a SearchListFragment whose arguments carry the type doctor and the keyword. All searching
 * and listing come from the parent.
 */
package cn.velrenex.ui.fragment.home;

/**
 * 搜索结果-医生：按关键字搜索 type=doctor 的结果，列出标题
 */
public class SearchDoctorsListFragment extends SearchListFragment {

    public static SearchDoctorsListFragment newInstance(String keyword) {
        return withArguments(new SearchDoctorsListFragment(), "doctor", keyword);
    }
}
