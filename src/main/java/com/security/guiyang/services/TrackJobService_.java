/*
 * Final subclass of TrackJobService, requiring API level 21, that adds a static intent(Context)
 * factory. The factory returns a builder whose intents start this subclass.
 */
package com.security.guiyang.services;

import android.content.Context;

import androidx.annotation.RequiresApi;

import org.androidannotations.api.builder.ServiceIntentBuilder;

@SuppressWarnings("ALL")
@RequiresApi(api = 21)
public final class TrackJobService_ extends TrackJobService {

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ServiceIntentBuilder<IntentBuilder_> {

    /**
     * Passing TrackJobService_.class makes built intents target this subclass rather than the base
     * service.
     */
    public IntentBuilder_(Context context) {
      super(context, TrackJobService_.class);
    }
  }
}
