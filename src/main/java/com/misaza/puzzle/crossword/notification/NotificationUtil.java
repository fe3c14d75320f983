/*
 * Holds the SharedPrefs keys and default values behind notification choice. It derives mission
 * state from the max passed level, the mission progress and the goal count. Each category has an
 * integer weight, which is zeroed when that notification is shown and restored to its default by
 * resetNotificationShowProbility. Each accessor returns 0 or false, and each recorder does
 * nothing, when the application instance is null.
 */
package com.misaza.puzzle.crossword.notification;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.puzzle.crossword.MyApplication;
import com.misaza.puzzle.crossword.util.SharedPrefs;

import java.util.Random;

public class NotificationUtil {
	
	/**
	 * The probability keys hold integer weights that getNtfType compares against their sum, not
	 * fixed percentages.
	 */
	public static String PREF_KEY_MAX_PASSED_LEVEL = "max_passed_level";			//用户通过的最大关卡
	public static String PREF_KEY_MISSION_PROGRESS = "cur_ms_progress";					//用户当前任务的进度
	public static String PREF_KEY_MISSION_GOALS = "cur_ms_goal";							//用户当前任务的目标数
	public static String PREF_KEY_MISSION_ENABLE = "ms_enable";							//用户当前任务功能是否开启
	public static String PREF_KEY_MISSION_ID = "cur_ms_id";										//用户当前任务的id
	public static String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "nt_last_show_time";				//用户最近一次收到通知的时间
	public static String PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY = "nt_dlcg_pbl";			//每日挑战通知概率
	public static String PREF_KEY_NT_CHEST_PROBABILITY = "nt_chest_pbl";							//宝箱可领取通知的概率
	public static String PREF_KEY_NT_MISSION_PROBABILITY = "nt_ms_pbl";						//任务通知的概率
	public static String PREF_KEY_NT_WAKEUP_PROBABILITY = "nt_wp_pbl";						//唤醒通知的概率
	
	/**
	 * Missions count as unlocked once the max passed level reaches this value.
	 */
	public static int TARGET_LEVEL = 20;     //mission的目标关卡
	/**
	 * The four default weights sum to 100, so after a reset each acts as a percentage share.
	 */
	public static int NT_DAILY_CHALLENGE_PROBABILITY = 30; 	//每日挑战通知的默认概率
	public static int NT_CHEST_PROBABILITY = 20; 						//宝箱可领取通知的默认概率
	public static int NT_MISSION_PROBABILITY = 40; 					//任务通知的默认概率
	public static int NT_WAKEUP_PROBABILITY = 10; 						//唤醒通知的默认概率
	
	/**
	 * 返回用户上次收到通知的时间
	 */
	public static long getLastNotificationShowTime() {
		Context context = MyApplication.instance;
		if(null == context) {
			return 0;
		}
		return SharedPrefs.getLong(context, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);
	}
	
	/**
	 * 返回用户当前的最大通过的关卡
	 */
	public static int getMaxPassedLevel() {
		Context context = MyApplication.instance;
		if(null == context) {
			return 0;
		}
		return SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
	}
	
	/**
	 * 任务面板是否是任务开始状态
	 */
	public static boolean isMissionStarted() {
		Context context = MyApplication.instance;
		if(null == context) {
			return false;
		}
		int curProgress = SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);	
		// Example: max level 25 and progress 0 counts as started; if goals is also 0,
		// isMissionFinished is true as well.
		return getMaxPassedLevel() >= TARGET_LEVEL &&  0 == curProgress;		//已解锁任务功能   && 任务开始状态
	}

	/**
	 * 任务面板是否是任务进行中状态
	 */
	public static boolean isMissionProgress() {
		Context context = MyApplication.instance;
		if(null == context) {
			return false;
		}
		int curProgress = SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);	
		int curMissionGoals = SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);
		// Example: max level 25, progress 3 and goals 10 is in progress, while progress 10 of 10
		// is not.
		return getMaxPassedLevel() >= TARGET_LEVEL &&  0 < curProgress  && curProgress <  curMissionGoals;		//已解锁任务功能   && 任务进行中状态
	}
	
	/**
	 * 任务面板是否是任务结束状态
	 */
	public static boolean isMissionFinished() {
		Context context = MyApplication.instance;
		if(null == context) {
			return false;
		}
		int curProgress = SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MISSION_PROGRESS, 0);	
		int curMissionGoals = SharedPrefs.getInt(MyApplication.instance, PREF_KEY_MISSION_GOALS, 0);
		// Equality with the goal count marks the end state, so progress beyond goals matches no
		// state.
		return getMaxPassedLevel() >= TARGET_LEVEL &&  curProgress == curMissionGoals;		//已解锁任务功能   && 任务结束状态
	}
	
	public static int getRandomIndex(int i) {
		// Returns 0 to i - 1; i must be positive or Random throws.
		return new Random().nextInt(i);
	}
	
	/**
	 * 记录展示通知的时间，由showNtfOfType调用
	 * @param probabilityKey 概率对应的key，该通知的概率会被置为0
	 */
	public static void recordLastNotificationShowTime(String probabilityKey) {
		if(null == MyApplication.instance) {
			return;
		}
		if(!TextUtils.isEmpty(probabilityKey)) {
			// A zero weight drops this category out of the weighted draw until the weights are
			// reset.
			SharedPrefs.putInt(MyApplication.instance, probabilityKey, 0);
		}
		// Stores the current time, which getNtfType compares with today to decide whether to reset
		// the weights.
		SharedPrefs.putLong(MyApplication.instance, PREF_KEY_NOTIFICATION_LAST_SHOW_TIME, System.currentTimeMillis());
	}
	
	/**
	 * 上次的通知日期跟今天日期不在同一天的时候调用，重置通知的概率为默认值
	 */
	public static void resetNotificationShowProbility() {
		Context context = MyApplication.instance;
		if(null == context) {
			return;
		}
		// Restores the weights 40, 30, 20 and 10 for mission, daily challenge, chest and wakeup.
		SharedPrefs.putInt(MyApplication.instance, PREF_KEY_NT_MISSION_PROBABILITY, NT_MISSION_PROBABILITY);
		SharedPrefs.putInt(MyApplication.instance, PREF_KEY_NT_DAILY_CHALLENGE_PROBABILITY, NT_DAILY_CHALLENGE_PROBABILITY);
		SharedPrefs.putInt(MyApplication.instance, PREF_KEY_NT_CHEST_PROBABILITY, NT_CHEST_PROBABILITY);
		SharedPrefs.putInt(MyApplication.instance, PREF_KEY_NT_WAKEUP_PROBABILITY, NT_WAKEUP_PROBABILITY);
	}
	
}
