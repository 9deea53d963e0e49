/*
 * A subclass of TrackJobUserRefresh that adds a static intent(context) entry point, which returns
 * a builder for intents aimed at this subclass.
 */
package com.security.guiyang.services;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import org.androidannotations.api.builder.ServiceIntentBuilder;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class TrackJobUserRefresh_
    extends TrackJobUserRefresh
{


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            // Passing TrackJobUserRefresh_.class makes the built intent start this subclass rather
            // than the base service.
            super(context, TrackJobUserRefresh_.class);
        }

    }

}
