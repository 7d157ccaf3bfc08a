package com.sollelix.android.radioalarmclock.util;

import android.content.Context;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;

import java.io.IOException;

final class ChannelLogTask implements Runnable {
    final Context context;
    final String url;
    final int idx;
    final int eventCode;

    ChannelLogTask(Context context, String url, int idx, int eventCode) {
        this.context = context;
        this.url = url;
        this.idx = idx;
        this.eventCode = eventCode;
    }

    @Override
    public void run() {
        ChannelDatabase dao = new ChannelDatabase(context.getApplicationContext());

        // 채널 URL로 채널 IDX를 가져온다
        int channelIdx = dao.getChannelIdByUrl(url);

        if (channelIdx == -1) {
            return;
        }

        HttpManager httpClient = new HttpManager();

        // 서버에 채널 로그를 전송함
        try {
            String url = "http://logserver.example/channel/log/" + channelIdx + "/" + idx
                    + "/" + eventCode;
            httpClient.get(String.format(url
                    + "?%s", RadioAlarmApplication.requestParams));
        } catch (IOException e) {
            DebugLogger.error("SendMessageToServer", e);
        }
    }
}
