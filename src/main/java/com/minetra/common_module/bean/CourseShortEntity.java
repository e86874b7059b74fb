/*
 * Holds a short progress summary for one course: id and name, word and section counts,
 * learned-word counters, and review, wrong-word and today-task values. It is a plain serializable
 * holder whose getters return exactly what the setters stored, with no checks and no derived
 * values.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;

public class CourseShortEntity implements Serializable {

    /**
     * Stored as given and 0 until set; nothing here interprets it.
     */
    private int code;
    private int courseId;
    private String name;
    private int wordNum;
    /**
     * learnSectionNum is not bounded by sectionNum, so a summary with 4 learned out of 3 sections
     * is accepted as it is.
     */
    private int sectionNum;
    private int learnSectionNum;
    /**
     * An int kept apart from the String learnWordNum. Setting one never updates the other.
     */
    private int courseLearnWordNum;
    /**
     * These four learned-word counters are Strings, so arithmetic needs parsing. Integer.parseInt
     * on "12" gives 12, but it throws NumberFormatException on text that is not numeric, and the
     * fields are null until set.
     */
    private String learnWordNum;
    private String todayLearnWordNum;
    private String weekLearnWordNum;
    private String monthLearnWordNum;
    private int reviewWordNum;
    /**
     * Stored as an int, not a boolean. This class gives its values no meaning, and it reads 0
     * until set.
     */
    private int completeTodayTask;
    private int wrongWordNum;

    public int getWrongWordNum() {
        return wrongWordNum;
    }

    public void setWrongWordNum(int wrongWordNum) {
        this.wrongWordNum = wrongWordNum;
    }

    public int getCompleteTodayTask() {
        return completeTodayTask;
    }

    public void setCompleteTodayTask(int completeTodayTask) {
        this.completeTodayTask = completeTodayTask;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public int getCourseLearnWordNum() {
        return courseLearnWordNum;
    }

    public void setCourseLearnWordNum(int courseLearnWordNum) {
        this.courseLearnWordNum = courseLearnWordNum;
    }

    public String getLearnWordNum() {
        return learnWordNum;
    }

    public void setLearnWordNum(String learnWordNum) {
        this.learnWordNum = learnWordNum;
    }

    public String getTodayLearnWordNum() {
        return todayLearnWordNum;
    }

    public void setTodayLearnWordNum(String todayLearnWordNum) {
        this.todayLearnWordNum = todayLearnWordNum;
    }

    public String getWeekLearnWordNum() {
        return weekLearnWordNum;
    }

    public void setWeekLearnWordNum(String weekLearnWordNum) {
        this.weekLearnWordNum = weekLearnWordNum;
    }

    public String getMonthLearnWordNum() {
        return monthLearnWordNum;
    }

    public void setMonthLearnWordNum(String monthLearnWordNum) {
        this.monthLearnWordNum = monthLearnWordNum;
    }

    public int getReviewWordNum() {
        return reviewWordNum;
    }

    public void setReviewWordNum(int reviewWordNum) {
        this.reviewWordNum = reviewWordNum;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public int getLearnSectionNum() {
        return learnSectionNum;
    }

    public void setLearnSectionNum(int learnSectionNum) {
        this.learnSectionNum = learnSectionNum;
    }
}
