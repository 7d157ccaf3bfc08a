package com.sollelix.android.radioalarmclock.util;

import com.sollelix.android.banner.BannerItem;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.TimeZone;

final class BannerLogTask implements Runnable {
    final BannerItem bannerItem;
    final int eventCode;

    BannerLogTask(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
        eventCode = 0;
    }

    @Override
    public void run() {

        try {
            TimeZone timeZone = Calendar.getInstance().getTimeZone();

            HttpManager httpClient = new HttpManager();
            String param = String.format(
                    "?adIdx=%d&languageCode=%s&adType=%d&eventCode=%d&timezone=%s",
                    bannerItem.getId(),
                    URLEncoder.encode(bannerItem.getLanguageCode(), "UTF-8"),
                    bannerItem.getType().ordinal(),
                    eventCode,
                    timeZone.getID());

            param = param + "&" + RadioAlarmApplication.requestParams;

            httpClient.get("http://logserver.example/banner/log" + param);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
