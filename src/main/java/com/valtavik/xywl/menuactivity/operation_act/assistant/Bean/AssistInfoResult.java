/*
 * Holds the payload of a response used for assigning assistant dispatch tasks, on top of whatever
 * HttpResult itself carries. The public result field holds a DataBean with the task list, the
 * shift list, the current shift and three counts. Each DispachOrderInfo in the task list in turn
 * holds DispatchAssist records, so a caller reads down a tree from result to single bills.
 */
package com.valtavik.xywl.menuactivity.operation_act.assistant.Bean;

import com.valtavik.xywl.bean.HttpResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssistInfoResult extends HttpResult implements Serializable{


    /**
     * Public with no initializer, so it stays null until something assigns it; check it before
     * reading lists or counts from it.
     */
    public DataBean result;

    /**
     * Fields are public as well as exposed through accessors, and the accessors add no checks, so
     * both paths read and write the same values.
     */
    public static class DataBean implements Serializable{

        /**
         * * 指派任务列表
         * *
         */
        public List<DispachOrderInfo> dispatchAssistOrderInfoList = new ArrayList<>();
        /**
         * 班次列表
         */
        public ArrayList<WorkClassBean> workClassInfoList = new ArrayList<>();
        /**
         * The shift code and its display name are separate strings, and nothing here keeps them
         * consistent with each other.
         */
        public String curClass;
        public String curClassName;
        /**
         * 当前班次待分配数量
         */
        public Integer curClassToDispatchCount;
        /**
         * 当前已分配数量
         */
        public Integer dispatchedCount;
        /**
         * 今日可分配数量
         */
        public Integer todayToDispatchCount;

        public List<DispachOrderInfo> getDispatchAssistOrderInfoList() {
            return dispatchAssistOrderInfoList;
        }

        /**
         * Stores the given reference without copying, so later changes to the passed list show
         * through the getter; passing null removes the empty-list default.
         */
        public void setDispatchAssistOrderInfoList(List<DispachOrderInfo> dispatchAssistOrderInfoList) {
            this.dispatchAssistOrderInfoList = dispatchAssistOrderInfoList;
        }

        public ArrayList<WorkClassBean> getWorkClassInfoList() {
            return workClassInfoList;
        }

        /**
         * Needs a concrete ArrayList, unlike the task list setter, and likewise keeps the caller's
         * reference.
         */
        public void setWorkClassInfoList(ArrayList<WorkClassBean> workClassInfoList) {
            this.workClassInfoList = workClassInfoList;
        }

        public String getCurClass() {
            return curClass;
        }

        public void setCurClass(String curClass) {
            this.curClass = curClass;
        }

        public String getCurClassName() {
            return curClassName;
        }

        public void setCurClassName(String curClassName) {
            this.curClassName = curClassName;
        }

        /**
         * All three counts are boxed Integers and null until set, so unboxing one into an int
         * before it is assigned throws NullPointerException.
         */
        public Integer getCurClassToDispatchCount() {
            return curClassToDispatchCount;
        }

        public void setCurClassToDispatchCount(Integer curClassToDispatchCount) {
            this.curClassToDispatchCount = curClassToDispatchCount;
        }

        public Integer getDispatchedCount() {
            return dispatchedCount;
        }

        public void setDispatchedCount(Integer dispatchedCount) {
            this.dispatchedCount = dispatchedCount;
        }

        public Integer getTodayToDispatchCount() {
            return todayToDispatchCount;
        }

        public void setTodayToDispatchCount(Integer todayToDispatchCount) {
            this.todayToDispatchCount = todayToDispatchCount;
        }
    }

}
