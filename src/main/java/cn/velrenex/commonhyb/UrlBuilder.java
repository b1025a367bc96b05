package cn.velrenex.commonhyb;

/**
 * 接口地址拼接
 * <p>
 * 以 "/" 开头的路径是 v2 接口（见 ApiEndpoints.buildApiUrl），完整地址原样使用，
 * 其余路径（api/v1/...、api/new/...、goods/...）挂在接口主机下，args 依次接在路径后面。
 */
public class UrlBuilder {

    // 接口主机（ApiEndpoints.apiBaseUrl 去掉 api/v2）
    public static final String apiHost = "http://api.appservice.example/";

    public static String build(String path, String... args) {
        if (path.startsWith("/")) {
            return ApiEndpoints.buildApiUrl(path, args);
        }
        StringBuilder url = new StringBuilder();
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            url.append(apiHost);
        }
        url.append(path);
        for (String arg : args) {
            url.append(arg);
        }
        return url.toString();
    }

    public static String buildUrl(String path, String... args) {
        return build(path, args);
    }

    public static String getUrl(String path, String... args) {
        return build(path, args);
    }
}
