package cn.velrenex.commonhyb;

/**
 * 接口地址，见 UrlBuilder
 */
public class ApiUrls {

    public static String buildUrl(String path) {
        return UrlBuilder.build(path);
    }
}
