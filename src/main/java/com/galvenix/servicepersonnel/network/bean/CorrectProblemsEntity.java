package com.galvenix.servicepersonnel.network.bean;

/**
 * One answer option of an exam question.
 */
public class CorrectProblemsEntity {

    /**
     * The option's letter.
     */
    private String correct;
    private String correctText;
    /**
     * 1 when this option is a right answer.
     */
    private int isCorrect;
    /**
     * Local state: chosen by the user.
     */
    public boolean isCheck;

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getCorrectText() {
        return correctText;
    }

    public void setCorrectText(String correctText) {
        this.correctText = correctText;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
