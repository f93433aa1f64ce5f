/*
 * One push message: id, read state, title, content, push time and type. State can be set, so a
 * list can mark a message read in place. pushDate and infoType have only getters and can be filled
 * only by a reflection-based mapper such as Gson.
 */
package com.valtavik.xywl.bean;

/**
 * 推送消息
 */
public class MessageBean {
    private String id;          //消息ID
    /**
     * An int field, so a reply without a state leaves it at 0, which counts as unread.
     */
    private int state;          //0 未读
    private String pushTitle;   //标题
    private String pushContent; //内容
    private String pushDate;    //推送时间
    private String infoType;    //消息类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushDate() {
        return pushDate;
    }

    public String getInfoType() {
        return infoType;
    }
}
