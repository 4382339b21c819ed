package com.quavidor.guesstheword.trivia.quiz.ui.levels;

import android.support.v7.widget.RecyclerView;

/**
 * The level list adapter type. LevelActivity only declares a field of it and never creates one.
 */
public abstract class RecyclerLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
