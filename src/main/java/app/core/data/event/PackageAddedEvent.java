package app.core.data.event;

public class PackageAddedEvent {
    public final String packageName;

    /**
     * The package name is kept as given. Null is not checked.
     */
    public PackageAddedEvent(String packageName) {
        this.packageName = packageName;
    }
}
