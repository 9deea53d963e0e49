/*
 * Keeps the first non-null view it creates and returns it on later onCreateView calls, so a
 * re-attached fragment shows the same hierarchy. The toolbar helpers search the current view,
 * falling back to that kept view, for the title text and back image. onDestroy disposes any
 * request held in mObservable.
 */
package com.security.guiyang.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.security.guiyang.R;
import com.security.guiyang.net.RetrofitClient;

import io.reactivex.Observable;

public class BaseFragment extends Fragment {

    protected Observable mObservable;

    protected boolean isNavigationViewInit = false;
    private View lastView = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null result from super is not kept, so the next call asks again.
        if (lastView == null) {
            lastView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return lastView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The flag lets super.onViewCreated run once per instance, because later calls receive the
        // same reused view.
        if (!isNavigationViewInit) {
            super.onViewCreated(view, savedInstanceState);
            isNavigationViewInit = true;
        }
    }

    private View getLastView() {
        // getView is null before onCreateView or after onDestroyView, so the kept view is searched
        // then.
        return getView() == null ? lastView : getView();
    }

    public void hideBack() {
        if (getLastView() != null && getLastView().findViewById(R.id.baseBackImage) != null) {
            getLastView().findViewById(R.id.baseBackImage).setVisibility(View.INVISIBLE);
        }
    }

    public void showBack() {
        if (getLastView() != null && getLastView().findViewById(R.id.baseBackImage) != null) {
            getLastView().findViewById(R.id.baseBackImage).setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarTitle(@StringRes int title) {
        setToolbarTitle(getString(title));
    }

    public void setToolbarTitle(CharSequence title) {
        if (getLastView() != null && getLastView().findViewById(R.id.mToolbarTitleText) != null) {
            ((TextView) getLastView().findViewById(R.id.mToolbarTitleText)).setText(title);
        }

        // Unlike BaseActivity, setting a title hides the back image; callers that want it call
        // showBack afterwards.
        hideBack();
    }

    @Override
    public void onDestroy() {
        if (mObservable != null) {
            RetrofitClient.dispose(mObservable);
        }
        super.onDestroy();
    }

}
