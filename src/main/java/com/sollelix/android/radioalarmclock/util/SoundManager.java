package com.sollelix.android.radioalarmclock.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.SoundPool;

import com.sollelix.android.radioalarmclock.R;

import java.io.IOException;

/**
 * Manages application's sounds.
 * 
 *
 */
public final class SoundManager implements OnCompletionListener, OnErrorListener,
        OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener {

    MediaPlayer mediaPlayer;
    private final AudioManager audioManager;
    private SoundPool soundPool;
    private final Preferences preferences;
    boolean mediaPrepared;
    private int clickSoundId;
    private int shakeSoundId;

    /**
     * Creates instance for {@link SoundManager}
     * 
     * @param context
     *            An activity context
     */
    public SoundManager(Context context) {
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        preferences = new Preferences(context);

        try {
            AssetFileDescriptor readRaw = context.getResources().openRawResourceFd(
                    R.raw.radio_connection_sound);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(readRaw.getFileDescriptor(), readRaw.getStartOffset(),
                    readRaw.getLength());
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepare();
            mediaPrepared = true;
            readRaw.close();
        } catch (IllegalArgumentException e) {
            DebugLogger.error("SoundManager", e);
        } catch (IllegalStateException e) {
            DebugLogger.error("SoundManager", e);
        } catch (IOException e) {
            DebugLogger.error("SoundManager", e);
        }

        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = soundPool.load(context, R.raw.click, 0);
        shakeSoundId = soundPool.load(context, R.raw.shake, 0);
    }

    private float getVolumeRatio() {
        float volumeRatio = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (volumeRatio >= 1.00f) {
            volumeRatio = 0.99f;
        } else if (volumeRatio == 0) {
            volumeRatio = 0.01f;
        }

        return volumeRatio;
    }

    /**
     * Starts the radio connection sound on a new thread, at most at 0.3 of the
     * volume ratio.
     */
    public void fadeInRadioSound() {
        if (preferences.getBoolean("sound_effect_on", true)) {

            float volumeRatio = getVolumeRatio();
            volumeRatio = Math.min(volumeRatio, 0.3f);

            if (mediaPlayer != null) {
                new Thread(new DelayedVolumeStart(this, volumeRatio)).start();
            }
        }
    }

    /**
     * Pause the radio sound.
     */
    public void pauseRadioSound() {
        if (preferences.getBoolean("sound_effect_on", true) && mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Releases the radio connection sound.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPrepared = false;
        }
    }

    /**
     * Plays the click sound.
     */
    public void playClickSound() {
        if (preferences.getBoolean("sound_effect_on", true)) {
            float volumeRatio = getVolumeRatio();
            soundPool.play(clickSoundId, volumeRatio, volumeRatio, 0, 0, 1.0f);
        }
    }

    /**
     * Plays the shake sound.
     */
    public void playShakeSound() {
        if (preferences.getBoolean("sound_effect_on", true)) {
            float volumeRatio = getVolumeRatio();
            soundPool.play(shakeSoundId, volumeRatio, volumeRatio, 0, 0, 1.0f);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // do nothing
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // do nothing
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // do nothing
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // do nothing
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // do nothing
        return false;
    }
}
