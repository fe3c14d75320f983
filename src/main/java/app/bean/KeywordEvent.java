package app.bean;

/**
 * The keyword the install came with.
 */
public class KeywordEvent {
    public final String keyword;

    /**
     * The keyword is kept as given. Null and empty pass through.
     */
    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
