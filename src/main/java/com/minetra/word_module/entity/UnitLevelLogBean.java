package com.minetra.word_module.entity;

import com.minetra.common_module.bean.CourseInfoBean;

/**
 * 单元测试记录（lobby.courseHandler.sectionInfo）：the unit-test row with its grade and attempt log.
 */
public class UnitLevelLogBean {
    /**
     * Null when the reply has no section, so check it before reading scoreLevel or the log.
     */
    private SectionBean section;

    public SectionBean getSection() {
        return section;
    }

    public void setSection(SectionBean section) {
        this.section = section;
    }

    /**
     * The course file's section row (scoreLevel, log and its LogBean).
     */
    public static class SectionBean extends CourseInfoBean.InfoBean.SectionsBean {
    }
}
