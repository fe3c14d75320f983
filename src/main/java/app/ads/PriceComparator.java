/*
 * Sorts items by rating, highest first, by calling Float.compare with its arguments swapped; for
 * example, ratings 1.5 and 2.0 sort to 2.0, 1.5.
 */
package app.ads;

import app.ads.model.Item;

import java.util.Comparator;

class PriceComparator implements Comparator<Item> {
    final AdManager manager;

    PriceComparator(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Item item1, Item item2) {
        float score1 = item1.getRating();
        float score2 = item2.getRating();
        return Float.compare(score2, score1);
    }
}
