/*
 * One home feed row for a multi-type list adapter. getItemType returns itemType through
 * MultiItemEntity to pick the row layout, while style and t_type further classify the content. The
 * remaining fields are display strings, counters, an AuthorBean, lists of GroupTagBean tags and
 * GoodsBean goods, and a nested ExtraBean. visit_count has the only setter, so it is the one value
 * that can change after creation.
 */
package cn.velrenex.dao;

import cn.velrenex.commonhyb.dao.GroupTagBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页信息流的一项
 */
public class HomeFeedBean implements MultiItemEntity {

    private int itemType; // 列表项类型
    private int style; // 4商品 5专题 6广告 7商户
    private String type;
    private String type_id;
    private String title;
    private String desc;
    private String content;
    /**
     * images is one string, not a list.
     */
    private String images;
    private String url;
    private String source;
    private String act_icon;
    private String t_type_img;
    private String friendly_date;
    /**
     * price and base_price are strings, so comparing or summing them needs parsing first.
     */
    private String price;
    private String base_price;
    private int t_type;
    private boolean show_icon;
    /**
     * Both counters are ints and read 0 when unset.
     */
    private int visit_count;
    private int reply_count;
    private AuthorBean author;
    private List<GroupTagBean> tags_arr;
    private List<GoodsBean> goods;
    private ExtraBean extra;

    public int getItemType() {
        return itemType;
    }

    public int getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public String getAct_icon() {
        return act_icon;
    }

    public String getT_type_img() {
        return t_type_img;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public String getPrice() {
        return price;
    }

    public String getBase_price() {
        return base_price;
    }

    public int getT_type() {
        return t_type;
    }

    public boolean isShow_icon() {
        return show_icon;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public List<GroupTagBean> getTags_arr() {
        return tags_arr;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * Nested extra data. topicType is a public field with no getter, so it is read directly, while
     * coverURL is private behind a getter.
     */
    public static class ExtraBean {

        public int topicType;
        private String coverURL;

        public String getCoverURL() {
            return coverURL;
        }
    }
}
