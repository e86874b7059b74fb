/*
 * Groups a list of log entries under a unit number in a serializable holder. Its nested LogBean
 * keeps each entry's learn type, id, correct and error counts, score level and updateAt value.
 * Nothing here computes from the entries, and the list is stored and returned by reference.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保存每小节单词的历史记录，一次可能记录单个单词或多个单词的会话的得分
 */

public class SectionLogBean implements Serializable{

    /**
     * Stored as given. Nothing checks that the entries in logBeans belong to this unit.
     */
    private int unit;
    /**
     * Null until set. Entries keep the list's own order, and nothing sorts them by updateAt.
     */
    private List<LogBean> logBeans;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public List<LogBean> getLogBeans() {
        return logBeans;
    }

    public void setLogBeans(List<LogBean> logBeans) {
        this.logBeans = logBeans;
    }

    public static class LogBean implements Serializable{

        private int learnType;
        /**
         * A String here, while CourseInfoBean's LogBean uses an int _id, so moving an entry
         * between the two types needs an explicit conversion.
         */
        private String _id;
        private int correct;
        private int error;
        private int scoreLevel;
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

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getLearnType() {
            return learnType;
        }

        public void setLearnType(int learnType) {
            this.learnType = learnType;
        }
    }
}
