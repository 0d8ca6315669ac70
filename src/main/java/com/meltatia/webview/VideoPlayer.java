/*
 * Plays a video with Android's MediaPlayer into a Surface built on a SurfaceTexture, whose texture
 * id callers read through getTexture, and reports progress to registered listeners. play either
 * resumes the current source or resets the player and prepares the new one asynchronously.
 * onPrepared then reports the duration, starts playback and starts a timer that polls the position
 * every updateIntervalMs. Each new frame reaches updateTexture, which either latches it at once
 * or, in render-on-demand mode, flags it for the next render call. destroy sets the released flag,
 * which the timer task checks before touching the player.
 */
package com.meltatia.webview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VideoPlayer implements SurfaceTexture.OnFrameAvailableListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private SurfaceTexture surfaceTexture;
    private final long updateIntervalMs = 250;
    private int textureId;
    private Surface surface;
    private String videoId;
    private MediaPlayer mediaPlayer;
    private float currentTime = 0;
    private float duration = 0;
    private String source;
    /**
     * When true, frames are latched only by render, on the caller's thread, instead of inside
     * onFrameAvailable.
     */
    private boolean renderOnDemand;
    private Timer positionTimer;
    private ArrayList<Listener> listeners = new ArrayList<>();
    private boolean looping;
    private boolean muted;
    private boolean released;
    private String stereoMode = "none";
    private boolean pendingTextureUpdate;
    private ReentrantReadWriteLock viewUpdateLock = new ReentrantReadWriteLock();
    private boolean viewUpdatesEnabled = true;
    /**
     * Static, so globallyDisableViewUpdates stops immediate texture updates for every player at
     * once.
     */
    private static boolean globalViewUpdatesEnabled = true;
    private float volume = 1.0f;

    public VideoPlayer(SurfaceTexture surfaceTexture, int textureId, String videoId, boolean renderOnDemand) {

        this.surfaceTexture = surfaceTexture;
        this.textureId = textureId;
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        this.videoId = videoId;
        // renderOnDemand is fixed for the life of the player.
        this.renderOnDemand = renderOnDemand;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void startPositionUpdates() {

        positionTimer = new Timer();
        positionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                // Runs on the Timer's background thread every 250 ms. Milliseconds become seconds,
                // so 1500 becomes 1.5, and listeners hear only about changed values.
                float timeSecs = mediaPlayer.getCurrentPosition() / 1000.0f;
                if (currentTime != timeSecs) {
                    currentTime = timeSecs;
                    for (Listener listener : listeners) {
                        // Each listener call is guarded so that one failing listener neither skips
                        // the others nor kills the Timer thread.
                        try {
                            listener.onCurrentTimeChanged(videoId, currentTime);
                        } catch (Exception e) {
                            Log.e("VideoPlayer", "An exception occurred while invoking a video listener's onCurrentTimeChanged handler", e);
                        }
                    }
                }
            }
        }, 0, updateIntervalMs);
    }

    private void stopPositionUpdates() {

        // Tolerates repeated calls: a missing timer is skipped, and the field is nulled so a later
        // start creates a fresh Timer.
        if (positionTimer != null) {
            positionTimer.cancel();
        }
        positionTimer = null;
    }

    private void updateTexture() {

        // In render-on-demand mode the flag is set even while view updates are disabled. Only
        // immediate mode checks the per-player and global switches. The read lock keeps
        // disableViewUpdates waiting until a check and update in progress have finished.
        viewUpdateLock.readLock().lock();
        try {
            if (renderOnDemand) {
                pendingTextureUpdate = true;
            } else if (!globalViewUpdatesEnabled || !viewUpdatesEnabled) {
                return;
            } else {
                // Locks on the same SurfaceTexture as render, so the two paths never call
                // updateTexImage at the same time.
                synchronized(surfaceTexture) {
                    surfaceTexture.updateTexImage();
                }
            }
        } finally {
            viewUpdateLock.readLock().unlock();
        }
    }

    public static void globallyDisableViewUpdates() {
        globalViewUpdatesEnabled = false;
    }

    public static void globallyEnableViewUpdates() {
        globalViewUpdatesEnabled = true;
    }

    public void addListener(Listener listener) {

        listeners.add(listener);
    }

    public void clearSource() {

        // reset returns the player to its idle state and source is cleared, so the next play call
        // takes the full load path even for the same source.
        pause();
        mediaPlayer.reset();
        source = null;
    }

    public void destroy() {

        // Set first, so a timer tick that is already queued returns before touching the player
        // that is about to be released.
        released = true;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        stopPositionUpdates();
        mediaPlayer.reset();
        mediaPlayer.release();
    }

    public void disableViewUpdates() {

        viewUpdateLock.writeLock().lock();
        viewUpdatesEnabled = false;
        viewUpdateLock.writeLock().unlock();
    }

    public void enableViewUpdates() {

        viewUpdateLock.writeLock().lock();
        viewUpdatesEnabled = true;
        viewUpdateLock.writeLock().unlock();
    }

    public void forceDraw() {

        updateTexture();

        // While paused and not at the end, seek to the current position.
        if (mediaPlayer.isPlaying()) {
            return;
        }
        // A player whose position equals its duration has finished, so it is left where it is
        // rather than seeked again.
        int videoDuration = mediaPlayer.getDuration();
        int currentPosition = mediaPlayer.getCurrentPosition();
        if (videoDuration != currentPosition) {
            mediaPlayer.seekTo(currentPosition);
        }
    }

    public float getCurrentTime() {

        return currentTime;
    }

    public float getDuration() {

        return duration;
    }

    public String getStereoMode() {

        return stereoMode;
    }

    public int getTexture() {

        return textureId;
    }

    public String getVideoId() {

        return videoId;
    }

    public boolean isPlaying() {

        return mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        stopPositionUpdates();
        for (Listener listener : listeners) {
            try {
                listener.onVideoCompleted(videoId);
            } catch (Exception e) {
                Log.e("VideoPlayer", "An exception occurred while invoking a video listener's onVideoCompleted handler", e);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning false lets MediaPlayer go on to call onCompletion, so listeners still get
        // onVideoCompleted after an error.
        Log.e("VideoPlayer", String.format("A MediaPlayer error occurred: %d, %d", what, extra));
        return false;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

        updateTexture();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // For top-bottom stereo, the SurfaceTexture buffer is set to the video's own width and
        // height.
        if (stereoMode.equals("top-bottom")) {
            resize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
        // Duration arrives in milliseconds and is reported in seconds, so 90500 becomes 90.5. It
        // is sent before the play-state event.
        duration = mediaPlayer.getDuration() / 1000.0f;
        for (Listener listener : listeners) {
            try {
                listener.onDurationChanged(videoId, duration);
            } catch (Exception e) {
                Log.e("VideoPlayer", "An exception occurred while invoking a video listener's onDurationChanged handler", e);
            }
        }
        mediaPlayer.start();
        // Looping is applied on each start, which is how a value stored by setLooping takes
        // effect.
        mediaPlayer.setLooping(looping);
        startPositionUpdates();
        for (Listener listener : listeners) {
            try {
                listener.onPlayStateChanged(videoId, true);
            } catch (Exception e) {
                Log.e("VideoPlayer",
                        "An exception occurred while invoking a video listener's onPlayStateChanged handler", e);
            }
        }
    }

    public void pause() {

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            stopPositionUpdates();
        }
    }

    public void play(String source) {

        try {
            // For the same source as before, playback resumes only if it is stopped, and the
            // method returns either way without reloading.
            if (this.source != null && this.source.equals(source)) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(looping);
                    startPositionUpdates();
                    for (Listener listener : listeners) {
                        try {
                            listener.onPlayStateChanged(videoId, true);
                        } catch (Exception e) {
                            Log.e("VideoPlayer",
                                    "An exception occurred while invoking a video listener's onPlayStateChanged handler", e);
                        }
                    }
                }
                return;
            }
            // Any other source, including one given after clearSource, stops the player and its
            // position updates and resets it before the new data source is set.
            this.source = source;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            stopPositionUpdates();
            mediaPlayer.reset();
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            if (source.startsWith("file:///android_asset/")) {
                String assetPath = source.substring("file:///android_asset/".length());
                AssetManager assetManager = context.getAssets();
                AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
                long length = descriptor.getLength();
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), length);
                descriptor.close();
            } else {
                mediaPlayer.setDataSource(context, Uri.parse(source));
            }
            // Preparation finishes later in onPrepared, which starts playback. Failures here,
            // including a null source, are only logged.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("VideoPlayer", "An exception occurred while triggering video playback", e);
        }
    }

    public void render() {

        if (!renderOnDemand) {
            return;
        }
        // Does nothing unless a frame has arrived since the last call. The flag is cleared just
        // before the latch.
        if (pendingTextureUpdate) {
            synchronized(surfaceTexture) {
                pendingTextureUpdate = false;
                surfaceTexture.updateTexImage();
            }
        }
    }

    public void resize(int width, int height) {

        surfaceTexture.setDefaultBufferSize(width, height);
    }

    public void setCurrentTime(float time) {

        // Seconds become milliseconds and the cast drops any fraction: 2.5 gives 2500, and 1.0004
        // gives 1000.
        float timeMs = time * 1000;
        mediaPlayer.seekTo((int) timeMs);
    }

    public void setLooping(boolean isLooping) {

        // Only stored here; MediaPlayer sees it the next time playback starts in onPrepared or
        // play.
        looping = isLooping;
    }

    public void setMuted(boolean shouldMute) {

        muted = shouldMute;
        // Muting sends 0 to both channels but keeps volume, so unmuting restores the last
        // setVolume value.
        float mediaPlayerVolume = 0;
        if (!muted) {
            mediaPlayerVolume = volume;
        }
        mediaPlayer.setVolume(mediaPlayerVolume, mediaPlayerVolume);
    }

    public void setStereoMode(String mode) {

        // Any value other than exactly top-bottom (the match is case-sensitive) becomes none. mode
        // must not be null.
        stereoMode = "none";
        if (mode.equals("top-bottom")) {
            stereoMode = "top-bottom";
        }
    }

    public void setVolume(float volume) {

        this.volume = volume;
        // While muted, the value is only stored, and a later setMuted(false) applies it.
        if (!muted) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public interface Listener {

        /**
         * Times are in seconds, as converted by the player.
         */
        void onCurrentTimeChanged(String id, float time);
        void onDurationChanged(String id, float newDuration);
        void onPlayStateChanged(String id, boolean isPlaying);
        void onVideoCompleted(String id);
    }
}
