package com.quavidor.guesstheword.trivia.quiz.model;

/**
 * One game in the more-games list, read by Gson. The id is the game's package name. The list's
 * app_icon is not read.
 */
public class Data {

    private String id;
    private String app_name;

    public String getId() {
        return id;
    }

    public String getApp_name() {
        return app_name;
    }
}
