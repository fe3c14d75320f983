package app.core.common.event;

/**
 * The user's tags changed.
 */
public class UserTagEvent {
}
