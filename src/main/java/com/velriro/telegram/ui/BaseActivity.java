/*
 * Provides a template for portrait, title-less activities: onCreate runs a fixed sequence of
 * hooks, and subclasses supply only a layout id and may override initView, initData and initEvent.
 * One non-cancelable loading dialog is built per creation and shared through showDialog and
 * dismissDialog. It is dismissed on destroy if still visible. mContext and TAG are set up for
 * subclasses before any hook runs.
 */
package com.velriro.telegram.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import com.velriro.base.activity.BtokBaseActivity;
import com.velriro.telegram.btcchat.widget.LoadingDialog;
import com.githang.statusbar.StatusBarCompat;
import com.h.android.utils.HLog;

import org.telegram.messenger.R;

public abstract class BaseActivity extends BtokBaseActivity {

    protected Context mContext;
    protected LoadingDialog mLoadingDialog;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name rather than
     * this base class's.
     */
    protected String TAG = getClass().getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HLog.INSTANCE.e("which", TAG);
        mContext = this;
        // Window features must be requested before setContentView or Android throws, so
        // initWindowFeature has to stay ahead of it.
        initWindowFeature();
        setContentView(getLayoutId());
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#000000"));
        // The dialog is built before the init hooks so that initView, initData and initEvent can
        // already call showDialog.
        createDialog();
        initView();
        initData(savedInstanceState);
        initEvent();
    }


    protected void createDialog() {
        // Neither the back key nor a touch outside closes it, so it stays until dismissDialog or
        // onDestroy closes it.
        mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(false)
                .setCancelOutside(false).setShowMessage(true).create();
    }

    protected void initView() {

    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initEvent() {

    }


    protected abstract int getLayoutId();


    /**
     * 初始化窗口属性,横竖屏，
     */
    protected void initWindowFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is closed here so it does not outlive the activity's window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void dismissDialog() {
        // Any exception thrown by dismiss is swallowed, so callers can invoke this at any point
        // without guarding it.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
