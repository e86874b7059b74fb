/*
 * Holds one word's display data as strings, two int counters and a list of WordOption choices,
 * where each option pairs a word with its annotation. The holder and its options are both
 * serializable. All values are stored and returned as given, with no checks.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

public class WordBean implements Serializable {   //自定义选项
    private String word; //单词
    private String biao;    //音标
    private String annotation;  //注释
    /**
     * Held as a String, so sorting or comparing words by it compares text, and "10" sorts before
     * "9".
     */
    private String num; //单词编号
    private String example; //句子
    private String exampleTarns;    //翻译
    /**
     * correct and graps are separate counters. Nothing here increments them or ties one to the
     * other.
     */
    private int correct;    //正确记录
    private int graps; //掌握记录

    /**
     * Null until set. Options keep the list's own order, and no WordOption field marks a right
     * answer.
     */
    private List<WordOption> bean;    //用于代替数组接收选项数据

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getBiao() {
        return biao;
    }

    public void setBiao(String biao) {
        this.biao = biao;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExampleTarns() {
        return exampleTarns;
    }

    public void setExampleTarns(String exampleTarns) {
        this.exampleTarns = exampleTarns;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getGraps() {
        return graps;
    }

    public void setGraps(int graps) {
        this.graps = graps;
    }

    public List<WordOption> getBean() {
        return bean;
    }

    public void setBean(List<WordOption> bean) {
        this.bean = bean;
    }

    /**
     * 选项实体类
     */
    public static class WordOption implements Serializable {
        /**
         * Each option holds only these two strings, and either may be null when it was never set.
         */
        private String optionWord;
        private String optionAnnotation;

        public String getOptionWord() {
            return optionWord;
        }

        public void setOptionWord(String optionWord) {
            this.optionWord = optionWord;
        }

        public String getOptionAnnotation() {
            return optionAnnotation;
        }

        public void setOptionAnnotation(String optionAnnotation) {
            this.optionAnnotation = optionAnnotation;
        }

    }
}
