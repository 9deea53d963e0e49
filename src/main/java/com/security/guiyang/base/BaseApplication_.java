package com.security.guiyang.base;

/**
 * Generated subclass named in the manifest. It keeps the running instance for getInstance().
 */
public final class BaseApplication_ extends BaseApplication {

    private static BaseApplication INSTANCE_;

    public static BaseApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(BaseApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so the modules started there can already reach the instance.
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }

}
