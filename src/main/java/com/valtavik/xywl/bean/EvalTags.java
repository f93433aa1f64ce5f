/*
 * Carries one evaluation tag together with its score and a count. As the sample in its comment
 * shows, all three are strings, with plain getters and setters and no parsing.
 */
package com.valtavik.xywl.bean;

/**
 *点评的标签
 */
public class EvalTags {
    /**
     * count : 41
     * evalScore : 2
     * evalTag : 车况差
     */

    private String count;
    private String evalScore;
    private String evalTag;

    public String getEvalScore() {
        return evalScore;
    }

    public void setEvalScore(String evalScore) {
        this.evalScore = evalScore;
    }

    public String getEvalTag() {
        return evalTag;
    }

    public void setEvalTag(String evalTag) {
        this.evalTag = evalTag;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
