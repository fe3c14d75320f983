package app.bean;

/**
 * Posted on the EventBus by the referrer task.
 */
public class EmptyBean {
}
