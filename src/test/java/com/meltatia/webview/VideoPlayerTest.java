/*
 * Tests VideoPlayer against Robolectric's ShadowMediaPlayer, which reports a duration of 90 500 ms
 * for every source, and a CountingTexture that counts frame latches and buffer resizes. A listener
 * records every player event into a thread-safe list, because position updates arrive from a Timer
 * thread. Private fields are read by reflection to reach the MediaPlayer and the position timer.
 * After each test the static view-update switch is turned back on, so a test that turns it off
 * cannot affect the next one.
 */
package com.meltatia.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /** A texture that counts the frames latched into it. */
    static class CountingTexture extends SurfaceTexture {
        /**
         * Counts updateTexImage calls, so the tests can see when a frame was latched.
         */
        int updates;
        /**
         * Counts setDefaultBufferSize calls, which the stereo mode test checks.
         */
        int resizes;
        CountingTexture() {
            // 7 is the texture name the players are built with.
            super(7);
        }
        @Override
        public void updateTexImage() {
            updates++;
        }
        @Override
        public void setDefaultBufferSize(int width, int height) {
            resizes++;
        }
    }

    private final List<String> events = new CopyOnWriteArrayList<>();
    private CountingTexture texture;

    @Before
    public void setUp() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // A duration of 90 500 ms with no preparation delay makes prepare finish at once and
        // reports "duration 90.5".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(90500, 0));
        texture = new CountingTexture();
    }

    @After
    public void tearDown() {
        // The global switch is static and outlives a single test, so it is reset here.
        VideoPlayer.globallyEnableViewUpdates();
    }

    private VideoPlayer player(boolean renderOnDemand) {
        // Each player uses the counting texture and the id "v1", which the completion event
        // carries.
        VideoPlayer player = new VideoPlayer(texture, 7, "v1", renderOnDemand);
        player.addListener(new VideoPlayer.Listener() {
            public void onCurrentTimeChanged(String id, float time) { events.add("time " + time); }
            public void onDurationChanged(String id, float d) { events.add("duration " + d); }
            public void onPlayStateChanged(String id, boolean playing) { events.add("playing " + playing); }
            public void onVideoCompleted(String id) { events.add("completed " + id); }
        });
        return player;
    }

    private static Object fieldOf(VideoPlayer player, String name) throws Exception {
        java.lang.reflect.Field f = VideoPlayer.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(player);
    }

    private static MediaPlayer mediaPlayerOf(VideoPlayer player) throws Exception {
        return (MediaPlayer) fieldOf(player, "mediaPlayer");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsUriAndReportsTheWholeRun() throws Exception {
        VideoPlayer player = player(false);
        player.play("https://cdn.invalid/clip.mp4");
        idle(0);
        // After prepare, the duration is reported before play starts.
        assertEquals(List.of("duration 90.5", "playing true"), events.subList(0, 2));
        assertTrue(player.isPlaying());
        idle(2000);
        // Time events come from the position timer's own thread, so the test waits up to about
        // three seconds of real time for the first one.
        for (int i = 0; i < 100 && events.stream().noneMatch(e -> e.startsWith("time ")); i++) {
            Thread.sleep(30);
        }
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("time ")));
        // The 2000 ms and 90000 ms of looper time together pass the 90.5 s duration, so completion
        // is the last event.
        idle(90000);
        assertEquals("completed v1", events.get(events.size() - 1));
        player.destroy();
    }

    @Test
    public void playsAssetAndOnlyLogsBadSource() throws Exception {
        VideoPlayer player = player(false);
        player.play("file:///android_asset/wt/missing.mp4");
        idle(0);
        // A missing asset produces no events and no exception.
        assertTrue(events.isEmpty());
        // An asset that exists is accepted whatever its content, because the shadow player does
        // not read it.
        player.play("file:///android_asset/wt/agreement.html");
        idle(0);
        assertEquals("duration 90.5", events.get(0));
        assertTrue(player.isPlaying());
    }

    @Test
    public void pauseResumeClearAndDestroy() throws Exception {
        VideoPlayer player = player(false);
        player.play("https://cdn.invalid/clip.mp4");
        idle(0);
        player.pause();
        assertFalse(player.isPlaying());
        events.clear();
        // Playing the same source again after a pause only resumes, so no new duration is
        // reported.
        player.play("https://cdn.invalid/clip.mp4");
        assertEquals(List.of("playing true"), events);
        assertTrue(player.isPlaying());

        // clearSource resets the MediaPlayer to IDLE, so the next play prepares again and reports
        // the duration.
        player.clearSource();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(mediaPlayerOf(player)).getState());
        events.clear();
        player.play("https://cdn.invalid/clip.mp4");
        idle(0);
        assertEquals("duration 90.5", events.get(0));

        player.destroy();
        // destroy releases the MediaPlayer, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayerOf(player)).getState());
    }

    @Test
    public void newSourceWhilePlayingStopsTheOldPositionTimer() throws Exception {
        VideoPlayer player = player(false);
        player.play("https://cdn.invalid/clip.mp4");
        idle(0);
        // Playing a new source must cancel the old timer; scheduling on a cancelled Timer throws
        // IllegalStateException.
        Timer old = (Timer) fieldOf(player, "positionTimer");
        player.play("https://cdn.invalid/other.mp4");
        assertThrows(IllegalStateException.class, () -> old.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        player.destroy();
    }

    @Test
    public void seekLoopVolumeAndStereo() throws Exception {
        VideoPlayer player = player(false);
        ShadowMediaPlayer shadow = shadowOf(mediaPlayerOf(player));
        player.setLooping(true);
        // The stereo mode name is matched case-sensitively: "Top-Bottom" is rejected and stays
        // "none", while "top-bottom" is accepted and resizes the buffer once on play.
        player.setStereoMode("Top-Bottom");
        assertEquals("none", player.getStereoMode());
        player.setStereoMode("top-bottom");
        player.play("https://cdn.invalid/clip.mp4");
        idle(0);
        assertTrue(mediaPlayerOf(player).isLooping());
        assertEquals(1, texture.resizes);

        player.setCurrentTime(2.5f);
        // Seconds are turned into milliseconds: 2.5 becomes a seek to 2500.
        assertEquals(2500, shadow.getPendingSeek());

        // While muted the player volume is 0 even after setVolume(0.5); unmuting applies the
        // stored 0.5.
        player.setMuted(true);
        player.setVolume(0.5f);
        assertEquals(0f, shadow.getLeftVolume(), 0f);
        player.setMuted(false);
        assertEquals(0.5f, shadow.getRightVolume(), 0f);
    }

    @Test
    public void framesFollowModeAndViewUpdateSwitches() throws Exception {
        VideoPlayer immediate = player(false);
        // In immediate mode each frame is latched at once, unless view updates are off for this
        // player or globally.
        immediate.onFrameAvailable(texture);
        assertEquals(1, texture.updates);
        immediate.disableViewUpdates();
        immediate.onFrameAvailable(texture);
        immediate.enableViewUpdates();
        VideoPlayer.globallyDisableViewUpdates();
        immediate.onFrameAvailable(texture);
        assertEquals(1, texture.updates);
        VideoPlayer.globallyEnableViewUpdates();

        VideoPlayer onDemand = player(true);
        // In on-demand mode a render before any frame latches nothing, a frame alone latches
        // nothing, and each render after a frame latches once, giving 2.
        onDemand.render();
        onDemand.onFrameAvailable(texture);
        assertEquals(1, texture.updates);
        onDemand.render();
        onDemand.render();
        assertEquals(2, texture.updates);

        immediate.play("https://cdn.invalid/clip.mp4");
        idle(3000);
        immediate.pause();
        ShadowMediaPlayer shadow = shadowOf(mediaPlayerOf(immediate));
        shadow.setCurrentPosition(1200);
        // forceDraw on a paused player latches a frame, making 3, and seeks to the current
        // position of 1200 ms.
        immediate.forceDraw();
        assertEquals(3, texture.updates);
        assertEquals(1200, shadow.getPendingSeek());
    }
}
