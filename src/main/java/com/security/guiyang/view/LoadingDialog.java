package com.security.guiyang.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.security.guiyang.R;

/**
 * A spinner with a message. Dismissing it (also by back) lets RetrofitObserver cancel its request.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog builder() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        return this;
    }
}
