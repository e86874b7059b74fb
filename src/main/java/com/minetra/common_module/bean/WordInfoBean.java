/*
 * Detail record of one word: spelling, pronunciation text, meaning, an example with its
 * translation, and two flat string lists read in fixed-size groups.
 */
package com.minetra.common_module.bean;

import java.util.List;

/**
 * 单词详情json（word/file?fileType=0、缓存的data.txt、gpyd.json）。wordGroup is a flat list of
 * phrase, meaning pairs and sameRootWord of pos, meaning, word triples; callers read them through
 * toString().
 */
public class WordInfoBean {
    private String word;
    private String accent;
    private String cn;
    private String example;
    private String exampleTrans;
    /**
     * Pairs in sequence: entries 0 and 1 are the first phrase and its meaning, 2 and 3 the next.
     * An odd size leaves the last phrase without a meaning.
     */
    private List<String> wordGroup;
    /**
     * Triples in sequence: entries 0, 1 and 2 are the pos, meaning and word of the first. A size
     * of 7 gives two full triples and one stray entry.
     */
    private List<String> sameRootWord;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getAccent() {
        return accent;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExampleTrans() {
        return exampleTrans;
    }

    public void setExampleTrans(String exampleTrans) {
        this.exampleTrans = exampleTrans;
    }

    public List<String> getWordGroup() {
        return wordGroup;
    }

    public void setWordGroup(List<String> wordGroup) {
        this.wordGroup = wordGroup;
    }

    public List<String> getSameRootWord() {
        return sameRootWord;
    }

    public void setSameRootWord(List<String> sameRootWord) {
        this.sameRootWord = sameRootWord;
    }
}
