package com.minetra.word_module.entity;

/**
 * 小节单词掌握度（lobby.courseHandler.sectionWordInfo）：the same reply shape as ReviewBean, items in
 * the level's word order.
 */
public class WordInfosBean extends ReviewBean {
}
