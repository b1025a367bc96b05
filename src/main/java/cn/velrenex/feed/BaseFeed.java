package cn.velrenex.feed;

/**
 * Base of every feed. status 200 means success, and the codes below report failures.
 */
public class BaseFeed {

	public int status;
//	200 成功
//	610	提交信息缺失
//	620	非法的key
//	630	sign验证错误
//	650	用户不存在
//	620 非法的任务类型
	public String msg;

	// 医生提醒（转诊建议）
	public int success;
	public String change_doctor_advice;
	public String parent_id;

	// 旧接口的字段
	public String message;
	public int error;
	public String advise;
	public String rs_data;

	public boolean isSuccess() {
		return status == 200;
	}

	// 旧接口把 status 叫作 code
	public String getCode() {
		return String.valueOf(status);
	}

}
