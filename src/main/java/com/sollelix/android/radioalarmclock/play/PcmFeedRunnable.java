/*
 * Feeds decoded 16-bit PCM chunks from a shared queue into an AudioTrack on its own thread. It
 * first waits until the queue holds a start threshold of chunks, then polls and writes one chunk
 * at a time. Whenever the track is not playing it starts it, posting message 2 while the stream is
 * not yet flagged active. When the queue runs dry it pauses the track and waits for a resume
 * threshold, posting messages 1 and 10000 each time about 2 s of underrun pass with the stream
 * flagged active. stopFeed or detachHandler end the loop, and the track is then released.
 */
package com.sollelix.android.radioalarmclock.play;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.SystemClock;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.util.concurrent.ArrayBlockingQueue;

public final class PcmFeedRunnable implements Runnable {

    private final int sampleRate;
    private final int channelConfig;
    private final boolean liveStream;
    private final ArrayBlockingQueue<short[]> pcmQueue;
    private final int bufferSizeBytes;
    private final int bufferMillis;
    private AudioTrack track;
    private volatile Handler handler;
    private volatile boolean stopRequested;
    private volatile boolean paused;

    public PcmFeedRunnable(Handler handler, int sampleRate, int channels, boolean liveStream,
                           ArrayBlockingQueue<short[]> queue) {
        this.handler = handler;
        this.sampleRate = sampleRate;
        this.liveStream = liveStream;
        this.pcmQueue = queue;
        this.channelConfig = channels != 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        this.bufferSizeBytes = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT) * 6;
        // Milliseconds of audio the buffer holds: a 16-bit frame takes 2 bytes per channel, so ms
        // = 1000 * bytes / (rate * 2 * channels). For example, 24576 bytes at 44100 Hz stereo
        // gives 500 * 24576 / 88200 = 139 ms.
        this.bufferMillis = (int) (500L * bufferSizeBytes / (this.sampleRate * channels));
    }

    /**
     * If the track fails to initialize, this waits 1.5 s, releases it and retries recursively, for
     * as long as no stop was requested and the handler is still attached; otherwise it returns
     * without another attempt.
     */
    private synchronized void initTrack() {
        DebugLogger.info("PCMFeedRunnable",
                "BufferSizeInBytes: " + this.bufferSizeBytes + "(" + this.bufferMillis + "ms)");
        this.track = new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, this.channelConfig, AudioFormat.ENCODING_PCM_16BIT, this.bufferSizeBytes, AudioTrack.MODE_STREAM);
        DebugLogger.info("PCMFeedRunnable",
                "AudioTrack PlaybackRate: " + this.track.getPlaybackRate());

        if (this.track == null || this.track.getState() == AudioTrack.STATE_UNINITIALIZED) {
            SystemClock.sleep(1500L);
            if (this.track != null) {
                this.track.flush();
                this.track.release();
            }
            if (!this.stopRequested && this.handler != null) {
                this.track = null;
                initTrack();
            }
        }
    }

    /**
     * Clearing the handler ends both the run loop and the write loop at their next check, and
     * stops initTrack from retrying.
     */
    final void detachHandler() {
        this.handler = null;
    }

    /**
     * Pauses the track only if it is playing. The run loop then idles while paused, and the first
     * write after resumeTrack restarts the track through play().
     */
    final void pauseTrack() {
        if (this.track != null && this.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            this.track.pause();
        }
        this.paused = true;
    }

    final void resumeTrack() {
        this.paused = false;
    }

    /**
     * Sets the stop flag and drops all queued chunks so the run loop exits; notify wakes any
     * thread waiting on this object's monitor.
     */
    final synchronized void stopFeed() {
        this.stopRequested = true;
        if (this.pcmQueue != null) {
            this.pcmQueue.clear();
            System.gc();
        }
        notify();
    }

    public final void run() {
        initTrack();
        if (track == null) {
            DebugLogger.info("PCMFeedRunnable", "1Stopped");
            return;
        }

        try {
            // number of queued chunks needed before playback starts / resumes
            int startThreshold;
            if (liveStream) {
                startThreshold = 30;
            } else {
                startThreshold = 20;
            }
            int resumeThreshold;
            if (liveStream) {
                resumeThreshold = 2;
            } else {
                // Non-live streams resume after 20 - 15 = 5 queued chunks; live streams resume
                // after 2.
                resumeThreshold = startThreshold - 15;
            }

            // Counts down in 100 ms steps during an underrun. Each written chunk resets it to
            // 2000, so a stall has to last about 2 s before it is reported.
            int stallCountdown = 0;
            boolean underrun = false;
            boolean started = false;

            while (!stopRequested && handler != null) {
                int queued = pcmQueue.size();

                // Loops without sleeping until startThreshold chunks are queued; once passed, this
                // gate never closes again.
                if (!started) {
                    if (queued < startThreshold) {
                        continue;
                    }
                    started = true;
                }

                if (!paused) {
                    if (!underrun) {
                        if (queued > 0) {
                            short[] samples;
                            int remaining = -1;
                            int offset;
                            try {
                                samples = pcmQueue.poll();
                                if (samples != null) {
                                    remaining = samples.length;
                                }
                                offset = 0;
                            } catch (Exception e) {
                                DebugLogger.info("PCMFeedRunnable", e);
                                // A failed poll skips the chunk and counts as fresh progress for
                                // the stall timer.
                                stallCountdown = 2000;
                                continue;
                            }

                            while (remaining > 0) {
                                if (stopRequested || handler == null) {
                                    stopRequested = true;
                                    break;
                                }
                                // Non-live streams are written in slices of at most 2048 samples,
                                // while a live chunk goes in one call. write returns the number of
                                // samples written, which advances offset.
                                int written = track.write(samples, offset,
                                        !liveStream && remaining > 2048 ? 2048 : remaining);

                                // -6: the track's native object is gone, so it is rebuilt
                                if (written == -6) {
                                    track.flush();
                                    track.stop();
                                    track.release();
                                    track = null;
                                    initTrack();
                                    // After a successful rebuild, the rest of this chunk is
                                    // dropped and an audio error is reported; if the rebuild
                                    // fails, the thread ends.
                                    if (track != null) {
                                        RadioAlarmApplication.reportAudioError(1);
                                        remaining = 0;
                                        continue;
                                    }
                                    DebugLogger.info("PCMFeedRunnable", "2Stopped");
                                    return;
                                }
                                if (written < 0) {
                                    DebugLogger.warn("PCMFeedRunnable", "Error in playback feed: " + written);
                                    stopRequested = true;
                                    break;
                                }
                                // Starts the track after the first write or after a pause. Message
                                // 2 goes out only while the application does not yet report the
                                // stream as active.
                                if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING && handler != null) {
                                    track.play();
                                    if (!RadioAlarmApplication.isStreamActive()) {
                                        handler.obtainMessage(2).sendToTarget();
                                    }
                                }
                                offset += written;
                                remaining -= written;
                                SystemClock.sleep(10L);
                            }

                            track.flush();
                            stallCountdown = 2000;
                            continue;
                        }
                        // An empty queue while the track is playing pauses the track and enters
                        // underrun mode.
                        if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                            track.pause();
                            underrun = true;
                        }
                    } else {
                        if (queued >= resumeThreshold) {
                            underrun = false;
                        }
                        if (stallCountdown == 0) {
                            if (handler != null && RadioAlarmApplication.isStreamActive()) {
                                // If the handler is a PlayServiceHandler, code 1 shows the
                                // connecting status and code 10000 starts the reconnect timer.
                                handler.obtainMessage(1).sendToTarget();
                                handler.obtainMessage(10000).sendToTarget();
                            }
                            stallCountdown = 2000;
                            continue;
                        }
                        SystemClock.sleep(100L);
                        stallCountdown -= 100;
                    }
                }
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // The track is stopped only while the stream is flagged active, but it is always flushed
        // and released.
        if (track != null) {
            if (RadioAlarmApplication.isStreamActive()) {
                track.stop();
            }
            track.flush();
            track.release();
            track = null;
        }
    }
}
