package com.quavidor.guesstheword.trivia.quiz.model;

import java.util.ArrayList;

/**
 * The more-games list from the server, read by Gson.
 */
public class MoreGame {

    private String status_code;
    private ArrayList<Data> data;

    public String getStatus_code() {
        return status_code;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
