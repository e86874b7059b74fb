/*
 * Holds one reply made of a status code and three lists: course categories, the built-in course
 * catalogue and the player's per-course progress. The outer class and its three nested static
 * classes only hold data. Each getter returns the stored object itself and each setter replaces
 * it, so a list passed in or read out is shared with the caller, not copied. Only SysCourseBean
 * implements Serializable, so Java serialization can write a SysCourseBean on its own but not the
 * outer object, a CategoryBean or a PlayerCourseBean. Unset int fields read as 0 and unset lists
 * as null.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 实体类,用于数据处理
 */
public class CourseEntity {

    /**
     * Status code stored as given. Nothing in this class checks or interprets it, and it reads 0
     * until setCode is called.
     */
    private int code;
    /**
     * Null until setCategory is called, so readers must check before iterating. The list is the
     * caller's own object, so adding to it after the set also changes what getCategory returns.
     */
    private List<CategoryBean> category;
    /**
     * Built-in course entries, held by reference like the other lists. Each element is
     * Serializable even though this outer holder is not.
     */
    private List<SysCourseBean> sysCourse;
    /**
     * Per-course progress entries. An entry is tied to a course only through its int courseId, and
     * no reference to a matching SysCourseBean is kept.
     */
    private List<PlayerCourseBean> playerCourse;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public List<SysCourseBean> getSysCourse() {
        return sysCourse;
    }

    public void setSysCourse(List<SysCourseBean> sysCourse) {
        this.sysCourse = sysCourse;
    }

    public List<PlayerCourseBean> getPlayerCourse() {
        return playerCourse;
    }

    public void setPlayerCourse(List<PlayerCourseBean> playerCourse) {
        this.playerCourse = playerCourse;
    }

    /**
     * 这个类用于存放在线某个built-in的课程单词总数，
     * 总共学了多少单词的字段
     */
    public static class SysCourseBean implements Serializable {

        /**
         * sort and status are plain ints with no range check. Nothing here orders the sysCourse
         * list by sort, so the list keeps whatever order it was set with.
         */
        private int sort;
        private int status;
        private int resourceId;
        /**
         * Int identifier whose accessors are spelled get_id and set_id, so any code that looks up
         * accessors by name must use those exact names.
         */
        private int _id;
        private String name;
        /**
         * The word and learning counts are independent ints. Nothing keeps learnNum or
         * learnAllWord at or below wordNum, so a bound like that must be enforced by whoever fills
         * the object.
         */
        private int wordNum;
        private int sectionWordNum;
        private int unitSectionNum;
        private int learnNum;
        private int learnAllWord;
        /**
         * price and vip are stored unchanged and read 0 until set; this class gives no meaning to
         * any particular value.
         */
        private int price;
        private int vip;
        /**
         * Category values held as Integers. Nothing here resolves them to CategoryBean objects, so
         * any matching is left to the caller.
         */
        private List<Integer> category;
        /**
         * Wildcard element type, so callers can read elements only as Object, and the only value
         * they can add through getTag is null.
         */
        private List<?> tag;

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getLearnAllWord() {
            return learnAllWord;
        }

        public void setLearnAllWord(int learnAllWord) {
            this.learnAllWord = learnAllWord;
        }

        public int getLearnNum() {
            return learnNum;
        }

        public void setLearnNum(int learnNum) {
            this.learnNum = learnNum;
        }

        public int getSectionWordNum() {
            return sectionWordNum;
        }

        public void setSectionWordNum(int sectionWordNum) {
            this.sectionWordNum = sectionWordNum;
        }

        public int getUnitSectionNum() {
            return unitSectionNum;
        }

        public void setUnitSectionNum(int unitSectionNum) {
            this.unitSectionNum = unitSectionNum;
        }

        public int getWordNum() {
            return wordNum;
        }

        public void setWordNum(int wordNum) {
            this.wordNum = wordNum;
        }

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Integer> getCategory() {
            return category;
        }

        public void setCategory(List<Integer> category) {
            this.category = category;
        }

        public List<?> getTag() {
            return tag;
        }

        public void setTag(List<?> tag) {
            this.tag = tag;
        }
    }

    /**
     * 这个类用于保存课程在服务器的Category值
     */
    public static class CategoryBean {
        /**
         * Stored as an int only. Nothing here resolves it to another CategoryBean or checks that
         * such an entry exists.
         */
        private int prtId;
        private int sort;
        private int status;
        private int _id;
        /**
         * Int field reached through get__v and set__v, stored and returned unchanged.
         */
        private int __v;
        private String name;
        /**
         * Public and also reached through isSelected and setSelected, so a write by either path is
         * seen by both. It starts false and is independent of the status field.
         */
        public boolean isSelected;
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
        public int getPrtId() {
            return prtId;
        }

        public void setPrtId(int prtId) {
            this.prtId = prtId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 这个类用于存放用户课程学习中的一些字段
     */
    public static class PlayerCourseBean {

        private int status;
        /**
         * lastLearn and lastGrasp are ints stored as given. Nothing here updates them when the
         * counters below change.
         */
        private int lastLearn;
        private int lastGrasp;
        private int _id;
        /**
         * Links the entry to a course by value only. This class never checks that a course with
         * that id exists in sysCourse.
         */
        private int courseId;
        /**
         * The total, today, week and month counters are stored independently. No method derives
         * one from another or resets the period ones, so setting todayLearnWordNum to 5 leaves
         * learnWordNum unchanged.
         */
        private int learnWordNum;
        private int todayLearnWordNum;
        private int weekLearnWordNum;
        private int monthLearnWordNum;
        /**
         * Grasp counters follow the same rule as the learn counters. Nothing keeps graspWordNum at
         * or below learnWordNum.
         */
        private int graspWordNum;
        private int todayGraspWordNum;
        private int weekGraspWordNum;
        private int monthGraspWordNum;

        public int getLearnWordNum() {
            return learnWordNum;
        }

        public void setLearnWordNum(int learnWordNum) {
            this.learnWordNum = learnWordNum;
        }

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

        public int getGraspWordNum() {
            return graspWordNum;
        }

        public void setGraspWordNum(int graspWordNum) {
            this.graspWordNum = graspWordNum;
        }

        public int getTodayGraspWordNum() {
            return todayGraspWordNum;
        }

        public void setTodayGraspWordNum(int todayGraspWordNum) {
            this.todayGraspWordNum = todayGraspWordNum;
        }

        public int getWeekGraspWordNum() {
            return weekGraspWordNum;
        }

        public void setWeekGraspWordNum(int weekGraspWordNum) {
            this.weekGraspWordNum = weekGraspWordNum;
        }

        public int getMonthGraspWordNum() {
            return monthGraspWordNum;
        }

        public void setMonthGraspWordNum(int monthGraspWordNum) {
            this.monthGraspWordNum = monthGraspWordNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLastLearn() {
            return lastLearn;
        }

        public void setLastLearn(int lastLearn) {
            this.lastLearn = lastLearn;
        }

        public int getLastGrasp() {
            return lastGrasp;
        }

        public void setLastGrasp(int lastGrasp) {
            this.lastGrasp = lastGrasp;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }
    }
}
