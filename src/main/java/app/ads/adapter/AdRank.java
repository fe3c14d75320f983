/*
 * Wraps an adapter with ranking data so that a list of ranks sorts best first.
 */
package app.ads.adapter;

public class AdRank implements Comparable<AdRank>{

    public AdAdapter adapter;
    public String name;
    public boolean preferred;
    public float priority;
    public long timestamp;
    public int sortIndex;

    public AdRank(AdAdapter adapter, String name, boolean preferred, float priority, long timestamp, int sortIndex) {
        this.adapter = adapter;
        this.name = name;
        this.preferred = preferred;
        this.priority = priority;
        this.timestamp = timestamp;
        this.sortIndex = sortIndex;
    }

    @Override
    public int compareTo(AdRank another) {

        if (this.preferred && !another.preferred) {
            return -1;
        }

        if (!this.preferred && another.preferred) {
            return 1;
        }

        if (this.priority > another.priority) {
            return -1;
        } else if (this.priority < another.priority) {
            return 1;
        } else {
            return 0;
        }
    }
}
