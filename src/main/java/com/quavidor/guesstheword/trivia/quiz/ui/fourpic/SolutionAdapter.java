package com.quavidor.guesstheword.trivia.quiz.ui.fourpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavidor.guesstheword.trivia.quiz.R;
import com.quavidor.guesstheword.trivia.quiz.model.Solution;

/**
 * Answer grid (gv2): one slot per letter of the answer. Each filled slot remembers the suggestion
 * position its letter came from. The suggestion cells come from SuggestAdapter.letters(answer),
 * the same cells SuggestAdapter shows for this answer.
 */
public class SolutionAdapter extends BaseAdapter {
    private final Context context;
    private final String answer;
    private final char[] letters;
    private final Solution[] slots;

    public SolutionAdapter(Context context, String answer) {
        this.context = context;
        this.answer = answer;
        letters = SuggestAdapter.letters(answer);
        slots = new Solution[answer.length()];
    }

    /** Puts the letter of suggestion cell position into the first free slot. */
    public void add(char letter, int position) {
        slots[firstFree()] = new Solution(letter, position, position, false);
        notifyDataSetChanged();
    }

    public void remove(int slot) {
        slots[slot] = null;
        notifyDataSetChanged();
    }

    public boolean isFull() {
        return firstFree() == -1;
    }

    public boolean isMatch() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null || slots[i].getLetter() != answer.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public boolean isRevealed(int slot) {
        return slots[slot] != null && slots[slot].isRevealed();
    }

    /** Reveals the right letter in the first free slot and returns the suggestion position used. */
    public int autoInsert() {
        int slot = firstFree();
        int position = take(answer.charAt(slot));
        slots[slot] = new Solution(answer.charAt(slot), position, position, true);
        notifyDataSetChanged();
        return position;
    }

    /**
     * With every slot full, puts the right letter into the first wrong slot. The result's tag is
     * the suggestion position of the displaced letter, its que_ans the position used.
     */
    public Solution autoReplace() {
        int slot = 0;
        while (slots[slot].getLetter() == answer.charAt(slot)) {
            slot++;
        }
        int displaced = slots[slot].getTag();
        int position = take(answer.charAt(slot));
        slots[slot] = new Solution(answer.charAt(slot), position, position, true);
        notifyDataSetChanged();
        return new Solution(answer.charAt(slot), displaced, position, true);
    }

    /**
     * A suggestion position holding letter that no slot uses. When every such cell is in use,
     * one sits in a slot that needs another letter: that slot is emptied and its cell taken.
     */
    private int take(char letter) {
        int wrong = -1;
        for (int position = 0; position < letters.length; position++) {
            if (letters[position] == letter) {
                int slot = slotOf(position);
                if (slot == -1) {
                    return position;
                }
                if (wrong == -1 && answer.charAt(slot) != letter) {
                    wrong = position;
                }
            }
        }
        slots[slotOf(wrong)] = null;
        return wrong;
    }

    private int slotOf(int position) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getTag() == position) {
                return i;
            }
        }
        return -1;
    }

    private int firstFree() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return slots.length;
    }

    @Override
    public Solution getItem(int slot) {
        return slots[slot];
    }

    @Override
    public long getItemId(int slot) {
        return slot;
    }

    @Override
    public View getView(int slot, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_solution, parent, false);
        }
        ((TextView) convertView).setText(slots[slot] == null ? "" : String.valueOf(slots[slot].getLetter()));
        return convertView;
    }
}
