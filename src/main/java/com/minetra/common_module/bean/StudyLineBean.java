/*
 * Study curve reply: a status code and one entry per day with counts of words learned and grasped.
 */
package com.minetra.common_module.bean;

import java.util.List;

/**
 * 学习曲线数据（lobby.courseHandler.log）
 */
public class StudyLineBean {
    private int code;
    private List<ItemsBean> items;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One day: timeStamp in epoch seconds, the words learned and grasped.
     */
    public static class ItemsBean {
        /**
         * Epoch seconds in an int, so multiply by 1000L, not 1000, to get millis. For example,
         * 3000000 * 1000 passes the int limit of 2147483647 and wraps, while 3000000 * 1000L gives
         * 3000000000.
         */
        private int timeStamp;
        private int learn;
        private int grasp;

        public int getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(int timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getLearn() {
            return learn;
        }

        public void setLearn(int learn) {
            this.learn = learn;
        }

        public int getGrasp() {
            return grasp;
        }

        public void setGrasp(int grasp) {
            this.grasp = grasp;
        }
    }
}
