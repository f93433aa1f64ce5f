/*
 * Holds one notice's title, content and publish time as read-only values, filled by
 * GsonNewUtils.toList in AnnouncementAct.
 */
package com.valtavik.xywl.menuactivity.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class AnnouncementBean implements Serializable {
    private String noticeTitle;     //标题
    private String noticeContent;   //内容
    private String createDt;        //发布时间

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getCreateDt() {
        return createDt;
    }
}
