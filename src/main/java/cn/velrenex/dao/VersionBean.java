/*
 * Carries update data as plain Serializable strings.
 */
package cn.velrenex.dao;

import java.io.Serializable;

/**
 * 版本更新
 */
public class VersionBean implements Serializable {

	/**
	 * Keeping this fixed at 1L lets previously serialized instances still load after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;

    /** 更新等级 */
    public String level;
    /** 最新版本号 */
    public String version;
    /** 更新内容 */
    public String updateContent;
    /** 下载地址 */
    public String downloadUrl;
	public String platfrom;
	public String date;
}
