/*
 * One answered question: the word, the question type, the answer given and whether it was right.
 * It is Serializable, so it can go into an Intent or Bundle.
 */
package com.minetra.common_module.bean;

import java.io.Serializable;

/**
 * 一次答题记录，提交时按getter序列化为 word / questionType / answer / correct
 */
public class StudyWordBean implements Serializable {
    private String word;
    private int questionType;
    private String answer;
    /**
     * 1 right, 0 wrong.
     */
    private int correct;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * An int, not a boolean: test correct == 1 for a right answer.
     */
    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }
}
