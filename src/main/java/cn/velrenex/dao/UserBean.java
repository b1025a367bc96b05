package cn.velrenex.dao;

/**
 * Boxed fields such as type, sex and expiresIn start null, not 0, so unboxing an unset one throws
 * NullPointerException.
 */
public class UserBean {

	public String id;

	/**
	 * 登录方式
	 */
	public Integer type;

	/**
	 * 微信唯一标识
	 */
	public String openid;

	/**
	 * 用户头像
	 */
	public String icon;

	/**
	 * 用户名字
	 */
	public String nickName;

	/**
	 * 所在城市
	 */
	public String city;

	/**
	 * 所在省份
	 */
	public String province;

	/**
	 * 用户性别
	 */
	public Integer sex;

	/**
	 * 个性签名
	 */
	public String signature;

	/**
	 * expiresIn and expires are set separately, and nothing here keeps them matched.
	 */
	public String token;

	/**
	 * token的过期时间
	 */
	public Long expiresIn;

	/**
	 * token的过期时间并且格式化
	 */
	public String expires;

	/**
	 * 系统的类型
	 */
	public String deviceType;

	/**
	 * 系统的版本
	 */
	public String systemVersion;

	/**
	 * 系统名称
	 */
	public String systemName;

	/**
	 * 设备号
	 */
	public String uniqueID;

	/**
	 * 分辨率
	 */
	public String resolution;

	/**
	 * 产品名称
	 */
	public String product;

	/**
	 * MAC地址
	 */
	public String mac;

	/**
	 * 设备token
	 */
	public String key;

	/**
	 * 产品版本
	 */
	public String pdtVersion;

	public String userId;

	/**
	 * 是否关注
	 */
	public Integer isAttentioned;

	/**
	 * 用户关注数量
	 */
	public Integer attentionCount;

	/**
	 * 用户粉丝数量
	 */
	public Integer fansCount;

	/**
	 * socket身份验证密文
	 */
	public String auth;

}
