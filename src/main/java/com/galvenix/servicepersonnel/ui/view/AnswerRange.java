package com.galvenix.servicepersonnel.ui.view;

/**
 * The position of one blank in a fill-in question: characters start (inclusive) to end
 * (exclusive) of the question text, where the text holds the blank's placeholder.
 */
public class AnswerRange {
    public int start;
    public int end;

    public AnswerRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
