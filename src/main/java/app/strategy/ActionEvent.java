package app.strategy;

/**
 * A device action a strategy may answer.
 */
public class ActionEvent {
    public final String action;

    public ActionEvent(String action) {
        // A strategy matches this string by equality against its actions.
        this.action = action;
    }
}
