/*
 * Sorts items by descending rating, so 2.0 comes before 1.5; equal ratings compare as 0 and
 * Collections.sort keeps their order.
 */
package app.ads.loader;

import app.ads.model.Item;

import java.util.Comparator;

class ScoreComparator implements Comparator<Item> {

    final AdPool pool;

    ScoreComparator(AdPool pool) {
        this.pool = pool;
    }

    @Override
    public int compare(Item lhs, Item rhs) {
        float a = lhs.getRating();
        float b = rhs.getRating();
        if (a < b) return 1;
        if (a > b) return -1;
        return 0;
    }
}
