package com.quavidor.guesstheword.trivia.quiz.model;

/**
 * One level from the game server, read by Gson: its number, answer and four picture URLs.
 */
public class Level_quention {

    private String que_level;
    private String que_ans;
    private String que_img1;
    private String que_img2;
    private String que_img3;
    private String que_img4;

    public String getQue_level() {
        return que_level;
    }

    public String getQue_ans() {
        return que_ans;
    }

    public String getQue_img1() {
        return que_img1;
    }

    public String getQue_img2() {
        return que_img2;
    }

    public String getQue_img3() {
        return que_img3;
    }

    public String getQue_img4() {
        return que_img4;
    }
}
