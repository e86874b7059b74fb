/*
 * Holds a ranking reply as plain fields, each with a getter and setter, so a JSON mapper can fill
 * it by name; nothing here sorts or checks the lists.
 */
package com.minetra.discovery_module.entity;

import java.util.List;

/**
 * 排行榜（lobby.rankHandler.info）：the user's own word counts and the day, week and total boards,
 * each sorted by rank.
 */
public class RankingEntity {
    /**
     * The user's own word counts, one per board; zero when the reply lacks the key, since int
     * fields start at zero.
     */
    private int todayLearnWordNum;
    private int weekLearnWordNum;
    private int monthLearnWordNum;
    /**
     * One list per board, paired by period with the counts above; null when the key is missing.
     */
    private List<RankBean> today;
    private List<RankBean> week;
    private List<RankBean> month;

    public int getTodayLearnWordNum() {
        return todayLearnWordNum;
    }

    public void setTodayLearnWordNum(int todayLearnWordNum) {
        this.todayLearnWordNum = todayLearnWordNum;
    }

    public int getWeekLearnWordNum() {
        return weekLearnWordNum;
    }

    public void setWeekLearnWordNum(int weekLearnWordNum) {
        this.weekLearnWordNum = weekLearnWordNum;
    }

    public int getMonthLearnWordNum() {
        return monthLearnWordNum;
    }

    public void setMonthLearnWordNum(int monthLearnWordNum) {
        this.monthLearnWordNum = monthLearnWordNum;
    }

    public List<RankBean> getToday() {
        return today;
    }

    public void setToday(List<RankBean> today) {
        this.today = today;
    }

    public List<RankBean> getWeek() {
        return week;
    }

    public void setWeek(List<RankBean> week) {
        this.week = week;
    }

    public List<RankBean> getMonth() {
        return month;
    }

    public void setMonth(List<RankBean> month) {
        this.month = month;
    }

    /**
     * One user's row on a board: id, name, avatar link and num. The order of the board comes from
     * the position in the list.
     */
    public static class RankBean {
        private int _id;
        private String username;
        private String headImgUrl;
        private int num;

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        /**
         * Plain int as the server sends it; no formatting happens here.
         */
        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
