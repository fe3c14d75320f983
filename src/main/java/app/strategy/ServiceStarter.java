package app.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.yz.base.ptoes.LiSS;
import com.yz.base.ptoes.LiSSJbS;

/**
 * Hands an action to LiSS, through a job from Android O on.
 */
public class ServiceStarter {
    private final Context context;

    public ServiceStarter(Context context) {
        this.context = context;
    }

    public void sendAction(String action) {
        // From Android O, background apps may not start services, so the action is scheduled as a
        // job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LiSSJbS.scheduleAction(context, action);
        } else {
            // LiSS must read the action under this same extra key.
            context.startService(new Intent(context, LiSS.class).putExtra("extra_action", action));
        }
    }
}
