/*
 * Keeps a unit number, a section state value and a list of WordOptionBean entries in a
 * serializable holder. The list is shared by reference and is null until set.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对应每个小节进行复习的单元集合
 */

public class UnitWordBean implements Serializable{

    private int unit;
    private int sectionState;
    private List<WordOptionBean> bean;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getSectionState() {
        return sectionState;
    }

    public void setSectionState(int sectionState) {
        this.sectionState = sectionState;
    }

    public List<WordOptionBean> getBean() {
        return bean;
    }

    public void setBean(List<WordOptionBean> bean) {
        this.bean = bean;
    }
}
