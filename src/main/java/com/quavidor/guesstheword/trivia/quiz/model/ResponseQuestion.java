package com.quavidor.guesstheword.trivia.quiz.model;

import java.util.ArrayList;

/**
 * A page of levels from the game server, read by Gson.
 */
public class ResponseQuestion {

    private String status_code;
    private ArrayList<Level_quention> level_quention;

    public String getStatus_code() {
        return status_code;
    }

    public ArrayList<Level_quention> getLevel_quention() {
        return level_quention;
    }
}
