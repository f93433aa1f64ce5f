/*
 * Serializable record of one customer review: the customer's name and avatar URL, the review text,
 * the score, the review time and a reward amount. Every field is a string, so callers parse the
 * score or the amount themselves before comparing or adding them.
 */
package com.valtavik.xywl.menuactivity.bean;

import java.io.Serializable;

/**
 * <p>
 * 客户评分实体类
 */
public class EvaluateBean implements Serializable {

    private String custName;    //客户姓名
    private String evalContent; //评价内容
    /**
     * The score is stored as text, so a range check or an average needs it parsed to a number
     * first.
     */
    private String evalScore;   //评分   一分，两分，3,4,5分
    private String evalTime;    //评价时间
    private String headUrl; //  头像地址
    /**
     * The amount is kept as a string, with no currency or precision rules applied here.
     */
    private String rewardAmount;    //打赏金额

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getEvalContent() {
        return evalContent;
    }

    public void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }

    public String getEvalScore() {
        return evalScore;
    }

    public void setEvalScore(String evalScore) {
        this.evalScore = evalScore;
    }

    public String getEvalTime() {
        return evalTime;
    }

    public void setEvalTime(String evalTime) {
        this.evalTime = evalTime;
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
}
