package com.quavidor.guesstheword.trivia.quiz.ui.fourpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavidor.guesstheword.trivia.quiz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Suggestion grid (gv3): the answer's letters and random filler letters, 14 cells in all (two rows
 * of 7), shuffled. A hidden cell shows no text, so a tap on it is ignored.
 */
public class SuggestAdapter extends BaseAdapter {
    static final int COUNT = 14;
    private final Context context;
    private final char[] letters;
    private final boolean[] hidden;

    public SuggestAdapter(Context context, String answer) {
        this.context = context;
        letters = letters(answer);
        hidden = new boolean[letters.length];
    }

    /**
     * The cells for an answer. The Random is seeded from the answer, so SolutionAdapter, built
     * from the same answer, gets the same cells and knows where each letter lies.
     */
    static char[] letters(String answer) {
        Random random = new Random(answer.hashCode());
        List<Character> list = new ArrayList<>();
        for (char c : answer.toCharArray()) {
            list.add(c);
        }
        while (list.size() < COUNT) {
            list.add((char) ('A' + random.nextInt(26)));
        }
        Collections.shuffle(list, random);
        char[] letters = new char[list.size()];
        for (int i = 0; i < letters.length; i++) {
            letters[i] = list.get(i);
        }
        return letters;
    }

    public void hidden(int position) {
        hidden[position] = true;
        notifyDataSetChanged();
    }

    public void show(int position) {
        hidden[position] = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return letters.length;
    }

    @Override
    public Character getItem(int position) {
        return letters[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggest, parent, false);
        }
        ((TextView) convertView).setText(hidden[position] ? "" : String.valueOf(letters[position]));
        return convertView;
    }
}
