/*
 * Purchase-notes section. setNotes shows a fixed title and the notes as bullet lines from
 * joinLines, and an empty list hides the content.
 */
package cn.velrenex.ui.fragment.advisory;

import java.util.List;

/**
 * 购买须知
 */
public class GoodsKnowFragment extends GoodsSectionFragment {

    public static GoodsKnowFragment newInstance() {
        return new GoodsKnowFragment();
    }

    public void setNotes(List<String> notes) {
        showSection("购买须知", joinLines(notes));
    }
}
