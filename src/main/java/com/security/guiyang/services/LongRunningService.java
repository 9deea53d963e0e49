/*
 * Bound service that starts a daemon Timer on first bind. The timer logs the current time and
 * calls the refresh endpoint through RetrofitClient, once immediately and then periodically,
 * ignoring the returned data. Unbinding cancels the timer.
 */
package com.security.guiyang.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.security.guiyang.api.SecurityApi;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LongRunningService extends Service {

    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        try {
            // Guards against a second timer and task when the service is bound again while the
            // timer exists.
            if (timer == null) {
                timer = new Timer(true);
                // The task runs on the timer's own thread; the schedule call below uses delay 0
                // and a period of 1000*60*5 = 300000 ms.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Date date = new Date();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String dateString = formatter.format(date);
                        Log.d("123456", dateString);
                        // The observer has no Context or spinner, so no UI is driven. Its
                        // inherited handlers can still show toasts and log out on a not-logged-in
                        // response.
                        RetrofitClient.subscribe(RetrofitClient.create(SecurityApi.class).refresh(), new RetrofitObserver<String>() {
                            @Override
                            public void onSuccess(String data) {

                            }
                        });
                    }
                };

                // refresh every five minutes
                timer.schedule(task, 0, 1000 * 60 * 5);
            }
        } catch (Exception e) {

        }
        // Clients get no binder interface; binding serves only to start the timer.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        timer.cancel();
        return super.onUnbind(intent);
    }
}
