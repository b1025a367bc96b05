package cn.velrenex.dao;

/**
 * h5通用BEAN类
 *
 */

public class BaseH5Bean {
    /**
     * These four start as "" rather than null. The other string fields default to null.
     */
    public String tag = "";
    public String title = "";
    public String url = "";
    public String id="";
    public String goods_id;
    public String goods_sku_id;
    public String act_id;
    public String jsonData;
    public String course_id;
    public String extra;
    public String type;
    public SobotGoodsBean sobotGoodsBean;

    public String avatar; // 视频会诊专用 头像
    public String name; // 视频会诊专用 名称
    public String phoneNumber; //视频会诊专用 电话
    public String appoint_time; //视频会诊专用 时间
    public String order_id; //视频会诊专用 订单号

    public String group_id;// 群组id
    public String group_name; // 群组名称

    public boolean add_uid=false; //是否添加uid

    public String rightString=""; // 右侧文字
    public String imgUrls="";//右侧图片
    public int imgSelectIndex=0;//右侧菜单字体颜色

    public String menst_cycle; // 经期周期
    public String menst_pre; // 经期天数
    public String menst_day; // 经期规律 1 固定 2 不固定

    public String searchImg; // 搜索出来的图片
    public String searchTitle; //搜索出来的文本
    public String searchContent; // 搜索dialog 内容
    public String searchUrl; // 搜索的 跳转url

    /**
     * order_price is a double, while pay_money is a string.
     */
    public double order_price;//订单金额
    public String order_name;//订单名称

    public boolean receiveReward=false; // 收到打赏红包

    public String pay_money; // 入参金额
}
