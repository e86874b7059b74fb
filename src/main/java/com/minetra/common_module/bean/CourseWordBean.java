package com.minetra.common_module.bean;

import java.io.Serializable;

/**
 * Read side of the course cache file {uid}{courseId}.txt, which CourseDownloadService writes from
 * SessionWordBean: one JSON object, so this is SessionWordBean under the readers' name. Its bean1
 * elements are WordOption1Bean, a Bean1Bean.
 */
public class CourseWordBean extends SessionWordBean {

    /**
     * One word of a section, JSON key "words"; also used as an answer option.
     */
    public static class Bean1Bean implements Serializable {
        /**
         * The field name is the JSON key "words", even though it holds one word. Keep it when
         * renaming.
         */
        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
