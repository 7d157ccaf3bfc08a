package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.play.PlayService;

import java.util.Calendar;
import java.util.Timer;

/**
 * The screen of a ringing alarm (extras "alarmPlay", "remainCount"): snooze, turn off, or shake
 * the phone "remainCount" times to turn it off.
 */
public class NotifyAlarmActivity extends Activity implements SensorEventListener {

    AlarmEntity alarm;
    PlayService playService;

    private final ServiceConnection connection = new NotifyAlarmServiceConnection(this);
    private int remainCount;
    private long lastShakeTime;
    private TextView shakeText;
    private SensorManager sensorManager;
    private Timer fallbackTimer;

    final void stopSound() {
        if (playService != null) {
            playService.cancelVolumeRamp();
            playService.stopAndRelease();
        }
    }

    final void snooze(AlarmEntity alarm) {
        if (playService != null) {
            playService.scheduleSnooze(alarm);
        }
    }

    final void cancelAlarm() {
        if (playService != null) {
            playService.cancelSnoozeTimer();
        }
    }

    final void clearNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private void showRemainCount() {
        shakeText.setText(remainCount > 0 ? getString(R.string.alarms_shakes_left, remainCount) : "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.notify_alarm);
        alarm = (AlarmEntity) getIntent().getParcelableExtra("alarmPlay");
        remainCount = getIntent().getIntExtra("remainCount", 0);

        ((TextView) findViewById(R.id.alarm_name_text)).setText(alarm.name);
        ((TextView) findViewById(R.id.alarm_time_text)).setText(String.format("%02d:%02d",
                alarm.alarmTime.get(Calendar.HOUR_OF_DAY), alarm.alarmTime.get(Calendar.MINUTE)));
        shakeText = (TextView) findViewById(R.id.alarm_shake_text);
        showRemainCount();
        View.OnClickListener listener = new NotifyAlarmButtonListener(this);
        findViewById(R.id.snooze_btn).setOnClickListener(listener);
        findViewById(R.id.alarm_cancel_btn).setOnClickListener(listener);

        bindService(new Intent(this, PlayService.class), connection, Context.BIND_AUTO_CREATE);
        if ("R".equals(alarm.soundMode)) {
            // a station that does not start plays the default sound instead
            fallbackTimer = new Timer();
            fallbackTimer.schedule(new PlayAlarmTask(this), 30000L);
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (remainCount > 0) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDestroy() {
        sensorManager.unregisterListener(this);
        if (fallbackTimer != null) {
            fallbackTimer.cancel();
        }
        unbindService(connection);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (force > 2.0 && now - lastShakeTime > 500L && remainCount > 0) {
            lastShakeTime = now;
            remainCount--;
            RadioAlarmApplication.soundManager.playShakeSound();
            if (playService != null) {
                playService.setRemainCount(remainCount);
            }
            showRemainCount();
            if (remainCount == 0) {
                findViewById(R.id.alarm_cancel_btn).performClick();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
