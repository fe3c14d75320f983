package app.bridge.listener;

public interface BridgeDelegate {

}
