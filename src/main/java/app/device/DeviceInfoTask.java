package app.device;

import android.content.Context;

/**
 * Fetches the advertising id, then tells the listener.
 */
class DeviceInfoTask implements Runnable {
    final Context context;
    final DeviceUtils.OnCompleteListener2 listener;

    DeviceInfoTask(Context context, DeviceUtils.OnCompleteListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        DeviceUtils.fetchAdvertisingId(context);
        // The listener is optional. It runs after the fetch, on this same thread.
        if (listener != null) {
            listener.onComplete();
        }
    }
}
