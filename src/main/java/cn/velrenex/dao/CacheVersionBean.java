package cn.velrenex.dao;

/**
 * 缓存版本
 */
public class CacheVersionBean{

    /**
     * Each field holds a version string for one cached configuration.
     */
    public String hyb_tag;                // 话题标签
    public String liketag_tool;         // 备孕推荐医院 计算器
    public String pcos_conf;              // 医院选择器的 多囊的配置文件
    public String hospital_tool;        // 医院选择器
    public String tube_conf;            // 试管婴儿的 计算器使用配置文件
    public String diary_tool;           // 植入记录的 工具的 配置文件
    public String check_result;        // 植入记录工具 哪些遍项目是需要双选的？
    public String bc_options;


}
