/*
 * Reads the advertising ID without the Play services client library, by binding to the Play
 * services ID service and making two raw Binder calls. getInfo blocks in takeBinder until
 * onServiceConnected delivers the binder through a one-slot queue, so it must run off the main
 * thread. It checks that the Play Store package exists first, rethrows every failure, and unbinds
 * in finally once the bind has succeeded.
 */
package ad.offers.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdIdProvider {

    public static AdIdProvider.AdIdInfo getInfo(Context context) throws Exception {
        // onServiceConnected is delivered on the main thread, so blocking there would keep the
        // take below from ever returning.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        } else {
            try {
                // Throws NameNotFoundException when the Play Store package is missing;
                // AdIdFetchTask catches it.
                context.getPackageManager().getPackageInfo("com.android.vending", 0);
            } catch (Exception e) {
                throw e;
            }

            AdIdProvider.AdIdConnection connection = new AdIdProvider.AdIdConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            boolean result;
            try {
                result = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                if (!result) {
                    throw new IOException("Google Play connection failed");
                }
            } catch (Exception e) {
                throw e;
            }

            try {
                // Blocks until the connection callback supplies the binder; if no callback ever
                // comes, it waits indefinitely.
                AdIdInterface binder = new AdIdInterface(connection.takeBinder());
                return new AdIdProvider.AdIdInfo(binder.getId(), binder.isLimitAdTrackingEnabled(true));
            } catch (Exception e) {
                throw e;
            } finally {
                context.unbindService(connection);
            }
        }
    }

    /**
     * Immutable result that pairs the ID string with the limit-ad-tracking flag.
     */
    public static final class AdIdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdIdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return this.id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return this.limitAdTracking;
        }
    }

    private static final class AdIdInterface implements IInterface {
        private IBinder binder;

        public AdIdInterface(IBinder binder) {
            this.binder = binder;
        }

        /**
         * Transaction 2 sends the interface token and the flag as an int, and reads back an int
         * where any nonzero value means true. readException rethrows a remote exception before the
         * result is read.
         */
        public boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException {
            Parcel parcel = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean result;
            try {
                parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                parcel.writeInt(defaultValue ? 1 : 0);
                this.binder.transact(2, parcel, reply, 0);
                reply.readException();
                result = 0 != reply.readInt();
            } finally {
                // Parcels come from a pool and are recycled in finally, even when transact throws.
                reply.recycle();
                parcel.recycle();
            }

            return result;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getId() throws RemoteException {
            String result;
            Parcel parcel = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction 1 sends only the interface token and reads the ID back as a string.
                this.binder.transact(1, parcel, reply, 0);
                reply.readException();
                result = reply.readString();
            } finally {
                reply.recycle();
                parcel.recycle();
            }

            return result;
        }
    }

    /**
     * Bridges the asynchronous connection callback to the blocking caller through a queue of
     * capacity one.
     */
    private static final class AdIdConnection implements ServiceConnection {
        boolean bound = false;
        private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        public IBinder takeBinder() throws InterruptedException {
            // A second call throws, because the queue gets at most one binder and a second take
            // would block.
            if (this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return this.queue.take();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put blocks if a binder is already queued; an interrupt drops the binder.
                this.queue.put(service);
            } catch (InterruptedException itre) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
