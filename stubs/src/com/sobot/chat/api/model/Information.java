// Stand-in for the Sobot customer-service SDK (com.sobot.chat.api.model.Information): the app key,
// the user and the goods being asked about, handed to SobotApi.startSobotChat.
package com.sobot.chat.api.model;

public class Information {
    private String appkey;
    private String uid;
    private String uname;
    private String face;
    private ConsultingContent consultingContent;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setConsultingContent(ConsultingContent consultingContent) {
        this.consultingContent = consultingContent;
    }
}
