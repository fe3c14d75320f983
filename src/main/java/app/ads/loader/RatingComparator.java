package app.ads.loader;

import java.util.Comparator;

/**
 * Ascending ratings, as selectCandidates binary-searches them.
 */
class RatingComparator implements Comparator<Float> {
    final AdLoader loader;

    RatingComparator(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * Float.compare puts NaN last and -0.0 before 0.0, unlike a plain comparison.
     */
    @Override
    public int compare(Float a, Float b) {
        return Float.compare(a, b);
    }
}
