/*
 * Holds six public string constants naming word file kinds, so callers share a single spelling of
 * each key.
 */
package com.minetra.common_module.common;

public class WordFileType {
    public static final String WORD_AUDIO_UK = "word_audio_uk";
    public static final String WORD_AUDIO_EN = "word_audio_en ";
    public static final String WORD_EXAMPLE_UK = "word_example_uk";
    public static final String WORD_EXAMPLE_EN = "word_example_en";
    public static final String INFO = "info";
    public static final String DATA = "data";
}
