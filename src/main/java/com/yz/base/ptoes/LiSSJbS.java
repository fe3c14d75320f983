package com.yz.base.ptoes;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class LiSSJbS extends JobService {
    public static void scheduleAction(Context context, String actionName) {
        ComponentName serviceComponent = new ComponentName(context, LiSSJbS.class);
        JobInfo.Builder builder = new JobInfo.Builder(String.valueOf(actionName).hashCode(), serviceComponent);
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(60000);
        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", actionName);
        builder.setExtras(bundle);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        String actionName = params.getExtras().getString("action");
        LiSS.dispatch(this, actionName);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
