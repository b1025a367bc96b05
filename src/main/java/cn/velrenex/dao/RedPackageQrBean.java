/*
 * Plain holder for three QR strings, qrimg, qrurl and qrcode, with no logic.
 */
package cn.velrenex.dao;

public class RedPackageQrBean {

	public String qrimg;
	public String qrurl;
	public String qrcode;
}
