/*
 * Reply to a study submission: the rewards earned, a count summary and the mastery of each studied
 * word. All three nested classes are Serializable as well, because serializing the outer object
 * also writes the elements of its lists, and a non-serializable element would make that throw.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习数据提交结果（lobby.courseHandler.learn / lobby.wordHandler.learn），作为Intent extra传递
 */
public class WordStudyBean implements Serializable {
    /**
     * GoodsBean is also the goods type of achievement details, where level drops name entries by
     * goodId.
     */
    private List<GoodsBean> goods;
    private CountBean count;
    private List<WordsGraspInfoBean> wordsGraspInfo;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<WordsGraspInfoBean> getWordsGraspInfo() {
        return wordsGraspInfo;
    }

    public void setWordsGraspInfo(List<WordsGraspInfoBean> wordsGraspInfo) {
        this.wordsGraspInfo = wordsGraspInfo;
    }

    /**
     * A reward: goodId is one of Constant.SysGoodId.
     */
    public static class GoodsBean implements Serializable {
        private int goodId;
        /**
         * Quantity of goodId: goodId 2 with num 5 means five of good 2.
         */
        private int num;

        public int getGoodId() {
            return goodId;
        }

        public void setGoodId(int goodId) {
            this.goodId = goodId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public static class CountBean implements Serializable {
        private int wordNum;
        private int scoreLevel;

        public int getWordNum() {
            return wordNum;
        }

        public void setWordNum(int wordNum) {
            this.wordNum = wordNum;
        }

        public int getScoreLevel() {
            return scoreLevel;
        }

        public void setScoreLevel(int scoreLevel) {
            this.scoreLevel = scoreLevel;
        }
    }

    /**
     * A word and its mastery level grasp (0-5); ErrorWordBean's items have the same shape.
     */
    public static class WordsGraspInfoBean implements Serializable {
        private String word;
        /**
         * Nothing clamps it: setGrasp stores any int, so values outside the stated range pass
         * through.
         */
        private int grasp;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public int getGrasp() {
            return grasp;
        }

        public void setGrasp(int grasp) {
            this.grasp = grasp;
        }
    }
}
