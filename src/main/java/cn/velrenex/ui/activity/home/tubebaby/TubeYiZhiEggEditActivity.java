/*
 * Reuses the embryo-culture result edit screen unchanged and only swaps its title after the parent
 * has built the views.
 */
package cn.velrenex.ui.activity.home.tubebaby;

/**
 * 移植胚胎的编辑：与胚胎培养结果的编辑相同（编号、级别、类型），只是标题不同；结果同样以 tube_egg_json 带回
 */
public class TubeYiZhiEggEditActivity extends TubeEggEditActivity {

    @Override
    protected void initView() {
        super.initView();
        // Called after super.initView so this title replaces any title the parent set.
        setTitleText("移植胚胎");
    }
}
