/*
 * Binds a list of more-games entries to RecyclerView rows. Each row shows the entry's name, and a
 * tap starts a view intent for a store details URL built from the entry's id. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavidor.guesstheword.trivia.quiz.model.Data;

import java.util.ArrayList;

/**
 * More-games rows: the game's name. A tap opens its store page.
 */
public class RecyclerMoreGamesAdapter extends RecyclerView.Adapter<RecyclerMoreGamesAdapter.ViewHolder> {

    Activity activity;
    ArrayList<Data> mDatas;

    public RecyclerMoreGamesAdapter(Activity activity, ArrayList<Data> mDatas) {
        this.activity = activity;
        this.mDatas = mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_more_game, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture the entry bound here. A recycled holder
        // gets a fresh listener on every bind, so a tap always opens the entry it was last bound
        // to.
        final Data data = mDatas.get(position);
        holder.txt_game_name.setText(data.getApp_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + data.getId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_game_name;

        ViewHolder(View itemView) {
            super(itemView);
            txt_game_name = (TextView) itemView.findViewById(R.id.txt_game_name);
        }
    }
}
