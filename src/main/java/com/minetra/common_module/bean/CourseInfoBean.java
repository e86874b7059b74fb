/*
 * Holds the detailed reply for one course: a status code plus an InfoBean with the course name,
 * paging values, section and word counters, and the list of sections. Each SectionsBean keeps its
 * words as strings and a list of LogBean entries. This gives a tree that runs from code to info,
 * from info to sections, and from each section to its log entries. Every level implements
 * Serializable, so the whole tree can be written by Java serialization as long as the lists set
 * into it are serializable too. Getters return the stored objects without copying, so callers that
 * share a list also share its changes.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 记录课程单词详细数据，打开课程时返回数据
 */

public class CourseInfoBean implements Serializable {
    /**
     * Stored as given and 0 until set. Nothing here checks it before info is read.
     */
    private int code;
    /**
     * Null until setInfo is called, so readers must test it before walking into sections.
     */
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


    public static class InfoBean implements Serializable {
        private String name;
        /**
         * The paging values are not tied to one another. For example, page 3 with pageCount 2 is
         * accepted as it is, so any bounds check belongs to the caller.
         */
        private int pageSize;
        private int pageCount;
        private int page;
        /**
         * learnWordNum and graspWordNum are stored apart from the period counters further down. No
         * method sums the today, week or month values into these totals.
         */
        private int learnWordNum;
        private int graspWordNum;
        /**
         * The section counters are not tied to the size of sections. sectionNum may be 10 while
         * the list holds 5 entries, so code that indexes sections must use the list size.
         */
        private int sectionNum;
        private int learnSectionNum;
        private int reviewSectionNum;
        private int status;
        private int lastLearn;
        private int lastGrasp;
        private int _id;
        /**
         * The period learn and grasp counters are independent ints. Nothing resets or rolls them
         * over here.
         */
        private int todayLearnWordNum;
        private int weekLearnWordNum;
        private int monthLearnWordNum;
        private int todayGraspWordNum;
        private int weekGraspWordNum;
        private int monthGraspWordNum;
        private int courseId;
        /**
         * uid and __v are ints stored and returned unchanged.
         */
        private int uid;
        private int __v;
        /**
         * sectionWordNum and unitSectionNum are only stored. Nothing here uses them to split words
         * into sections or sections into units.
         */
        private int sectionWordNum;
        private int unitSectionNum;
        /**
         * Stored unchanged. This class has no logic that compares or raises it.
         */
        private int wordVersion;
        private int wordNum;
        /**
         * Null until set. Sections keep the order of the given list, and nothing sorts them by
         * unit or section.
         */
        private List<SectionsBean> sections;
        /**
         * Kept apart from status. Setting one of the two never changes the other.
         */
        private int sysStatus;

        public int getLearnWordNum() {
            return learnWordNum;
        }

        public void setLearnWordNum(int learnWordNum) {
            this.learnWordNum = learnWordNum;
        }

        public int getGraspWordNum() {
            return graspWordNum;
        }

        public void setGraspWordNum(int graspWordNum) {
            this.graspWordNum = graspWordNum;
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

        public int getWordVersion() {
            return wordVersion;
        }

        public void setWordVersion(int wordVersion) {
            this.wordVersion = wordVersion;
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

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<SectionsBean> getSections() {
            return sections;
        }

        public void setSections(List<SectionsBean> sections) {
            this.sections = sections;
        }

        /**
         * One section of the course: its position, given by unit and section, its words, and the
         * log entries recorded for it.
         */
        public static class SectionsBean implements Serializable{

            private int status;
            private int _id;
            private String name;
            /**
             * unit and section are independent ints. Nothing checks them against unitSectionNum or
             * sectionNum in the enclosing InfoBean.
             */
            private int unit;
            private int section;
            /**
             * The section's own scoreLevel is stored apart from each LogBean's scoreLevel and is
             * never computed from the log list.
             */
            private int scoreLevel;
            private int updateAt;
            /**
             * Words are held as plain strings. No WordBean objects are built from them here.
             */
            private List<String> words;
            /**
             * Log entries for this section. SessionWordBean reuses the same LogBean type, so any
             * change to LogBean's fields affects both holders.
             */
            private List<LogBean> log;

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

            public List<String> getWords() {
                return words;
            }

            public void setWords(List<String> words) {
                this.words = words;
            }

            public List<LogBean> getLog() {
                return log;
            }

            public void setLog(List<LogBean> log) {
                this.log = log;
            }

            /**
             * One recorded entry for a section, with correct and error counts, a learn type, a
             * score level, an id and the id of its section.
             */
            public static class LogBean implements Serializable{

                private int learnType;
                /**
                 * correct and error are independent counts. Nothing computes a total or a ratio,
                 * so with correct 7 and error 3 the caller must derive 10 attempts and the 70
                 * percent figure itself.
                 */
                private int correct;
                private int error;
                private int scoreLevel;
                /**
                 * Int id here, while SectionLogBean's LogBean keeps _id as a String, so an entry
                 * cannot be copied between the two types without converting it.
                 */
                private int _id;
                /**
                 * Stored as an int copy. It is not checked against the _id of the enclosing
                 * SectionsBean.
                 */
                private int sectionId;
                private int updateAt;

                public int getUpdateAt() {
                    return updateAt;
                }

                public void setUpdateAt(int updateAt) {
                    this.updateAt = updateAt;
                }

                public int getCorrect() {
                    return correct;
                }

                public void setCorrect(int correct) {
                    this.correct = correct;
                }

                public int getError() {
                    return error;
                }

                public void setError(int error) {
                    this.error = error;
                }

                public int getScoreLevel() {
                    return scoreLevel;
                }

                public void setScoreLevel(int scoreLevel) {
                    this.scoreLevel = scoreLevel;
                }

                public int get_id() {
                    return _id;
                }

                public void set_id(int _id) {
                    this._id = _id;
                }

                public int getSectionId() {
                    return sectionId;
                }

                public void setSectionId(int sectionId) {
                    this.sectionId = sectionId;
                }

                public int getLearnType() {
                    return learnType;
                }

                public void setLearnType(int learnType) {
                    this.learnType = learnType;
                }
            }
        }
    }
}
