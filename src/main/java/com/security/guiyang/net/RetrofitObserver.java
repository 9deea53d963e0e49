/*
 * Adapts an RxJava Observer to the BaseRespondModel response envelope, driving optional UI widgets
 * and routing each outcome to overridable hooks. The constructor chosen decides what UI is driven:
 * a Context for a loading dialog, a SwipeRefreshLayout for the spinner, and optionally a load-more
 * module. onSubscribe stores the Disposable and starts the UI. onNext resets the UI and dispatches
 * on the response code. onError and onComplete dismiss the dialog and end in onFinish.
 */
package com.security.guiyang.net;

import android.content.Context;
import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.security.guiyang.R;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.model.BaseRespondModel;
import com.security.guiyang.net.gson.NotLoginException;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.view.LoadingDialog;
import com.security.guiyang.view.LoadingDialogManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;

public class RetrofitObserver<T> implements Observer<BaseRespondModel<T>> {

    private Context mContext;
    private LoadingDialog mLoadingDialog;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private BaseLoadMoreModule mBaseLoadMoreModule;

    private Disposable mDisposable;

    /**
     * Dismissing the loading dialog disposes the stored subscription, so closing it cancels a
     * request still in flight.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = di -> dispose();

    public RetrofitObserver(){}

    public RetrofitObserver(Context context){
        mContext = context;
    }

    public RetrofitObserver(SwipeRefreshLayout swipeRefreshLayout){
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public RetrofitObserver(SwipeRefreshLayout swipeRefreshLayout,BaseLoadMoreModule baseLoadMoreModule){
        mSwipeRefreshLayout = swipeRefreshLayout;
        mBaseLoadMoreModule = baseLoadMoreModule;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored before onStart so that dispose() already works from onStart or from the dialog.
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
            // The dialog is built once and reused on later shows; the dismiss listener is attached
            // only at that first build.
            if (mLoadingDialog == null){
                mLoadingDialog= new LoadingDialog(mContext).builder();
                mLoadingDialog.setOnDismissListener(mOnDismissListener);
            }

            mLoadingDialog.show();
        }
    }

    @Override
    public void onNext(BaseRespondModel<T> respond) {
        // The spinner and load-more state are reset before the response is inspected, so they stop
        // even for a null body or an error code.
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (mBaseLoadMoreModule != null){
            mBaseLoadMoreModule.loadMoreComplete();
        }

        if (respond == null){
            // A null envelope calls onFail with FAILURE (-1) and shows no toast.
            onFail(ErrorCodes.FAILURE,"server no response !!!");
            return;
        }

        // Example: code 1 passes data to onSuccess; code 2 shows a toast and logs out without
        // calling onFail; any other code, such as 500, toasts msg and calls onFail(500, msg).
        if (ErrorCodes.SUCCESS == respond.code){
            onSuccess(respond.data);
        }else if (ErrorCodes.NOT_LOGIN == respond.code){
            showToast(BaseApplication_.getInstance().getString(R.string.base_http_network_not_login));
            BaseApplication_.getInstance().logoutToLogin();
        }else {
            showToast(respond.msg);
            onFail(respond.code,respond.msg);
        }
    }

    public void showToast(String msg){
        ToastUtils.showShort(msg);
    }

    @Override
    public void onError(Throwable e) {
        // A failed stream calls loadMoreFail instead of loadMoreComplete, so the list can offer a
        // retry.
        LogUtils.e(e);
        if (mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (mBaseLoadMoreModule != null){
            mBaseLoadMoreModule.loadMoreFail();
        }

        if (mLoadingDialog != null){
            LoadingDialogManager.getLDManager().dismissLoadingDialog(mLoadingDialog);
        }

        // Connection and unknown-host errors get a generic network toast. The ApiException checked
        // here is this package's class, not the gson one. NotLoginException forces a logout. Any
        // other throwable gets no toast, but every path still ends in onFail(FAILURE,
        // e.toString()) and then onFinish.
        if (e instanceof ConnectException || e instanceof UnknownHostException){
            showToast(BaseApplication_.getInstance().getString(R.string.base_http_network_error));
        }else if (e instanceof ApiException){
            showToast(e.getMessage());
        } else if(e instanceof NotLoginException){
            showToast(BaseApplication_.getInstance().getString(R.string.base_http_network_not_login));
            BaseApplication_.getInstance().logoutToLogin();
        }

        onFail(ErrorCodes.FAILURE,e.toString());
        onFinish();
    }

    @Override
    public void onComplete() {
        // onNext never dismisses the dialog, so it stays visible until the stream completes or
        // errors.
        if (mLoadingDialog != null){
            LoadingDialogManager.getLDManager().dismissLoadingDialog(mLoadingDialog);
        }
        onFinish();
    }

    /**
     * The hooks onStart, onSuccess, onFail and onFinish are empty by default; subclasses override
     * only the ones they need.
     */
    public void onStart(){

    }

    public void onSuccess(T respond){

    }

    public void onFail(int code,String msg){

    }

    public void onFinish(){

    }

    /**
     * Does nothing if called before onSubscribe has stored a Disposable.
     */
    public void dispose(){
        if (mDisposable != null){
            mDisposable.dispose();
        }
    }
}
