package com.misaza.puzzle.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsSplashAndUnityView() {
        // the host plays the splash sound only when it knows the clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.misaza.puzzle.crossword/" + R.raw.splash),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FrameLayout layout = activity.findViewById(R.id.unity_player_layout);
        assertTrue(layout.getChildAt(0) instanceof UnityPlayer);
        assertNotNull(activity.spView);
        UnityPlayerActivity.hideAndroidSplash();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
    }
}
