/*
 * Does Unity's part for the VideoPlayer plug-in under Robolectric: the game activity sets
 * UnityPlayer.currentActivity, a SurfaceTexture stands for Unity's texture, and the listener
 * prints each event. Robolectric's MediaPlayer plays any source as a 10.5 s clip.
 */
package com.meltatia.webview;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

public class VideoPlayerExample {

    public static void main(String[] args) {
        // Robolectric loads the test class again in its own class loader, so the source goes by a
        // system property.
        System.setProperty("video.source", args.length > 0 ? args[0] : "https://cdn.example/trailer.mp4");
        System.exit(JUnitCore.runClasses(Unity.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Unity {
        @Test
        public void playVideo() throws Exception {
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10500, 0));
            VideoPlayer player = new VideoPlayer(new SurfaceTexture(1), 1, "intro", false);
            player.addListener(new VideoPlayer.Listener() {
                public void onCurrentTimeChanged(String id, float time) { System.out.println(id + " time " + time); }
                public void onDurationChanged(String id, float duration) { System.out.println(id + " duration " + duration); }
                public void onPlayStateChanged(String id, boolean playing) { System.out.println(id + " playing " + playing); }
                public void onVideoCompleted(String id) { System.out.println(id + " completed"); }
            });
            String source = System.getProperty("video.source");
            System.out.println("play " + source);
            player.play(source);
            advance(4000);
            player.pause();
            System.out.println("paused at " + player.getCurrentTime() + ", playing " + player.isPlaying());
            player.play(source);
            advance(8000);
            player.destroy();
            System.out.println("destroyed");
        }

        private static void advance(long ms) throws InterruptedException {
            for (long t = 0; t < ms; t += 1000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                Thread.sleep(300);
            }
        }
    }
}
