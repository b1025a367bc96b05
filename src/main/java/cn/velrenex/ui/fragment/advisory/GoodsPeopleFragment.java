/*
 * Suitable-people section. setPersons shows a fixed title and one bullet line per person, and an
 * empty list hides the content.
 */
package cn.velrenex.ui.fragment.advisory;

import java.util.List;

/**
 * 适合人群
 */
public class GoodsPeopleFragment extends GoodsSectionFragment {

    public static GoodsPeopleFragment newInstance() {
        return new GoodsPeopleFragment();
    }

    public void setPersons(List<String> persons) {
        showSection("适合人群", joinLines(persons));
    }
}
