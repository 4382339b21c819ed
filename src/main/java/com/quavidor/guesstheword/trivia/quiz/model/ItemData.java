package com.quavidor.guesstheword.trivia.quiz.model;

/**
 * One leaderboard entry. The field names match the server's JSON and the saved "static_board".
 */
public class ItemData {

    public String lb_username;
    public String lb_level;
    public String lb_rank;
    public String lb_auto_id;

    public ItemData(String lb_username, String lb_level, String lb_rank, String lb_auto_id) {
        this.lb_username = lb_username;
        this.lb_level = lb_level;
        this.lb_rank = lb_rank;
        this.lb_auto_id = lb_auto_id;
    }
}
