/*
 * Lists suggestion items, each with a title, body text and a like button whose state and count are
 * toggled through a network request. getView binds each CurrentSuggestBean and seeds a
 * per-position cache with the bean's like state and count. From then on the cache, not the bean,
 * decides the icon and the number shown. A click calls startDianzan, which posts the like or
 * unlike; its callbacks update the row's text and icon and rewrite the cache entry, while one flag
 * blocks further clicks until the request ends.
 */
package cn.velrenex.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.feed.AdviseContentZanBean;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdviseContentAdapter extends BaseAdapter {
    //点赞数改变，首先去掉hashmap中保存的点赞数，再添加
    private ArrayList<CurrentSuggestBean> arrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity context;
    private int typeCuss;
    public static final String TAG = "AdviseContentAdapter";
    /**
     * The key is the position as a string, and each value holds two strings: the like state at
     * index 0 ("1" means liked) and the displayed count at index 1. Entries outlive row recycling,
     * so a like made on screen still shows when the row is bound again.
     */
    private HashMap<String, String[]> hashMap = new HashMap<>();
    /**
     * True while no like request is pending. startDianzan sets it to false and each of the three
     * callbacks sets it back, so clicks made in between are ignored.
     */
    private boolean isDianzanIng = true;

    public AdviseContentAdapter(Activity context, ArrayList<CurrentSuggestBean> arrayList, int typeCuss) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrayList = arrayList;
        this.typeCuss = typeCuss;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        /** 清除当前焦点*/
        View focusView = context.getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        final ViewHolder hold;
        final ViewHolder clickHolder;
        final CurrentSuggestBean currentSuggestBean = arrayList.get(position);
        if (convertView == null) {
            hold = new ViewHolder();
            convertView = inflater.inflate(R.layout.advise_content_item, null);
            hold.zanImage = (ImageView) convertView.findViewById(R.id.zan_img);
            hold.zanClickArea = (LinearLayout) convertView.findViewById(R.id.click_zan);
            hold.zanNumText = (TextView) convertView.findViewById(R.id.zan_num);
            hold.contentText = (TextView) convertView.findViewById(R.id.content_context);
            hold.contentTitle = (TextView) convertView.findViewById(R.id.content_title);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        clickHolder = hold;
        // The tag records which position this row currently shows. updateRecycledRow compares it
        // with the position a request was made for, to tell whether the row has since been reused.
        hold.zanNumText.setTag(position);
        // Only the first bind of a position reads the bean. Later binds keep the cached state, so
        // the unchanged bean does not undo a toggle.
        if (hashMap.get("" + position) == null) {
            String[] ss_zhuangtai_zandianshu = new String[2];
            ss_zhuangtai_zandianshu[0] = "" + currentSuggestBean.getIs_like();//点赞状态
            ss_zhuangtai_zandianshu[1] = "" + currentSuggestBean.getSug_like();//点赞数
            hashMap.put("" + position, ss_zhuangtai_zandianshu);
        }

        if (hashMap.get("" + position)[0].equals("1"))
        {
            hold.zanImage.setBackgroundResource(R.drawable.ico_dianzhan1);
        } else {
            hold.zanImage.setBackgroundResource(R.drawable.ico_dianzhan);
        }
        hold.zanNumText.setText("" + hashMap.get("" + position)[1]);

        hold.contentText.setText(currentSuggestBean.getSug_info());
        hold.contentTitle.setText(currentSuggestBean.getSug_title());


        final String sugType = "" + currentSuggestBean.getSug_type();
        // A new listener is set on every bind and captures this position, bean and holder, so a
        // reused row always acts on the item it now shows.
        hold.zanClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDianzanIng) {
                    return;
                }
                // A liked item sends type 0 to remove the like; any other state sends type 1 to
                // add it.
                if (hashMap.get("" + position)[0].equals("1"))
                {
                    startDianzan(clickHolder.zanImage, currentSuggestBean, clickHolder.zanNumText, 0, position, sugType);
                } else {
                    startDianzan(clickHolder.zanImage, currentSuggestBean, clickHolder.zanNumText, 1, position, sugType);
                }
            }
        });
        return convertView;
    }

    private void startDianzan(final ImageView zanImage, final CurrentSuggestBean currentSuggestBean, final TextView zanNumText, final int type, final int position, String sugType) {
        // Without a network the method returns before the flag is cleared, so the user can tap
        // again.
        if (!AppUtil.isNetworkAvailable(context)) {
            AppUtil2.showMessage(context, context.getResources().getString(R.string.no_net_connet));
            return;
        }
        isDianzanIng = false;

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        StringBuffer sb = new StringBuffer();
        // Joins the path entries with commas and no trailing comma, e.g. ["a","b","c"] gives
        // "a,b,c"; an empty array gives an empty string.
        for (int i = 0; i < currentSuggestBean.getRel_path().length; i++) {
            if (i == currentSuggestBean.getRel_path().length - 1) {
                sb.append(currentSuggestBean.getRel_path()[i]);
            } else {
                sb.append(currentSuggestBean.getRel_path()[i] + ",");
            }
        }
        postData.put("rel_path", sb.toString());
        postData.put("sug_id", currentSuggestBean.getSug_id());
        // For typeCuss 3 and 4 each item's own sug_type is sent; otherwise typeCuss itself is sent
        // as the type for every item.
        if (typeCuss == 4 || typeCuss == 3) {
            postData.put("sug_type", sugType);
        } else {
            postData.put("sug_type", typeCuss + "");
        }
        postData.put("type", type + "");
        RequestManager.request(AdviseContentZanBean.class, context.getApplicationContext(), "http://path.service.example/api/v1/user/path/like", postData, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The flag is reset before any result check, so a null response or another status
                // still allows the next click.
                isDianzanIng = true;
                AdviseContentZanBean zanBean = (AdviseContentZanBean) response;
                if (zanBean != null) {
                    if (zanBean.status == 1) {
                        // If the row now shows another position, only the cache of the requested
                        // position changes and the visible views are left alone.
                        if (updateRecycledRow(zanNumText, position, type)) {
                            return;
                        }
                        if (type == 1) {
                            try {
                                // The count is read from the text on screen and raised by one,
                                // e.g. "5" becomes "6"; empty text becomes "1". Text that is not a
                                // number is left as it is and the error is logged.
                                if (!"".equals(zanNumText.getText().toString())) {
                                    zanNumText.setText("" + (Integer.parseInt(zanNumText.getText().toString()) + 1));
                                } else {
                                    zanNumText.setText("1");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The entry is replaced with state "1" and whatever count the text now
                            // shows, so the next bind and the next click both see the liked state.
                            hashMap.remove("" + position);
                            String ss_zhuangtai_zandianshu[] = new String[2];
                            ss_zhuangtai_zandianshu[0] = "1";
                            ss_zhuangtai_zandianshu[1] = "" + zanNumText.getText().toString();
                            hashMap.put("" + position, ss_zhuangtai_zandianshu);

                            zanImage.setBackgroundResource(R.drawable.ico_dianzhan1);
                        } else {
                            try {
                                // Unliking lowers the count by one, e.g. "6" becomes "5"; empty
                                // text stays empty.
                                if (!"".equals(zanNumText.getText().toString())) {
                                    zanNumText.setText("" + (Integer.parseInt(zanNumText.getText().toString()) - 1));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // State "0" is cached, so the next click sends a like again.
                            hashMap.remove("" + position);
                            String ss_zhuangtai_zandianshu[] = new String[2];
                            ss_zhuangtai_zandianshu[0] = "0";
                            ss_zhuangtai_zandianshu[1] = "" + zanNumText.getText().toString();
                            hashMap.put("" + position, ss_zhuangtai_zandianshu);

                            zanImage.setBackgroundResource(R.drawable.ico_dianzhan);
                        }
                    }
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                isDianzanIng = true;
                AdviseContentZanBean zanBean = (AdviseContentZanBean) response;
                if (zanBean != null) {
                    if (zanBean.status == 1) {
                        if (updateRecycledRow(zanNumText, position, type)) {
                            return;
                        }
                        if (type == 1) {
                            try {
                                if (!"".equals(zanNumText.getText().toString())) {
                                    zanNumText.setText("" + (Integer.parseInt(zanNumText.getText().toString()) + 1));
                                } else {
                                    zanNumText.setText("1");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            hashMap.remove("" + position);
                            String ss_zhuangtai_zandianshu[] = new String[2];
                            ss_zhuangtai_zandianshu[0] = "1";
                            ss_zhuangtai_zandianshu[1] = "" + zanNumText.getText().toString();
                            hashMap.put("" + position, ss_zhuangtai_zandianshu);

                            zanImage.setBackgroundResource(R.drawable.ico_dianzhan1);
                        } else {
                            try {
                                if (!"".equals(zanNumText.getText().toString())) {
                                    zanNumText.setText("" + (Integer.parseInt(zanNumText.getText().toString()) - 1));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            hashMap.remove("" + position);
                            String ss_zhuangtai_zandianshu[] = new String[2];
                            ss_zhuangtai_zandianshu[0] = "0";
                            ss_zhuangtai_zandianshu[1] = "" + zanNumText.getText().toString();
                            hashMap.put("" + position, ss_zhuangtai_zandianshu);

                            zanImage.setBackgroundResource(R.drawable.ico_dianzhan);
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A transport error changes nothing on screen or in the cache; it only lets the
                // user click again.
                isDianzanIng = true;
            }
        });
    }

    /**
     * Returns false while the text view still shows this position, leaving the update to the
     * caller. Otherwise it applies the same count change to the cached value, e.g. "5" with type 1
     * becomes "6", and stores type as the state ("1" or "0"). The reused row is left untouched,
     * and the new value appears when that position is bound again.
     */
    private boolean updateRecycledRow(TextView zanNumText, int position, int type) {
        if (Integer.valueOf(position).equals(zanNumText.getTag())) {
            return false;
        }
        String count = hashMap.get("" + position)[1];
        try {
            if (type == 1) {
                count = "".equals(count) ? "1" : "" + (Integer.parseInt(count) + 1);
            } else if (!"".equals(count)) {
                count = "" + (Integer.parseInt(count) - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        hashMap.put("" + position, new String[]{"" + type, count});
        return true;
    }

    class ViewHolder {
        public ImageView zanImage;
        public LinearLayout zanClickArea;
        public TextView zanNumText;
        public TextView contentText;
        public TextView contentTitle;
    }
}
