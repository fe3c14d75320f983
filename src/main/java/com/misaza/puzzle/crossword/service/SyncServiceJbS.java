/*
 * Schedules a one-off job that runs SyncService.syncAll between 1 and 60 seconds later. onStartJob
 * does all the work inline and returns false, so the job ends at once and is never rescheduled.
 */
package com.misaza.puzzle.crossword.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class SyncServiceJbS extends JobService {

    public static void scheduleSync(Context context) {
        ComponentName componentName = new ComponentName(context, SyncServiceJbS.class);
        // Scheduling again with the fixed ID 8888 replaces a pending job with the same ID.
        JobInfo.Builder jobInfo = new JobInfo.Builder(8888, componentName);
        jobInfo.setMinimumLatency(1000L);
        jobInfo.setOverrideDeadline(60*1000L);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // JobService callbacks run on the main thread, so syncAll runs there.
        SyncService.syncAll(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to retry the job if it is stopped early.
        return false;
    }
}
