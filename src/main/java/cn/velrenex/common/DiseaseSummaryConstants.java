/*
 * Intent extra names shared by the screens that open the consultation summary page and the page
 * that reads the extras. Both sides must use these same constants so the keys match.
 */
package cn.velrenex.common;

/**
 * 问诊小结页（结束咨询）的 Intent 参数名
 */
public class DiseaseSummaryConstants {

    public static final String KEY_GUID_ID = "guid_id";
    public static final String KEY_TYPE_ID = "type_id";
    public static final String KEY_GROUPID = "group_id";
    public static final String KEY_SENDERID = "sender_id";
    public static final String SenderName = "sender_name";
    public static final String SenderHospital = "sender_hospital";
    public static final String SenderImg = "sender_img";
    public static final String INTENT_KEY_SOS_DOC = "sos_doc";
    public static final String REMAODOCTOR = "remaodoctor";
}
