package cn.velrenex.dao;

/**
 * 收货地址
 */
public class UserAddressBean {

    private String id;
    private String user_name;
    private String user_mobile;
    private String user_region;
    private String user_addr;
    private String user_postcode;
    private int is_default;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_region() {
        return user_region;
    }

    public String getUser_addr() {
        return user_addr;
    }

    public String getUser_postcode() {
        return user_postcode;
    }

    public int getIs_default() {
        return is_default;
    }
}
