/*
 * Decides whether a local notification should be shown and which kind, then shows it and records
 * the outcome. Init loads the level, chest type, chest state and chance from player prefs into
 * static fields, and recordCurrentStatus keeps both copies current. shouldShowNotification gates
 * on time since last play, getNtfType draws a category from the weights kept by NotificationUtil,
 * and showNtfOfType builds the text and zeroes that category's weight. The launch flag set by
 * launchFromNotification lets recordFirstOperationFromNtf restore the chance that
 * reduceProbability lowers after an ignored notification.
 */
package com.misaza.puzzle.crossword.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.misaza.puzzle.crossword.MyApplication;
import com.misaza.puzzle.crossword.UnityPlayerActivity;
import com.misaza.puzzle.crossword.util.SharedPrefs;
import com.misaza.puzzle.crossword.util.Utility;

import java.util.Random;

public class UserNotificationManager {

	private static int mCurLevel;
	private static int sChestState;
	private static int sChestType;
	/**
	 * Persisted under notif_probability: lowered by each ignored notification and set back to 1
	 * after the first action in a run launched from a notification.
	 */
	private static float sNextNotificationChance;
	private static boolean sCalculatedProbility;
	private static boolean  sIsFromNotification;
	private static int mNotifyType;
	private static boolean mShouldOpenWordPage;

	public static boolean isFromNotification() {
		return sIsFromNotification;
	}
	
	public static boolean shouldOpenWordPage() {
		// Read-and-clear: a true value is returned once, and later calls give false until it is
		// set again.
		boolean shouldOpenWordPage = mShouldOpenWordPage;
		mShouldOpenWordPage = false;
		return shouldOpenWordPage;
	}

	/**
	 * Needs MyApplication.instance to exist, and should run before the getters, since the static
	 * fields hold zero values until loaded here.
	 */
	public static void Init() {
		SharedPreferences pref = MyApplication.instance.getPlayerPrefs();
		sIsFromNotification = false;
		sCalculatedProbility = false;
		// Missing values default to full chance 1.0, level 0, and chest type and state 0, which
		// getChestType treats as no open chest.
		sNextNotificationChance = pref.getFloat("notif_probability", 1.0F);
		mCurLevel = pref.getInt("notif_cur_level", 0);
		sChestType = pref.getInt("notif_cur_chest_type", 0);
		sChestState = pref.getInt("notif_cur_chest_stat", 0);
	}

	public static boolean isNotificationOn() {
		SharedPreferences pref = MyApplication.instance.getPlayerPrefs();
		return pref.getBoolean("OPEN_NTF", true);
	}

	private static int getChestType() {
		int ntfType = -1;
		// Type 1 or 2 with state 1 gives the open category for the link or the star chest; any
		// other state falls through to the random pick.
		if (sChestType == 1) {
			if (sChestState == 1) {
				ntfType = UserNotificationManager.NTF_CATEGORY_LINK_CHEST_OPEN;
			}
		} else if (sChestType == 2) {
			if (sChestState == 1) {
				ntfType = UserNotificationManager.NTF_CATEGORY_STAR_CHEST_OPEN;
			}
		}
		// 没有可领取的宝箱时，随机展示一种即将结束的宝箱通知
		if (ntfType == -1) {
			// About 35% of draws give the link chest will-end category and 65% the star chest
			// will-end category.
			float rate = new Random().nextFloat();
			if (rate < 0.35F) {
				ntfType = UserNotificationManager.NTF_CATEGORY_LINK_CHEST_WILL_END;
			} else {
				ntfType = UserNotificationManager.NTF_CATEGORY_STAR_CHEST_WILL_END;
			}
		}
		return ntfType;
	}

	public static int getCurrentLevel() {
		return mCurLevel;
	}

	/**
	 * 根据任务进度计算展示的通知类型
	 */
	private static int getMissionNtType() {
		
		if(NotificationUtil.getMaxPassedLevel() < NotificationUtil.TARGET_LEVEL) {	//任务功能没解锁
			return -1;
		}
		
		// Finished is checked before started because progress 0 with goals 0 satisfies both, so
		// that case yields the finish category.
		if(NotificationUtil.isMissionFinished()) {	//任务结束状态
			return NTF_CATEGORY_MISSION_FINISH;
		} else if(NotificationUtil.isMissionStarted()) {				//任务开始状态
			return NTF_CATEGORY_MISSION_START;
		} else if(NotificationUtil.isMissionProgress()) {				//任务进行中状态
			return NTF_CATEGORY_MISSION_PROGRESS;
		}
		return -1;
	}

	public static final int NTF_CATEGORY_WAKEUP = 1;
	public static final int NTF_CATEGORY_LINK_CHEST_OPEN = 2;
	public static final int NTF_CATEGORY_LINK_CHEST_WILL_END = 3;
	public static final int NTF_CATEGORY_STAR_CHEST_OPEN = 4;
	public static final int NTF_CATEGORY_STAR_CHEST_WILL_END = 5;
	
	public static final int NTF_CATEGORY_MISSION_START = 6;			//任务开启状态（能点击）
	public static final int NTF_CATEGORY_MISSION_PROGRESS = 7;		//任务进行中状态（能点击）
	public static final int NTF_CATEGORY_MISSION_FINISH = 8;				//任务结束状态（能点击）
	public static final int NTF_CATEGORY_DAILY_CHALLENGE = 9;			//每日挑战

	/**
	 * 返回要展示的通知类型
	 * 1，假如用户通过的最大关卡达到TARGET_LEVEL，则按概率展示每日挑战通知，或者宝箱类通知，或者唤醒类通知
	 * 2，否则按概率展示宝箱类通知，或者唤醒类通知
	 */
	public static int getNtfType() {
		
		int notificationType = -1;
		long lastShowNotificationTime = NotificationUtil.getLastNotificationShowTime();
		boolean isSameDay = Utility.isSameDay(System.currentTimeMillis(), lastShowNotificationTime);
		// Runs before the weights are read, so the first call on a new day draws with the default
		// weights.
		if( !isSameDay ) {		//不在同一天，则设置默认概率
			NotificationUtil.resetNotificationShowProbility();
		}
		
		if(NotificationUtil.getMaxPassedLevel() < NotificationUtil.TARGET_LEVEL) {	//任务功能没解锁
			int npChestProbability = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, NotificationUtil.NT_CHEST_PROBABILITY);	
			int npWakeUpProbability = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, NotificationUtil.NT_WAKEUP_PROBABILITY);
			int totalSum = npChestProbability + npWakeUpProbability;
			// nextInt needs a positive bound, so with all weights zero the draw is fixed at 0.
			int randomed = totalSum > 0 ? new Random().nextInt(totalSum) : 0;
			// With defaults 20 and 10, draws 0 to 19 give a chest category and 20 to 29 give
			// wakeup, while a zeroed chest weight always gives wakeup.
			if(npChestProbability > 0 && randomed < npChestProbability) {
				notificationType = getChestType();
			} else {
				notificationType = NTF_CATEGORY_WAKEUP;
			}
		} else {
			int npMissionProbability = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_MISSION_PROBABILITY, NotificationUtil.NT_MISSION_PROBABILITY);
			int npDailyChallangeProbability = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NotificationUtil.NT_DAILY_CHALLENGE_PROBABILITY);
			int npChestProbability = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY, NotificationUtil.NT_CHEST_PROBABILITY);	
			int npWakeUpProbability = SharedPrefs.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY, NotificationUtil.NT_WAKEUP_PROBABILITY);
			int totalSum = npMissionProbability + npDailyChallangeProbability + npChestProbability + npWakeUpProbability;
			int randomed = totalSum > 0 ? new Random().nextInt(totalSum) : 0;
			// Bands follow the weight order: with defaults 40/30/20/10, draws 0 to 69 give daily
			// challenge, 70 to 89 a chest and 90 to 99 wakeup. Once daily challenge is shown its
			// weight is 0, the total becomes 70, and draws 0 to 59 give a chest and 60 to 69
			// wakeup.
			if(npDailyChallangeProbability > 0 && randomed < npMissionProbability + npDailyChallangeProbability) {
				notificationType = NTF_CATEGORY_DAILY_CHALLENGE;
			} else if (npChestProbability > 0 && randomed < totalSum - npWakeUpProbability) {
				notificationType = getChestType();
			} else {
				notificationType = NTF_CATEGORY_WAKEUP;
			}
		}
		return notificationType;
	}

	public static boolean shouldShowNotification(Context context, int level_threshold, int low_hour, int high_hour) {
		SharedPreferences pref = MyApplication.instance.getPlayerPrefs();
		long lastPlayTime = pref.getLong("last_play_time", 0);
		long hourLeft = 12;
		// The level-based hours apply only when all three arguments are positive; otherwise the
		// window stays at 12 hours.
		if (level_threshold > 0 && low_hour > 0 && high_hour > 0)
		{
			// Example: threshold 10, low 24 and high 48 at level 5 give a 24-hour window.
			hourLeft = mCurLevel < level_threshold ? low_hour : high_hour;
		}
		// hourLeft is a long, so the product is computed in long: 24 hours gives 86,400,000 ms,
		// and large hour counts cannot overflow int.
		long delta = hourLeft * 60 * 60 * 1000;
		
		// True only while the game activity is not running and the last play is older than the
		// window; with no stored play time the elapsed value is the whole current time, so the
		// check passes.
		if (!UnityPlayerActivity.mIsRunning && System.currentTimeMillis() - lastPlayTime > delta) {
			return true;
		}
		return false;
	}

	public static void showNtfOfType(int ntfType) {
		String title = "";
		String content = "";
		String probabilityKey = "";
		// Each branch shows the notification, then zeroes its category's weight and stores the
		// show time, so that category is not drawn again until the next day's reset.
		switch(ntfType) {
			case NTF_CATEGORY_LINK_CHEST_OPEN:
			case NTF_CATEGORY_STAR_CHEST_OPEN:			//宝箱可领取通知
				title = NotificationHelper.getChestOpenTitle(MyApplication.instance, sChestType);
				content = NotificationHelper.getChestOpenContent(MyApplication.instance, sChestType);
				NotificationHelper.showNotification(MyApplication.instance, ntfType,title, content);
				probabilityKey = NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY;
				NotificationUtil.recordLastNotificationShowTime(probabilityKey);
				break;
			case NTF_CATEGORY_LINK_CHEST_WILL_END:
			case NTF_CATEGORY_STAR_CHEST_WILL_END:
				// The title follows the chosen category (1 for link, 2 for star), while the
				// content follows the recorded chest type.
				title = NotificationHelper.getChestEndTitle(MyApplication.instance, ntfType == NTF_CATEGORY_LINK_CHEST_WILL_END ? 1 : 2);
				content = NotificationHelper.getChestEndContent(MyApplication.instance, sChestType);
				NotificationHelper.showNotification(MyApplication.instance, ntfType,title, content);
				probabilityKey = NotificationUtil.PREF_KEY_NT_CHEST_PROBABILITY;
				NotificationUtil.recordLastNotificationShowTime(probabilityKey);
				break;
				
			case NTF_CATEGORY_DAILY_CHALLENGE:
				// Picks one of three text groups, numbered 0 to 2.
				int ntfdiulyChallengeGourpId = NotificationUtil.getRandomIndex(3);
				title = NotificationHelper.getDcTitle(MyApplication.instance, ntfdiulyChallengeGourpId);
				content = NotificationHelper.getDcContent(MyApplication.instance, ntfdiulyChallengeGourpId);
				NotificationHelper.showNotification(MyApplication.instance, ntfType,title, content);
				probabilityKey = NotificationUtil.PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY;
				NotificationUtil.recordLastNotificationShowTime(probabilityKey);
				break;
				
			// Wakeup and any other value, including the mission categories, land here and show
			// wakeup text under the given type.
			default:
				int ntfWakeUpGourpId = NotificationUtil.getRandomIndex(3);
				title = NotificationHelper.getWakeupTitle(MyApplication.instance, ntfWakeUpGourpId);
				content = NotificationHelper.getWakeupContent(MyApplication.instance, ntfWakeUpGourpId);
				NotificationHelper.showNotification(MyApplication.instance, ntfType,title, content);
				probabilityKey = NotificationUtil.PREF_KEY_NT_WAKEUP_PROBABILITY;
				NotificationUtil.recordLastNotificationShowTime(probabilityKey);
				break;
			}
		}

	public static void launchFromNotification(int notifyType) {
		// Sets the flag that recordFirstOperationFromNtf checks before restoring the chance.
		sIsFromNotification = true;
		mNotifyType = notifyType;
	}

	public static void recordCurrentStatus(int level, int chestType, int chestStat) {
		// apply writes in the background, while the fields below update memory at once, so later
		// reads need no reload through Init.
		MyApplication.instance.getPlayerPrefs().edit().
			putInt("notif_cur_level", level).
			putInt("notif_cur_chest_type", chestType).
			putInt("notif_cur_chest_stat", chestStat).
			apply();
		mCurLevel = level;
		sChestType = chestType;
		sChestState = chestStat;
	}

	public static void ignoreNotification() {
		reduceProbability();
	}

	public static void recordFirstOperationFromNtf() {
		if (sIsFromNotification) {
			// Only a run started from a notification restores the chance to full.
			sNextNotificationChance = 1f;
			MyApplication.instance.getPlayerPrefs().edit().putFloat("notif_probability", sNextNotificationChance).apply();
		}
	}

	/**
	 * 记录用户当前通过的最大关卡
	 */
	public static void recordMaxPassedLevel(int level) {
		Context context = MyApplication.instance;
		if(null == context) {
			return;
		}
		SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, level);
	}

	/**
	 * 记录用户当前任务功能是否打开
	 */
	public static void recordMissionFuncEnable(int enable) {
		Context context = MyApplication.instance;
		if(null == context) {
			return;
		}
		// Only 1 enables; any other value stores false.
		SharedPrefs.putBoolean(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_ENABLE, 1 == enable);
	}

	/**
	 * 记录任务的id、进度和目标数
	 */
	public static void recordMissionProgress(int id, int progress, int goals) {
		Context context = MyApplication.instance;
		if(null == context) {
			return;
		}
		SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_ID, id);
		SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_PROGRESS, progress);
		SharedPrefs.putInt(MyApplication.instance, NotificationUtil.PREF_KEY_MISSION_GOALS, goals);
	}

	public static void setIsNotificationOn(int isOn) {
		SharedPreferences.Editor editor = MyApplication.instance.getPlayerPrefs().edit();
		// Only 1 turns notifications on; any other value stores false.
		editor.putBoolean("OPEN_NTF", isOn == 1).apply();
	}

	public static void reduceProbability() {
		// Each call multiplies by 0.7 with a floor of 0.1: starting from 1.0 the chance goes 0.7,
		// 0.49, 0.343, and the seventh call gives about 0.082, which is raised to 0.1.
		sNextNotificationChance *= 0.7F;
		if (sNextNotificationChance < 0.1F) {
			sNextNotificationChance = 0.1F;
		}
		MyApplication.instance.getPlayerPrefs().edit().putFloat("notif_probability", sNextNotificationChance).apply();
	}
}
