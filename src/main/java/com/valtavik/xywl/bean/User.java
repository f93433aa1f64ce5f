package com.valtavik.xywl.bean;

/**
 * 登录用户（Gson 序列化后作为 user 参数提交）
 */
public class User {
    private String userNo;      //工号
    private String password;    //密码
    private String deviceId;    //推送设备ID

    public User(String userNo, String password, String deviceId) {
        this.userNo = userNo;
        this.password = password;
        this.deviceId = deviceId;
    }
}
