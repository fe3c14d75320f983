package com.misaza.puzzle.crossword;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.GameServer;

/**
 * The start, not a test: runs the app in its host with the servers' stand-in, launches the game's
 * activity through create, start and resume, lets the start-up work settle and prints what the game
 * was told and what the servers received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        GameServer server = Harness.server();
        UnityPlayerActivity activity = Harness.launch(new Intent(Intent.ACTION_MAIN));
        // Read straight after launch, before any settling.
        System.out.println("== splash shown: " + (activity.findViewById(R.id.splash).getVisibility() == android.view.View.VISIBLE));
        // Settle time comes from the system property "settle", 15 000 ms by default.
        Harness.settle(Long.getLong("settle", 15000));
        System.out.println("== activity: " + activity.getClass().getSimpleName() + " resumed, Unity view in "
                + activity.getResources().getResourceEntryName(((android.view.View) activity.mUnityPlayer.getParent()).getId()));
        System.out.println("== the game was told:");
        for (String message : UnityPlayer.messages) {
            System.out.println("  " + message);
        }
        System.out.println("== the servers received:");
        for (String request : server.requests) {
            System.out.println("  " + request);
        }
    }
}
