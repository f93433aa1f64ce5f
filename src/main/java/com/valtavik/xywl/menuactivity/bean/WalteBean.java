/*
 * Serializable record of one customer reward: the customer's name and avatar URL, the reward time,
 * the amount as a string, and a flag for anonymity.
 */
package com.valtavik.xywl.menuactivity.bean;

import java.io.Serializable;

/**
 * <p>
 * 客户打赏实体类
 */
public class WalteBean implements Serializable {

    private String custName;    //客户姓名
    private String rewardTime; //打赏时间
    private String headUrl; //  头像地址
    private String rewardAmount;    //打赏金额
    /**
     * The flag is a boxed Integer that can be null, and unboxing a null value into an int throws a
     * NullPointerException.
     */
    private Integer anonymousTag;    //是否匿名


    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public Integer getAnonymousTag() {
        return anonymousTag;
    }

    public void setAnonymousTag(Integer  anonymousTag) {
        this.anonymousTag = anonymousTag;
    }
}
