/*
 * Carries one section's data for a session: unit, section, id, state, score level and name, two
 * option lists, and the section's log entries. For the log it reuses CourseInfoBean's nested
 * LogBean, not SectionLogBean's, so its entries carry int ids. All fields are stored and returned
 * by reference, with no checks.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

public class SessionWordBean implements Serializable {
    private int section;
    private int unit;
    private int id;
    /**
     * sectionState and scoreLevel are plain ints. This class gives no meaning to their values and
     * never computes scoreLevel from logBeans.
     */
    private int sectionState;
    private int scoreLevel;
    private String name;
    /**
     * Two separate option lists with different element types. Nothing links their entries, and
     * either one may be null while the other is set.
     */
    private List<WordOptionBean> bean;
    private List<WordOption1Bean> bean1;
    /**
     * Shares the LogBean type with CourseInfoBean's sections, so the same entry objects can be
     * placed in both without conversion.
     */
    private List<CourseInfoBean.InfoBean.SectionsBean.LogBean> logBeans;

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public List<WordOptionBean> getBean() {
        return bean;
    }

    public void setBean(List<WordOptionBean> bean) {
        this.bean = bean;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSectionState() {
        return sectionState;
    }

    public void setSectionState(int sectionState) {
        this.sectionState = sectionState;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public void setScoreLevel(int scoreLevel) {
        this.scoreLevel = scoreLevel;
    }

    public List<WordOption1Bean> getBean1() {
        return bean1;
    }

    public void setBean1(List<WordOption1Bean> bean1) {
        this.bean1 = bean1;
    }

    public List<CourseInfoBean.InfoBean.SectionsBean.LogBean> getLogBeans() {
        return logBeans;
    }

    public void setLogBeans(List<CourseInfoBean.InfoBean.SectionsBean.LogBean> logBeans) {
        this.logBeans = logBeans;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
