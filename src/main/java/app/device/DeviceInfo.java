package app.device;

/**
 * The device values DeviceUtils.collectDeviceInfo gathers.
 */
public class DeviceInfo {
    /**
     * All fields start null until something fills them.
     */
    public String gaid;
    public String adid;
    public String uid;
    public String appVersion;
    public String sdkVersion;
    public String model;
    public String network;
    public String simCode;
}
