/*
 * Finds the lowest-scored ScoredItem in a list with one linear scan.
 */
package com.torberio.activity.playback;

import java.util.List;

public class MinFinder {

    public static class ScoredItem {
        public int index;
        public int score;

        public ScoredItem(int index, int score) {
            this.index = index;
            this.score = score;
        }
    }

    public static ScoredItem min(List<ScoredItem> items) {
        // Throws on an empty list.
        ScoredItem min = items.get(0);
        for (int i = 0; i < items.size(); i++) {
            // Using <= makes later ties win: scores 4, 2, 2 return the third item.
            if (items.get(i).score <= min.score) {
                min = items.get(i);
            }
        }
        return min;
    }
}
