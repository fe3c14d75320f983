/*
 * Sorts items by rating, highest first; for example, 0.8 sorts before 0.3. Equal ratings compare
 * as 0, and so does any comparison that involves a NaN rating.
 */
package app.ads;

import app.ads.model.Item;

import java.util.Comparator;

class ScoreComparator implements Comparator<Item> {
    final AdQueue provider;

    ScoreComparator(AdQueue provider) {
        this.provider = provider;
    }

    @Override
    public int compare(Item item1, Item item2) {
        float value1 = item1.getRating();
        float value2 = item2.getRating();
        if (value1 < value2) return 1;
        if (value1 > value2) return -1;
        return 0;
    }
}
