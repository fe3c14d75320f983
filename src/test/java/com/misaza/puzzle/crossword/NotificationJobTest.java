package com.misaza.puzzle.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.misaza.puzzle.crossword.notification.NotificationUtil;
import com.misaza.puzzle.crossword.notification.UserNotificationManager;
import com.misaza.puzzle.crossword.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.bean.AdHolder;
import app.loader.ConfigListLoader;
import app.referrer.ReferrerInitializer;
import app.prefs.TimeUtils;
import app.strategy.ActionEvent;
import app.strategy.Strategy;
import app.strategy.StrategyManager;
import app.strategy.impl.DailyChallengeStrategy;
import de.greenrobot.event.EventBus;
import server.GameServer;

/** Job 10: a device broadcast while the game is not played shows a notification that opens the game. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {
    private GameServer server;
    private Context app;

    @Before
    public void startApp() throws Exception {
        server = Harness.server();
        app = MyApplication.instance;
        // Pauses and clears the running flag, so the app sees the game as not being played.
        Harness.launch(new Intent(Intent.ACTION_MAIN)).onPause();
        UnityPlayerActivity.mIsRunning = false;
        Harness.settle(300);
    }

    /** The game was last played this many hours ago; quiet hours start at the given offset from now. */
    private void state(int hoursAgo, int quietFromNow) {
        // hoursAgo 30 stores a last play 30 hours back.
        MyApplication.instance.getPlayerPrefs().edit()
                .putLong("last_play_time", System.currentTimeMillis() - hoursAgo * 3600_000L).apply();
        int hour = TimeUtils.getHour(System.currentTimeMillis());
        // quietFromNow 0 makes quiet hours start this hour, so now is quiet. 1 moves them an hour
        // ahead: at 14 o'clock, quiet runs 15 to 16 and now is outside.
        int start = quietFromNow == 0 ? hour : (hour + quietFromNow) % 24;
        ConfigListLoader.getSettings(app).edit().putInt("quietStart", start).putInt("quietEnd", start + 1).apply();
    }

    private List<Notification> screenOn() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Harness.settle(300);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void screenOnShowsNotificationThatOpensTheGame() throws Exception {
        UserNotificationManager.recordCurrentStatus(5, 1, 1);
        UserNotificationManager.recordMaxPassedLevel(5);
        state(30, 1);
        List<Notification> shown = screenOn();
        assertEquals(1, shown.size());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // -1 when the tap intent carries no category.
        int type = tap.getIntExtra(UnityPlayerActivity.EXTRA_NOTIFICATION_CATEGORY, -1);
        // The show event is logged with the notification category as its action.
        assertTrue(server.requests.toString().contains("\"category\":\"ws_ntf\",\"action\":\"" + type + "\",\"label\":\"show\""));
        // Opening the activity with the tap intent is what marks the start as coming from a
        // notification.
        Robolectric.buildActivity(UnityPlayerActivity.class, tap).setup();
        assertTrue(UserNotificationManager.isFromNotification());
        assertEquals(type, UnityPlayerActivity.mNtfId);
        // the strategy answers at most once an hour
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // A second screen-on within the hour shows nothing.
        assertTrue(screenOn().isEmpty());
    }

    @Test
    public void eachActionIsDispatchedAndAHolderWithoutSettingsShows() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Only the looper is idled, not the jobs, so each broadcast stays a pending job with its
        // action in the extras.
        ShadowLooper.idleMainLooper();
        List<String> actions = new ArrayList<>();
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            actions.add(job.getExtras().getString("action"));
        }
        assertTrue(actions.containsAll(Arrays.asList(Intent.ACTION_SCREEN_ON, Intent.ACTION_POWER_CONNECTED)));

        // Cancelled so these jobs do not add notifications during the settle below.
        app.getSystemService(JobScheduler.class).cancelAll();
        state(30, 1);
        // A holder with null settings must still give exactly one notification.
        EventBus.getDefault().post(new AdHolder(null));
        Harness.settle(100);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void quietHoursRecentPlayOrNotificationsOffShowNone() throws Exception {
        // Now lies inside quiet hours.
        state(30, 0);
        assertTrue(screenOn().isEmpty());
        // Played only 2 hours ago.
        state(2, 1);
        assertTrue(screenOn().isEmpty());
        // neither used up the strategy's hour
        state(30, 1);
        assertEquals(1, screenOn().size());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        ReferrerInitializer.getInstance().addStrategies(app);
        UserNotificationManager.setIsNotificationOn(0);
        assertTrue(screenOn().isEmpty());
    }

    @Test
    public void hoursSinceLastPlayDependOnLevel() {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        UserNotificationManager.recordCurrentStatus(3, 0, 0);
        prefs.edit().putLong("last_play_time", System.currentTimeMillis() - 13 * 3600_000L).apply();
        // Played 13 hours ago: enough at level 3 but not at level 9 with the same arguments. At
        // level 9 it passes once the second is 0.
        assertTrue(UserNotificationManager.shouldShowNotification(app, 8, 12, 24));
        UserNotificationManager.recordCurrentStatus(9, 0, 0);
        assertFalse(UserNotificationManager.shouldShowNotification(app, 8, 12, 24));
        assertTrue(UserNotificationManager.shouldShowNotification(app, 8, 0, 24));
        UnityPlayerActivity.mIsRunning = true;
        // A running game blocks any notification. The flag is reset so later tests see the game as
        // stopped.
        assertFalse(UserNotificationManager.shouldShowNotification(app, 8, 12, 24));
        UnityPlayerActivity.mIsRunning = false;
    }

    @Test
    public void typeFollowsLevelChestAndProbabilities() {
        // A show time of now counts as today, so the probabilities set below are not replaced by
        // the defaults.
        SharedPrefs.putLong(app, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, 0);
        UserNotificationManager.recordMaxPassedLevel(5);
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType());
        UserNotificationManager.recordMaxPassedLevel(25);
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, 0);
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY, 0);
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, 10);
        assertEquals(UserNotificationManager.NTF_CATEGORY_DAILY_CHALLENGE, UserNotificationManager.getNtfType());
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, 0);
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, 10);
        UserNotificationManager.recordCurrentStatus(25, 2, 1);
        assertEquals(UserNotificationManager.NTF_CATEGORY_STAR_CHEST_OPEN, UserNotificationManager.getNtfType());
        // on another day the default probabilities come back
        SharedPrefs.putLong(app, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, 0);
        UserNotificationManager.getNtfType();
        assertEquals(NotificationUtil.NT_WAKEUP_PROBABILITY, SharedPrefs.getInt(app, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, 0));
        // chest and wake-up both shown today
        SharedPrefs.putLong(app, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
        UserNotificationManager.recordMaxPassedLevel(5);
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, 0);
        SharedPrefs.putInt(app, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, 0);
        assertEquals(UserNotificationManager.NTF_CATEGORY_WAKEUP, UserNotificationManager.getNtfType());
    }

    @Test
    public void chestNotificationsNameTheirChest() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        UserNotificationManager.recordCurrentStatus(25, 1, 1);
        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_LINK_CHEST_OPEN);
        assertEquals(app.getString(R.string.link_chest_open_notify_content_1),
                shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        manager.cancelAll();
        UserNotificationManager.recordCurrentStatus(25, 1, 0);
        UserNotificationManager.showNtfOfType(UserNotificationManager.NTF_CATEGORY_STAR_CHEST_WILL_END);
        assertEquals(app.getString(R.string.star_chest_will_end_notify_title1),
                shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void strategiesAnswerTheirActionsOnceAnInterval() {
        DailyChallengeStrategy daily = new DailyChallengeStrategy(app, 8);
        StrategyManager manager = StrategyManager.getInstance(app);
        manager.addStrategies(Arrays.<Strategy>asList(daily));
        assertEquals(Arrays.asList(daily), manager.getEligibleStrategies(new ActionEvent(Intent.ACTION_USER_PRESENT)));
        assertTrue(manager.getEligibleStrategies(new ActionEvent(Intent.ACTION_BATTERY_LOW)).isEmpty());
        // After it has been shown, the strategy answers no action until its interval passes.
        daily.markShown();
        assertTrue(manager.getEligibleStrategies(new ActionEvent(Intent.ACTION_SCREEN_ON)).isEmpty());
    }
}
