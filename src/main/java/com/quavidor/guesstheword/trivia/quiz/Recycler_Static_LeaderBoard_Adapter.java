/*
 * Shows leaderboard entries as RecyclerView rows of rank, name and level text. It highlights the
 * entry whose lb_auto_id equals the userId given at construction. The caller supplies both the
 * list and the id, and the adapter only reads them.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavidor.guesstheword.trivia.quiz.model.ItemData;

import java.util.ArrayList;

/**
 * Leaderboard rows: rank, name and level. The row whose lb_auto_id is userId is marked with its
 * own background colour.
 */
public class Recycler_Static_LeaderBoard_Adapter extends RecyclerView.Adapter<Recycler_Static_LeaderBoard_Adapter.ViewHolder> {

    ArrayList<ItemData> mDatas;
    String userId;
    Context context;

    public Recycler_Static_LeaderBoard_Adapter(ArrayList<ItemData> mDatas, String userId, Context context) {
        this.mDatas = mDatas;
        this.userId = userId;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_leaderboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemData item = mDatas.get(position);
        holder.txt_rank.setText(item.lb_rank);
        holder.txt_name.setText(item.lb_username);
        holder.txt_level.setText(item.lb_level);
        // equals is called on the entry's id, so a null lb_auto_id would throw, while a null
        // userId simply matches no row.
        if (item.lb_auto_id.equals(userId)) {
            holder.itemView.setBackgroundColor(0xFFFFD54F);
        } else {
            holder.itemView.setBackgroundColor(0xFFFFFFFF);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_rank, txt_name, txt_level;

        ViewHolder(View itemView) {
            super(itemView);
            txt_rank = (TextView) itemView.findViewById(R.id.txt_rank);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_level = (TextView) itemView.findViewById(R.id.txt_level);
        }
    }
}
