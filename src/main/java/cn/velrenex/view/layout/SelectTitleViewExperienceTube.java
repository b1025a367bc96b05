/*
 * Shows a two-part filter bar, a location and an institution under it, each picked from a list
 * dialog. On construction it inflates its layout and requests the tag tree. When a cached or
 * network feed with data arrives, initDialog fills the location list, maps each location name,
 * plus 全部, to its institutions and builds both dialogs; clicks are ignored until then. Choosing a
 * location rebuilds the institution list for it, resets the institution to 全部 and notifies the
 * SelectCallBack. Callers read the choice through getPosition and getMechanism.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.DiaryTubeTagMechanismBean;
import cn.velrenex.dao.DiaryTubeTagPositionBean;
import cn.velrenex.dao.SelectTitleBean;
import cn.velrenex.feed.DiaryTubeTagFeed;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.dialog.ListDialog;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选条件选择
 */
public class SelectTitleViewExperienceTube extends LinearLayout {

    /**
     * Tags the request so cancleVolley can cancel it.
     */
    public static final String TAG = "SelectTitleViewExperienceTube";

    @Bind(R.id.tv_position)
    TextView tv_position;//地点
    @Bind(R.id.iv_position)
    ImageView iv_position;//地点箭头
    @Bind(R.id.tv_mechanism)
    TextView tv_mechanism;//机构
    @Bind(R.id.iv_mechanism)
    ImageView iv_mechanism;//机构箭头

    private Context mContext;

    private SelectCallBack callBack;

    /**
     * Each SelectTitleBean carries a dialog title, the display strings (getList), the beans at the
     * same indexes (getDataList), the selected string and its index, and the ListDialog.
     */
    private SelectTitleBean<DiaryTubeTagPositionBean> mPosition = new SelectTitleBean();
    private SelectTitleBean<DiaryTubeTagMechanismBean> mMechanism = new SelectTitleBean();
    /**
     * Maps a location name to its institutions; the key 全部 holds the institutions of all
     * locations, joined in feed order.
     */
    private HashMap<String, List<DiaryTubeTagMechanismBean>> mHashMap = new HashMap<>();

    /**
     * Set only once a feed with data has built the dialogs; onViewClick returns early while it is
     * false, so it never calls getDialog before initDialog has set one.
     */
    private boolean initFinish = false;

    public SelectTitleViewExperienceTube(Context context) {
        super(context);
        // getContext returns the context given to super, so mContext is that same context.
        mContext = getContext();
        initView();
    }

    public SelectTitleViewExperienceTube(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = getContext();
        initView();
    }

    public SelectTitleViewExperienceTube(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        initView();
    }

    /**
     * Inflates the layout into this view, binds the fields, seeds both titles and empty data
     * lists, and then starts the request, so every constructor leaves the view loading.
     */
    public void initView() {
        setOrientation(HORIZONTAL);
        View view = inflate(mContext, R.layout.view_select_title_diary_tube, this);
        ButterKnife.bind(this, view);
        mPosition.setTitle("地点");
        mMechanism.setTitle("机构");
        mPosition.setDataList(new ArrayList<DiaryTubeTagPositionBean>());
        mMechanism.setDataList(new ArrayList<DiaryTubeTagMechanismBean>());

        getData();
    }

    @OnClick({R.id.ll_position,
            R.id.ll_mechanism})
    public void onViewClick(View view) {
        if (!initFinish) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_position:
                mPosition.getDialog().show();
                // The arrow is marked selected while a dialog is open, and cleared when a choice
                // is made.
                iv_position.setSelected(true);
                break;
            case R.id.ll_mechanism:
                // An institution can only be picked under a location. With no location selected,
                // for example after clearSelect, a toast is shown and the location dialog opens
                // instead.
                if (TextUtils.isEmpty(mPosition.getSelect())) {
                    ToastUtil.showTitleToast(mContext, "请先选择地点");
                    iv_position.setSelected(true);
                    mPosition.getDialog().show();
                } else {
                    mMechanism.getDialog().show();
                    iv_mechanism.setSelected(true);
                }
                break;
        }
    }

    /**
     * Requests goodscategory/tube/tag with no parameters. Both the cached feed and the network
     * feed go through initDialog, so a later network result rebuilds the lists and dialogs that
     * were built from the cache.
     */
    @SuppressWarnings("unchecked")
    private void getData() {
        Class<DiaryTubeTagFeed> c = DiaryTubeTagFeed.class;

        HashMap<String, String> params = new HashMap<>();
        String url = UrlBuilder.buildUrl("goodscategory/tube/tag");
        RequestManager.sendRequest(c, mContext.getApplicationContext(),
                url, params, "", true, TAG, new FeedCallback() {
                    @Override
                    public <T extends BaseFeed> boolean onCacheLoaded(T feed) {
                        // A missing cache, or one without data, leaves initFinish false until
                        // the network result arrives.
                        if (null != feed && null != ((DiaryTubeTagFeed) feed).getData()) {
                            initDialog((DiaryTubeTagFeed) feed);
                            initFinish = true;
                        } else {
                            initFinish = false;
                        }
                        return false;
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        // A network feed with null data leaves any dialogs built from the cache,
                        // and initFinish, as they are.
                        if (null != ((DiaryTubeTagFeed) feed).getData()) {
                            initDialog((DiaryTubeTagFeed) feed);
                            initFinish = true;
                        }
                    }

                    // Failure and error change nothing, so with neither cache nor network data the
                    // bar stays inert.
                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    //初始化弹框数据
    private void initDialog(DiaryTubeTagFeed feed) {
        if (null == feed.getData()) {
            return;
        }
        // When the data is non-null but empty, the location lists and the map keep their earlier
        // contents, and only the dialogs are rebuilt.
        if (AppUtil.isNotEmpty(feed.getData())) {
            mPosition.getList().clear();
            // Index 0 of both lists is 全部, with a null bean in the data list, so each feed
            // location sits one index after its position in the feed.
            mPosition.getList().add("全部");
            mPosition.getDataList().clear();
            mPosition.getDataList().add(null);
            List<DiaryTubeTagMechanismBean> tempList = new ArrayList<>();
            // For locations A, with institutions of ids 3 and 5, and B, with id 7, the display
            // list becomes [全部, A, B] and the data list [null, A, B]. The map becomes A→(3,5),
            // B→(7) and 全部→(3,5,7).
            for (DiaryTubeTagPositionBean bean : feed.getData()) {
                mPosition.getList().add(bean.getName());
                mPosition.getDataList().add(bean);
                mHashMap.put(bean.getName(), bean.getChildren());
                tempList.addAll(bean.getChildren());
            }
            mHashMap.put("全部", tempList);
        }

        //初始化
        mPosition.setDialog(new ListDialog(mContext, mPosition.getTitle(),
                mPosition.getList(), true) {
            // The location dialog hands the chosen item to positionCallBack; its 取消 button adds no
            // action.
            @Override
            public void onItemSelected(int position) {
                positionCallBack(position);
            }

            @Override
            public void onButtonClick() {

            }
        }.setButtonText("取消"));

        // The institution dialog is built over mMechanism.getList(), which positionCallBack
        // refills for each location.
        mMechanism.setDialog(new ListDialog(mContext, mMechanism.getTitle(),
                mMechanism.getList(), true) {
            @Override
            public void onItemSelected(int position) {
                // Offline, the choice is refused with a toast and the current institution is kept.
                if (!AppUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.no_net_connet));
                    return;
                }
                // Item n of the dialog maps to list index n−1, so item 1 is 全部 at index 0.
                mMechanism.setSelect(mMechanism.getList().get(position - 1));
                mMechanism.setSelectPosition(position - 1);
                tv_mechanism.setText(mMechanism.getSelect());
                callBack.selectCallBack();
                iv_mechanism.setSelected(false);
            }

            @Override
            public void onButtonClick() {
                // 清除 returns to index 0, the 全部 entry, and notifies the callback just as a
                // selection would.
                mMechanism.setSelect(mMechanism.getList().get(0));
                mMechanism.setSelectPosition(0);
                tv_mechanism.setText(mMechanism.getSelect());
                callBack.selectCallBack();
                iv_mechanism.setSelected(false);
            }
        }.setButtonText("清除"));

        if (!mPosition.getList().isEmpty()) {
            // Item 1 maps to index 0, 全部, so on load the institution list holds every institution,
            // and the callback fires if one is set.
            positionCallBack(1);//初始化
        }
    }

    //点击地点回调
    private void positionCallBack(int position) {
        // Offline, the location, the institution list and the callback all stay untouched.
        if (!AppUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.no_net_connet));
            return;
        }
        mPosition.setSelect(mPosition.getList().get(position - 1));
        mPosition.setSelectPosition(position - 1);
        tv_position.setText(mPosition.getSelect());
        iv_position.setSelected(false);

        //设置机构数据
        String ids = "";
        mMechanism.getList().clear();
        mMechanism.getDataList().clear();
        // The lookup uses the selected display string, so 全部 resolves to the combined list and any
        // other name to that location's children.
        mMechanism.getDataList().addAll(mHashMap.get(mPosition.getSelect()));
        for (DiaryTubeTagMechanismBean bean : mHashMap.get(mPosition.getSelect())) {
            //设置title
            mMechanism.getList().add(bean.getName());
            //设置id
            ids += bean.getId() + ",";
        }

        //插入全部
        DiaryTubeTagMechanismBean bean = new DiaryTubeTagMechanismBean();
        bean.setName("全部");
        bean.setId(ids);
        // The 全部 bean goes to the front of both lists, so index 0 means all institutions of the
        // chosen location; each location change resets the institution to it.
        mMechanism.getDataList().add(0, bean);
        mMechanism.getList().add(0, bean.getName());
        mMechanism.setSelectPosition(0);
        mMechanism.setSelect(mMechanism.getList().get(0));
        tv_mechanism.setText(mMechanism.getSelect());
        // Both lists were refilled in place, and the dialog is refreshed to show the new entries.
        mMechanism.getDialog().refresh();

        // During the initial selection from initDialog no callback may be set yet.
        if (null != callBack) {
            callBack.selectCallBack();
        }
    }

    /**
     * Blank titles are ignored. The dialogs take their titles when initDialog builds them, and the
     * text views show titles only after clearSelect.
     */
    public void setTitle(String posTitle, String mecTitle) {
        if (!TextUtils.isEmpty(posTitle)) {
            mPosition.setTitle(posTitle);
        }
        if (!TextUtils.isEmpty(mecTitle)) {
            mMechanism.setTitle(mecTitle);
        }
    }

    /**
     * Empties both selections and shows the titles again; with the location now empty, the next
     * institution click asks for a location first.
     */
    public void clearSelect() {
        mPosition.setSelect("");
        tv_position.setText(mPosition.getTitle());

        mMechanism.setSelect("");
        tv_mechanism.setText(mMechanism.getTitle());
    }

    /**
     * The new callback is run at once so it can read the current choice.
     */
    public void setCallBack(SelectCallBack callBack) {
        this.callBack = callBack;
        if (null != this.callBack) {
            callBack.selectCallBack();
        }
    }

    /**
     * Fired after a location change, an institution choice, the 清除 button, and when a callback is
     * set.
     */
    public interface SelectCallBack {
        void selectCallBack();
    }

    //地点
    public DiaryTubeTagPositionBean getPosition() {
        // The data list holds null at the 全部 index.
        return mPosition.getSelectData();
    }

    //机构
    public DiaryTubeTagMechanismBean getMechanism() {
        // For 全部 this is the bean made in positionCallBack, whose id is the comma-joined list of
        // ids.
        return mMechanism.getSelectData();
    }

    public void cancleVolley() {
        RequestManager.cancelRequests(mContext.getApplicationContext(), TAG);
    }
}
