/*
 * Shows short or long toasts from a resource id or from text, reusing the one Toast held in mToast
 * so a new message replaces the text on screen instead of queuing behind it. Calls from other
 * threads are re-posted before any Toast is touched.
 */
package com.security.guiyang.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.security.guiyang.base.BaseApplication_;

public class ToastUtils {

    private static Toast mToast;

    public static void showShort(@StringRes int resId) {
        showShort(BaseApplication_.getInstance().getString(resId));
    }

    public static void showLong(@StringRes int resId) {
        showLong(BaseApplication_.getInstance().getString(resId));
    }

    public static void showShort(String message) {
        // Toast must be created and shown on a looper thread, so the call is handed to the
        // mainThread executor, where this check runs again.
        if (!isMainThread()) {
            AppExecutors.get().mainThread().execute(() -> ToastUtils.showShort(message));
            return;
        }

        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(message)) {
            if (mToast == null) {
                mToast = Toast.makeText(BaseApplication_.getInstance(), message, Toast.LENGTH_SHORT);
            }
            // The shared toast may have been created with the other duration, so it is reset on
            // every call.
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setText(message);
            mToast.show();
        }
    }

    public static void showLong(String message) {
        if (!isMainThread()) {
            AppExecutors.get().mainThread().execute(() -> ToastUtils.showLong(message));
            return;
        }

        if (!TextUtils.isEmpty(message)) {
            if (mToast == null) {
                mToast = Toast.makeText(BaseApplication_.getInstance(), message, Toast.LENGTH_LONG);
            }
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setText(message);
            mToast.show();
        }
    }

    /**
     * 判断当前是否是主线程
     *
     * @return true, 如果在主线程中.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
