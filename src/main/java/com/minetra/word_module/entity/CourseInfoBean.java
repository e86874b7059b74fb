/*
 * Holds a course-progress result as plain serializable data: an integer code and one InfoBean,
 * which carries word and section counters, identifiers, a name and a list of SectionsBean, each
 * listing its WordsBean entries. Every member is a getter or setter over its field, with no checks
 * or derived values, so unset ints read as 0 and unset references as null. The three nested
 * classes all implement Serializable, so the whole tree can go through Java serialization as long
 * as the untyped lists hold serializable elements.
 */
package com.minetra.word_module.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Code and info are set independently, so a value in code says nothing about whether info is null.
 */
public class CourseInfoBean implements Serializable {

    /**
     * Reading code before it is set gives 0.
     */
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

    /**
     * Counters here are stored, never computed: nothing checks that learnSectionNum or
     * reviewSectionNum stays within sectionNum, or that grasped counts stay within learned counts.
     */
    public static class InfoBean implements Serializable {
        private int learnWordNum;
        private int sectionNum; //有几个章节
        private int learnSectionNum;//多少章学过
        private int reviewSectionNum; //多少章复习过

        /**
         * The today, week and month learned counts are separate fields; none is derived from
         * learnWordNum or from another period, so each must be set from its own source.
         */
        private int todayLearnWordNum;
        private int weekLearnWordNum;
        private int monthLearnWordNum;

        /**
         * The grasp counters mirror the learn counters above and likewise hold whatever values
         * were set, with no relation enforced.
         */
        private int graspWordNum;
        private int todayGraspWordNum;
        private int weekGraspWordNum;
        private int monthGraspWordNum;

        /**
         * These are plain ints whose meaning is not fixed in this class; 0 is both the default and
         * a possible real value, so it cannot mark a field as unset.
         */
        private int status;
        private int lastLearn;
        private int lastGrasp;
        /**
         * Here _id is an int, while SectionsBean keeps _id as a String and WordsBean again as an
         * int, so ids cannot be compared across these levels without conversion.
         */
        private int _id;
        private int courseId;
        private int uid;
        private int __v;
        /**
         * These stored counts are never checked against the sizes of the sections or words lists.
         */
        private int sectionWordNum;
        private int unitSectionNum;
        private int wordNum;
        private String name;
        private int sysStatus;
        /**
         * Sections is typed, but words and sectionLog are raw List<?>, so reading their elements
         * needs a cast; serializing the bean throws NotSerializableException if any element is not
         * Serializable.
         */
        private List<SectionsBean> sections;
        private List<?> words;
        private List<?> sectionLog;

        public int getLearnWordNum() {
            return learnWordNum;
        }

        public void setLearnWordNum(int learnWordNum) {
            this.learnWordNum = learnWordNum;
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

        public int getReviewSectionNum() {
            return reviewSectionNum;
        }

        public void setReviewSectionNum(int reviewSectionNum) {
            this.reviewSectionNum = reviewSectionNum;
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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int get__v() {
            return __v;
        }

        public void set__v(int __v) {
            this.__v = __v;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSysStatus() {
            return sysStatus;
        }

        public void setSysStatus(int sysStatus) {
            this.sysStatus = sysStatus;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean; it is null until set.
         */
        public List<SectionsBean> getSections() {
            return sections;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list also
         * change this bean.
         */
        public void setSections(List<SectionsBean> sections) {
            this.sections = sections;
        }

        public List<?> getWords() {
            return words;
        }

        public void setWords(List<?> words) {
            this.words = words;
        }

        public List<?> getSectionLog() {
            return sectionLog;
        }

        public void setSectionLog(List<?> sectionLog) {
            this.sectionLog = sectionLog;
        }

        /**
         * One section of the course, placed by its section and unit numbers, with a status, a
         * scoreLevel, an update value and the words it holds; no range is enforced on any of these
         * ints.
         */
        public static class SectionsBean implements Serializable {

            private int section;
            private int unit;
            private int status;
            private int scoreLevel;
            /**
             * The update value is an int here, so code that handles it as a long must widen it.
             */
            private int updateAt;
            /**
             * A String id, unlike the int ids at the other two levels.
             */
            private String _id;
            /**
             * Null until set, and distinct from an empty list, so callers reading words must
             * handle both.
             */
            private List<WordsBean> words;

            public int getSection() {
                return section;
            }

            public void setSection(int section) {
                this.section = section;
            }

            public int getUnit() {
                return unit;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getScoreLevel() {
                return scoreLevel;
            }

            public void setScoreLevel(int scoreLevel) {
                this.scoreLevel = scoreLevel;
            }

            public int getUpdateAt() {
                return updateAt;
            }

            public void setUpdateAt(int updateAt) {
                this.updateAt = updateAt;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public List<WordsBean> getWords() {
                return words;
            }

            public void setWords(List<WordsBean> words) {
                this.words = words;
            }

            /**
             * Minimal word entry pairing a numeric id with the word text; both hold whatever was
             * set, and word stays null until set.
             */
            public static class WordsBean implements Serializable {

                private int _id;
                private String word;

                public int get_id() {
                    return _id;
                }

                public void set_id(int _id) {
                    this._id = _id;
                }

                public String getWord() {
                    return word;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }
        }
    }
}
