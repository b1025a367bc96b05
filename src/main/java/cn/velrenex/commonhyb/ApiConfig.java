package cn.velrenex.commonhyb;

/**
 * 接口地址，见 UrlBuilder
 */
public class ApiConfig {

    public static String getUrl(String path) {
        return UrlBuilder.build(path);
    }
}
