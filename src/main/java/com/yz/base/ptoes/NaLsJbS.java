package com.yz.base.ptoes;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class NaLsJbS extends JobService {
    public static void schedule(Context context) {
        ComponentName serviceComponent = new ComponentName(context, NaLsJbS.class);
        JobInfo.Builder builder = new JobInfo.Builder(2, serviceComponent);
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(60000);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        NaLs.start(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
