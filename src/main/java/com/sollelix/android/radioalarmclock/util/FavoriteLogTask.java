package com.sollelix.android.radioalarmclock.util;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;

import java.io.IOException;

final class FavoriteLogTask implements Runnable {
    final int idx;

    FavoriteLogTask(int idx) {
        this.idx = idx;
    }

    @Override
    public void run() {
        if (idx <= 0) {
            return;
        }

        HttpManager httpClient = new HttpManager();
        try {
            String url = "http://logserver.example/channel/favorite/log/%d?%s";
            httpClient.get(String.format(url,
                    idx, RadioAlarmApplication.requestParams));
        } catch (IOException e) {
            DebugLogger.error("SendMessageToServer", e);
        }

    }
}
