/*
 * Base screen for the app's activities. On creation it gives the status bar the primary color and
 * registers itself with AppManager. On destruction it disposes any request held in mObservable and
 * removes itself from AppManager. Subclasses call setToolbarTitle after their layout is set, so
 * that the title text and back image can be found.
 */
package com.security.guiyang.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.security.guiyang.R;
import com.security.guiyang.net.RetrofitClient;

import io.reactivex.Observable;

public class BaseActivity extends AppCompatActivity {

    /**
     * A subclass assigns the request it starts here; onDestroy passes only the current value to
     * RetrofitClient.dispose.
     */
    protected Observable mObservable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .init();

        AppManager.getAppManager().addActivity(this);
    }

    public void hideBack() {
        if (findViewById(R.id.baseBackImage) != null) {
            findViewById(R.id.baseBackImage).setVisibility(View.INVISIBLE);
        }
    }

    public void setToolbarTitle(@StringRes int title) {
        setToolbarTitle(getString(title));
    }

    /**
     * Each view is looked up again and skipped when absent, so layouts without a toolbar work;
     * calling this is also what makes the back image finish the activity.
     */
    public void setToolbarTitle(CharSequence title) {
        if (findViewById(R.id.mToolbarTitleText) != null) {
            ((TextView) findViewById(R.id.mToolbarTitleText)).setText(title);
        }

        if (findViewById(R.id.baseBackImage) != null) {
            findViewById(R.id.baseBackImage).setOnClickListener(view -> finish());
        }
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    protected void userRefresh() {

    }

    @Override
    protected void onDestroy() {
        // Null when no subclass stored a request, in which case nothing is disposed.
        if (mObservable != null) {
            RetrofitClient.dispose(mObservable);
        }
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    protected Activity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }

}
