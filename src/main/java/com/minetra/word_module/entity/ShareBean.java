/*
 * Carries the player figures shown on the share card, parsed from the server reply: a code and
 * four String values, each read and set through a plain getter and setter.
 */
package com.minetra.word_module.entity;

/**
 * 分享卡片的玩家数据（lobby.playerHandler.info）。The counts are Strings because they go straight
 * to TextView.setText; addTime is epoch seconds.
 */
public class ShareBean {
    private int code;
    private String todayLearnWordNum;
    private String learnWordNum;
    private String completeDayTask;
    /**
     * Holds epoch seconds as text, so a caller must parse it and multiply by 1000 before treating
     * it as Java milliseconds.
     */
    private String addTime;

    /**
     * The reply's code, kept as parsed; this bean does nothing with it.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTodayLearnWordNum() {
        return todayLearnWordNum;
    }

    public void setTodayLearnWordNum(String todayLearnWordNum) {
        this.todayLearnWordNum = todayLearnWordNum;
    }

    public String getLearnWordNum() {
        return learnWordNum;
    }

    public void setLearnWordNum(String learnWordNum) {
        this.learnWordNum = learnWordNum;
    }

    public String getCompleteDayTask() {
        return completeDayTask;
    }

    public void setCompleteDayTask(String completeDayTask) {
        this.completeDayTask = completeDayTask;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
