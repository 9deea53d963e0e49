/*
 * Observer with the same loading-dialog and spinner lifecycle as RetrofitObserver, but for
 * responses that are not wrapped in BaseRespondModel: each item goes straight to onSuccess. It has
 * no load-more module, no response-code dispatch and no logout handling. onSubscribe stores the
 * Disposable and starts the UI, onNext delivers the item and stops the spinner, and onError and
 * onComplete dismiss the dialog before calling onFinish.
 */
package com.security.guiyang.net;

import android.content.Context;
import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.security.guiyang.R;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.view.LoadingDialog;
import com.security.guiyang.view.LoadingDialogManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * T is the raw response type, not an envelope around it.
 */
public class ThirdRetrofitObserver<T> implements Observer<T> {

    private Context mContext;
    private LoadingDialog mLoadingDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Disposable mDisposable;

    public ThirdRetrofitObserver(){}

    public ThirdRetrofitObserver(Context context){
        mContext = context;
    }

    public ThirdRetrofitObserver(SwipeRefreshLayout swipeRefreshLayout){
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        onStart();
        //显示进度条
        showLoadingDialog();
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    public void showLoadingDialog(){
        if (mContext != null){
            if (mLoadingDialog == null){
                mLoadingDialog= new LoadingDialog(mContext).builder();
                // mOnDismissListener is declared further down, but field initializers run during
                // construction, so it is already set before this method can run.
                mLoadingDialog.setOnDismissListener(mOnDismissListener);
            }

            mLoadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        // A null item is skipped without calling onFail, and the spinner is still stopped
        // afterwards.
        if (t != null) {
            onSuccess(t);
        }

        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e);
        // Connection and unknown-host errors show the network-error string resource, and an
        // ApiException shows its own message. There is no NotLoginException branch, so other
        // throwables get no toast; each throwable still reaches onFail(FAILURE, e.toString()) and
        // onFinish.
        if (e instanceof ConnectException){
            ToastUtils.showShort(R.string.base_http_network_error);
        }else if (e instanceof ApiException){
            showToast(e.getMessage());
        } else if (e instanceof UnknownHostException) {
            ToastUtils.showShort(R.string.base_http_network_error);
        }

        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // The dialog is only dismissed in onError and onComplete, never in onNext.
        if (mLoadingDialog != null){
            LoadingDialogManager.getLDManager().dismissLoadingDialog(mLoadingDialog);
        }

        onFail(ErrorCodes.FAILURE,e.toString());
        onFinish();
    }

    @Override
    public void onComplete() {
        if (mLoadingDialog != null){
            LoadingDialogManager.getLDManager().dismissLoadingDialog(mLoadingDialog);
        }
        onFinish();
    }

    public void showToast(String msg){
        ToastUtils.showShort(msg);
    }

    public void onStart(){

    }

    public void onSuccess(T respond){

    }

    public void onFail(int code, String msg){

    }

    public void onFinish(){

    }

    /**
     * Disposes the subscription whenever the loading dialog is dismissed, so closing the dialog
     * cancels the request.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            dispose();
        }
    };

    /**
     * Safe to call before onSubscribe; it does nothing while no Disposable is stored.
     */
    public void dispose(){
        if (mDisposable != null){
            mDisposable.dispose();
        }
    }
}
