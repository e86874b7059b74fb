package com.minetra.common_module.bean;

/**
 * The element of SessionWordBean.bean1, written to the course cache file; the same JSON object as
 * CourseWordBean.Bean1Bean.
 */
public class WordOption1Bean extends CourseWordBean.Bean1Bean {
}
