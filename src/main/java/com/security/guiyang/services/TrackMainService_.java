/*
 * Subclass of TrackMainService that sets mNotificationManager from the system service and supplies
 * the intent builder used to start the service.
 */
package com.security.guiyang.services;

import android.app.NotificationManager;
import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Generated subclass: injects the notification manager before TrackMainService.onCreate runs.
 */
public final class TrackMainService_ extends TrackMainService {

    @Override
    public void onCreate() {
        // Runs first so the field is set before any code in super.onCreate reads it.
        init_();
        super.onCreate();
    }

    private void init_() {
        mNotificationManager = ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    public static IntentBuilder_ intent(Context context) {
        // The intent names TrackMainService_, the class that holds this setup.
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, TrackMainService_.class);
        }

    }

}
