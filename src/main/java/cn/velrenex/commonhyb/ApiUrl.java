package cn.velrenex.commonhyb;

/**
 * 接口地址，拼法同 UrlBuilder
 */
public class ApiUrl {

    public static String getUrl(String path, String... args) {
        return UrlBuilder.build(path, args);
    }

    public static String build(String path, String... args) {
        return UrlBuilder.build(path, args);
    }

    public static String buildUrl(String path, String... args) {
        return UrlBuilder.build(path, args);
    }
}
