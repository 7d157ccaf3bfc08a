package com.sollelix.android.radioalarmclock.play;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.play.icy.HttpStreamFetcher;
import com.sollelix.android.radioalarmclock.play.icy.TitleListener;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Plays a URL or asset either through the shared MediaPlayer or through the native decoder. The
 * native decoder feeds PCM buffers to a PcmFeedRunnable thread. Handler messages: 1000 at start
 * and end of run(), 1001 after connecting, -1 on failure, 1 when decoding runs dry, 2 when
 * prepared, 100 with a new title.
 */
public final class PlayRunnable implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, TitleListener, Runnable {
    volatile boolean stopped;
    private String title;
    private CountDownTimer timer;
    private boolean paused;

    private boolean usesDescriptor;
    private final boolean statsEnabled;

    String url = "http";
    private volatile Handler handler;
    private AssetFileDescriptor fileDescriptor;
    private PlayInfo playInfo;

    ArrayBlockingQueue<short[]> pcmQueue;
    private PcmFeedRunnable audioWriter;
    private Thread writerThread;

    private MediaPlayer mediaPlayer = null;
    private boolean looping = false;

    private PlayPollThread monitor;
    HttpStreamFetcher httpFetcher;

    /** Stream parameters filled in by the native decoder. */
    public class PlayInfo {
        int channels;
        int decoder;
        int sampleRate;
    }

    public PlayRunnable(Handler handler, AssetFileDescriptor descriptor, boolean looping) {
        this(handler, "http", descriptor, looping);
        // Must follow the delegating call, because the private constructor resets this flag to
        // false.
        usesDescriptor = true;
    }

    public PlayRunnable(Handler handler, String url) {
        this(handler, url, null, false);
    }

    private PlayRunnable(Handler handler, String url, AssetFileDescriptor descriptor, boolean looping) {
        usesDescriptor = false;
        this.url = url;
        this.handler = handler;

        if (descriptor != null) {
            fileDescriptor = descriptor;
        }
        this.statsEnabled = false;
        // add() throws IllegalStateException once 32767 buffers are queued, which ends
        // decodeLoop() through run()'s generic catch.
        pcmQueue = new ArrayBlockingQueue<>(32767);
        mediaPlayer = MediaPlayerHolder.getPrimaryPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        this.looping = looping;
    }

    public PlayRunnable(Handler handler, String url, boolean looping) {
        this(handler, url, null, looping);
    }

    /** Starts fetching stream titles for http streams. */
    void startTitleFetch() {
        if (url != null && url.startsWith("http")) {
            if (httpFetcher == null) {
                httpFetcher = new HttpStreamFetcher();
                httpFetcher.setTitleListener(this);
            }
            httpFetcher.setUrl(url);
            new Thread(httpFetcher).start();
        }
    }

    void stopTitleFetch() {
        if (httpFetcher != null) {
            httpFetcher.stop();
        }
    }

    private boolean tryConnect(String url) {
        boolean success = false;
        PlayInfo info = new PlayInfo();
        // A nonzero return means connected and info filled; playInfo is only replaced on success.
        if (JNI.connect(url, info) != 0){
            playInfo = info;
            success = true;
        }
        return success;
    }

    private boolean prepareSource() {
        boolean success = false;

        final boolean http = this.url.startsWith("http");
        final boolean isFile = this.url.startsWith("/");

        if (this.url != null && !this.url.isEmpty()) {
            if (http || isFile) {
                if (statsEnabled) {
                    RadioAlarmApplication.protocolStats.setProtocol(1);
                }

                if (!stopped && handler != null) {
                    DebugLogger.info("PlayRunnable", "Try request h [" + 1 + "]");
                    // Android 2.2 and older play http through the native decoder; everything else
                    // goes through MediaPlayer.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO && http && !usesDescriptor && !isFile) {
                        success = tryConnect(url);
                    } else {

                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            if (fileDescriptor != null && usesDescriptor) {
                                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                            } else {
                                mediaPlayer.setDataSource(url);
                            }
                            mediaPlayer.setLooping(looping);
                            // Blocks until ready; any of the exceptions below is only logged,
                            // leaving success false.
                            mediaPlayer.prepare();
                            success = true;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Tries mmst 8 times, then mmsh 8 times, and repeats until one connects, stop() is
                // called or the handler is detached. The counters keep growing across rounds and
                // only feed the log.
                int mmstTries = 0;
                int mmshTries = 0;

                boolean httpBefore = false;
                if (statsEnabled) {
                    if (RadioAlarmApplication.protocolStats.getProtocol() == 2) {
                        httpBefore = true;
                    }
                }
                String mmshUrl = this.url.replace("mms://", "mmsh://");
                String mmstUrl = this.url.replace("mms://", "mmst://");
                // mms: alternate between mmst and mmsh until connected or stopped
                while (!stopped) {
                    if (handler == null)
                        return false;
                    for (int k = 0; k < 8; k++) {
                        if (stopped || handler == null)
                            return false;
                        mmstTries++;
                        DebugLogger.info("PlayRunnable", "Try request mt [" + mmstTries + "]");
                        success = tryConnect(mmstUrl);
                        if (success) {
                            if (statsEnabled) {
                                RadioAlarmApplication.protocolStats.setProtocol(httpBefore ? 5 : 3);
                            }

                            return success;
                        }
                    }
                    for (int k = 0; k < 8; k++) {
                        if (stopped || handler == null)
                            return false;
                        mmshTries++;
                        DebugLogger.info("PlayRunnable", "Try request mh [" + mmshTries + "]");
                        success = tryConnect(mmshUrl);
                        if (success) {
                            if (statsEnabled) {
                                RadioAlarmApplication.protocolStats.setProtocol(httpBefore ? 6 : 4);
                            }

                            return success;
                        }
                    }
                }
            }
        }

        return success;
    }


    /**
     * Uses decodeNInfo() until the stream reports a positive sample rate and channel count, then
     * creates the writer and switches to plain decode(). The writer thread starts on the first
     * payload after that while audio output isn't blocked. It is checked again on every payload,
     * so it starts once blocking lifts.
     */
    private void decodeLoop() throws Exception {
        short[] payload = null;
        // Reset on every payload, so 11 consecutive null payloads end decoding: 10 decrements,
        // then the throw.
        int emptyEncounter = 10;

        boolean http = this.url.startsWith("http");
        int decoderId = playInfo.decoder;
        int sampleRate = playInfo.sampleRate;
        int channels = playInfo.channels;

        DebugLogger.info("PlayRunnable", "----------------------");
        DebugLogger.info("PlayRunnable", "DecoderID: " + decoderId);
        PlayInfo info = new PlayInfo();
        while (!stopped && handler != null) {
            if (audioWriter == null) {
                payload = JNI.decodeNInfo(decoderId, info);
                sampleRate = info.sampleRate;
                channels = info.channels;
                if (sampleRate > 0 && channels > 0) {
                    info.sampleRate = sampleRate;
                    info.channels = channels;
                    DebugLogger.info("PlayRunnable", "SampleRate: " + sampleRate);
                    DebugLogger.info("PlayRunnable", "Channels: " + channels);
                    DebugLogger.info("PlayRunnable", "----------------------");
                    audioWriter = new PcmFeedRunnable(handler, sampleRate, channels, http,
                            pcmQueue);
                }

            } else {
                // Holds back network decoding once more than 3000 buffers wait, so the decoder
                // does not run far ahead of playback.
                if (http && pcmQueue.size() > 3000) {
                    SystemClock.sleep(500);
                }
                payload = JNI.decode(decoderId);

            }
            if (payload != null) {
                pcmQueue.add(payload);
                // while paused, keep only a bounded backlog
                if (paused && pcmQueue.size() > 300) {
                    // Drops the oldest buffer once more than 300 wait; this cannot block because a
                    // buffer was just added.
                    pcmQueue.take();
                }

                if(audioWriter != null && writerThread == null && !RadioAlarmApplication.isAudioOutputBlocked()){
                    writerThread = new Thread(audioWriter);
                    writerThread.start();
                }
                emptyEncounter = 10;

            } else {
                if (emptyEncounter > 0) {
                    emptyEncounter--;
                } else {
                    // The handler is detached first so the writer posts nothing while stopping.
                    // The join makes sure its thread is gone before run()'s finally stops the
                    // native decoder.
                    if (audioWriter != null) {
                        audioWriter.detachHandler();
                        audioWriter.stopFeed();
                        audioWriter = null;
                        if (writerThread != null) {
                            writerThread.interrupt();
                            try {
                                writerThread.join();
                            }catch (Exception e){

                            }
                            writerThread = null;
                        }
                    }
                    if (handler != null) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                    // Leaves the loop; run() catches this after its finally has released the
                    // decoder.
                    throw new Exception();
                }
            }
        }
    }

    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /** One turn of the poll thread's loop. */
    final void updateState() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void onTitle(String title) {
        this.title = title;
        if (handler != null) {
            handler.obtainMessage(100, title).sendToTarget();
        }
    }

    /**
     * With the handler null, the connect and decode loops exit at their next check and no more
     * messages are posted.
     */
    public final void detach() {
        this.handler = null;
        if (audioWriter != null) {
            audioWriter.detachHandler();
        }
    }

    /**
     * Only flags and pauses here; the decode loop sees stopped on its next pass, and run()'s
     * finally does the teardown.
     */
    public final void stop() {
        DebugLogger.info("PlayRunnable", "stop()");
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        looping = false;
        usesDescriptor = false;
        if (audioWriter != null) {
            audioWriter.pauseTrack();
        }

        stopped = true;
        title = null;
        stopTitleFetch();

        if (timer != null) {
            timer.cancel();
        }

        if (monitor != null) {
            monitor.stopPolling();
        }
    }

    public final void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (audioWriter != null) {
            audioWriter.pauseTrack();
        }
        paused = true;
    }

    public final void resume() {
        paused = false;
        if (audioWriter != null) {
            audioWriter.resumeTrack();
        }
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public final boolean isRunning() {
        return !stopped;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // The handler is volatile and detach() may null it, so it is read once into a local.
        Handler h = handler;
        if (h != null) {
            h.obtainMessage(-1, "cannot connect").sendToTarget();
        }

        // Returning false lets MediaPlayer go on to call its completion listener.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (!stopped && handler != null) {
            mediaPlayer.start();
            if (handler != null) {
                handler.obtainMessage(2).sendToTarget();
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }


    @Override
    public final void run() {
        if (url == null && !usesDescriptor) {
            return;
        }

        // Assets and local paths skip resolution; a null result ends run() without any message.
        if (!usesDescriptor && !url.startsWith("/")) {
            url = new StreamUrlResolver(url, statsEnabled).resolveUrl();
            if (url == null) {
                return;
            }
        }

        Handler h = handler;
        if (h != null) {
            h.obtainMessage(1000).sendToTarget();
        }

        if (prepareSource()) {
            if (monitor == null) {
                monitor = new PlayPollThread(this);
            }
            // The poll thread is not started for descriptor playback.
            if (fileDescriptor == null || !usesDescriptor) {
                monitor.start();
            }

            try {
                if (handler != null) {
                    handler.obtainMessage(1001).sendToTarget();
                }

                final boolean isHttp = url.startsWith("http");
                final boolean isFile = url.startsWith("/");

                try {
                    if (!stopped && handler != null) {
                        if (isHttp || url.startsWith("/")) {
                            // Same test as in prepareSource(), so the native path is only decoded
                            // when it was the one connected.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO && isHttp && !usesDescriptor && !isFile) {
                                decodeLoop();
                            } else {
                                mediaPlayer.start();
                            }
                        } else {
                            decodeLoop();
                        }
                    }
                } finally {
                    // Runs on every exit from decoding. It stops the writer before the decoder,
                    // and nulls playInfo so the decoder is stopped only once.
                    if (audioWriter != null) {
                        audioWriter.detachHandler();
                        audioWriter.stopFeed();
                        audioWriter = null;
                        if (writerThread != null) {
                            writerThread.interrupt();
                            try {
                                writerThread.join();
                            }catch (Exception e){

                            }
                            writerThread = null;
                        }
                    }
                    if (playInfo != null){
                        JNI.stop(playInfo.decoder);
                        playInfo = null;
                    }
                }

            } catch (InterruptedException e){
                DebugLogger.info("PlayRunnable",e);
                stopped = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            h = handler;
            if (h != null) {
                h.obtainMessage(-1, "cannot connect").sendToTarget();
            }

            if (this.timer != null) {
                timer.cancel();
            }
            stopped = true;
        }

        SystemClock.sleep(50);
        // Every path past URL resolution ends with message 1000, including a failed connect.
        h = handler;
        if (h != null) {
            h.obtainMessage(1000).sendToTarget();
        }
    }
}
