package com.quavidor.guesstheword.trivia.quiz.model;

/**
 * One letter of the answer grid. tag is the suggestion position the letter came from (shown again
 * when the letter is taken back). que_ans is the suggestion position a reveal used; for a slot it
 * equals tag. A revealed letter can't be taken back.
 */
public class Solution {
    private final char letter;
    private final int tag;
    private final int que_ans;
    private final boolean revealed;

    public Solution(char letter, int tag, int que_ans, boolean revealed) {
        this.letter = letter;
        this.tag = tag;
        this.que_ans = que_ans;
        this.revealed = revealed;
    }

    public char getLetter() {
        return letter;
    }

    public int getTag() {
        return tag;
    }

    public int getQue_ans() {
        return que_ans;
    }

    public boolean isRevealed() {
        return revealed;
    }
}
