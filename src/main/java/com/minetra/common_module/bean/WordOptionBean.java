/*
 * Serializable data holder that pairs a words string and an int grap with a list of
 * CourseWordBean.Bean1Bean options. It has no logic beyond getters and setters, so any list passed
 * in is stored as given.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

public class WordOptionBean implements Serializable {
    private String words;
    private int grap;
    private List<CourseWordBean.Bean1Bean> options;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public int getGrap() {
        return grap;
    }

    public void setGrap(int grap) {
        this.grap = grap;
    }

    public List<CourseWordBean.Bean1Bean> getOptions() {
        return options;
    }

    public void setOptions(List<CourseWordBean.Bean1Bean> options) {
        this.options = options;
    }
}
