/*
 * Maps the check-in calendar reply into nested beans. The top level holds a code and an InfoBean,
 * which holds two day counts and an ItemsBean carrying this month's checked-in days. A caller goes
 * from getInfo to getItems to getThisMonth to reach the day list.
 */
package com.minetra.word_module.entity;

import java.util.List;

/**
 * 打卡日历（lobby.courseHandler.dayTaskInfo）：check-in totals and the days of the month checked in.
 */
public class StudyRecordBean {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private int completeDayTask;
        private int continuousCompleteDayTask;
        /**
         * Named items but typed as a single ItemsBean object, not a list, so the reply's items
         * value must be an object whose thisMonth array lists the days.
         */
        private ItemsBean items;

        public int getCompleteDayTask() {
            return completeDayTask;
        }

        public void setCompleteDayTask(int completeDayTask) {
            this.completeDayTask = completeDayTask;
        }

        public int getContinuousCompleteDayTask() {
            return continuousCompleteDayTask;
        }

        public void setContinuousCompleteDayTask(int continuousCompleteDayTask) {
            this.continuousCompleteDayTask = continuousCompleteDayTask;
        }

        public ItemsBean getItems() {
            return items;
        }

        public void setItems(ItemsBean items) {
            this.items = items;
        }
    }

    public static class ItemsBean {
        /**
         * Day-of-month numbers checked in.
         */
        private List<Integer> thisMonth;

        /**
         * Returns the stored list itself, with no copy; it stays null until setThisMonth is
         * called.
         */
        public List<Integer> getThisMonth() {
            return thisMonth;
        }

        public void setThisMonth(List<Integer> thisMonth) {
            this.thisMonth = thisMonth;
        }
    }
}
