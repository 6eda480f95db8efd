/*
 * Drives an "about and update" screen through a small state machine held in mStatus: it checks the
 * server for a newer app version, lets the user start a download, verifies the downloaded
 * package's SHA-1 and hands it to an installer. Each network or download callback sets mStatus
 * first and then calls showVersionInfoUI, which repaints the screen from that status. onClick
 * reads the same status to decide what the single action button does. The update check's
 * subscription and the download are both cancelled when the fragment is destroyed.
 */
package com.velriro.telegram.btcchat.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.BusinessReportApiProvider;
import btok.business.provider.model.UpdateResponse;

import com.velriro.base.network.DownloadManager;
import com.velriro.base.network.DownloadProgressListener;
import com.velriro.base.password.EncryptUtil;
import com.velriro.base.provider.ThirdSdkProvider;
import com.velriro.base.util.AppUtil;
import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.adapter.UpdateListAdapter;
import com.velriro.telegram.btcchat.widget.LoadingDialog;
import com.velriro.telegram.util.StringUtil;
import com.h.android.HAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class CheckVersionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The status values run 1 to 5 in the order of the update flow. The screen starts at
     * STATUS_UNCHECKED, and only the handlers in this class move it forward or back.
     */
    public static final int STATUS_UNCHECKED = 1;
    public static final int STATUS_ALREADY_NEWEST = 2;
    public static final int STATUS_HAS_NEW_VERSION = 3;
    public static final int STATUS_DOWNLOADING_NEW_VERSION = 4;
    public static final int STATUS_DOWNLOADED_NEW_VERSION = 5;
    private View view;
    private int mStatus = STATUS_UNCHECKED;
    private boolean googleVerified;

    TextView tvVersionDesc;
    TextView tvCurrentVersionDesc;
    TextView tvCheckUpdateInfo;
    LinearLayout llUpdateInfoContainer;
    LinearLayout llProgressContainer;
    ProgressBar progressBar;
    TextView tvDownloadingText;
    TextView tvVersionAndSize;
    ListView lvUpdateList;
    ImageView ivBiyongLogo;
    TextView tvUpTip;
    ImageView tvBackLeft;
    /**
     * Filled by checkNewVersionByChannel. showVersionInfoUI reads it for the version and size
     * line, and onStartDownload reads it for the URL and checksum.
     */
    private UpdateResponse.NewVersionBean mNewVersion;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<String> mDatas = new ArrayList<>();

    private UpdateListAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    private TextView title;

    @Override
    public View createView(Context context) {
        // initView must run before onCheckUpdateInfo, because the check shows the loading dialog
        // and later repaints views that initView looks up.
        actionBar.setTitle(LocaleController.getString("AboutBiYong", R.string.AboutBiYong));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        fragmentView.setTag(Theme.key_windowBackgroundGray);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        view = LayoutInflater.from(context).inflate(R.layout.act_check_version, null);
        frameLayout.addView(view);
        initView(view);
        onCheckUpdateInfo();
        tvCheckUpdateInfo.setOnClickListener(this);
        return frameLayout;
    }

    protected void initView(View view) {
        tvVersionDesc = (TextView) view.findViewById(R.id.tv_version_desc);
        tvCurrentVersionDesc = (TextView) view.findViewById(R.id.tv_current_version_desc);
        tvCheckUpdateInfo = (TextView) view.findViewById(R.id.tv_check_update_info);
        llUpdateInfoContainer = (LinearLayout) view.findViewById(R.id.ll_update_info_container);
        llProgressContainer = (LinearLayout) view.findViewById(R.id.ll_progress_container);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);
        tvDownloadingText = (TextView) view.findViewById(R.id.tv_loading_text);
        tvVersionAndSize = (TextView) view.findViewById(R.id.tv_version_and_size);
        lvUpdateList = (ListView) view.findViewById(R.id.lv_update_list);
        ivBiyongLogo = (ImageView) view.findViewById(R.id.iv_biyong_logo);
        tvUpTip = (TextView) view.findViewById(R.id.tvUpTip);
        // The dialog is built once here and reused by every call to showLoading and hideLoading.
        mLoadingDialog = new LoadingDialog.Builder(parentLayout.getOverlayContainerView().getContext()).setCancelable(false).setCancelOutside(true).setShowMessage(false).create();
        // Paints the initial STATUS_UNCHECKED state before any server answer arrives.
        showVersionInfoUI();
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // Any action bar item, which in practice is the back button set in createView,
                // closes the fragment.
                finishFragment();
            }
        });
    }

    private void showVersionInfoUI() {
        // The unchecked and already-newest branches render the same screen. They differ only in
        // how onClick reacts to the button.
        if (mStatus == STATUS_UNCHECKED) {
            tvCheckUpdateInfo.setText(LocaleController.getString("CheckUpdate", R.string.CheckUpdate));
            llUpdateInfoContainer.setVisibility(View.INVISIBLE);
            llProgressContainer.setVisibility(View.INVISIBLE);
            tvCurrentVersionDesc.setText(LocaleController.getString("LatestVersion", R.string.LatestVersion));
            tvVersionDesc.setText(LocaleController.getString("VersionCode", R.string.VersionCode) + "：" + AppUtil.appVersionName(ApplicationLoader.applicationContext));
        } else if (mStatus == STATUS_ALREADY_NEWEST) {
            tvCheckUpdateInfo.setText(LocaleController.getString("CheckUpdate", R.string.CheckUpdate));
            llUpdateInfoContainer.setVisibility(View.INVISIBLE);
            llProgressContainer.setVisibility(View.INVISIBLE);
            tvCurrentVersionDesc.setText(LocaleController.getString("LatestVersion", R.string.LatestVersion));
            tvVersionDesc.setText(LocaleController.getString("VersionCode", R.string.VersionCode) + "：" + AppUtil.appVersionName(ApplicationLoader.applicationContext));
        } else if (mStatus == STATUS_HAS_NEW_VERSION) {
            tvCheckUpdateInfo.setText(LocaleController.getString("BeginDownload", R.string.BeginDownload));
            llUpdateInfoContainer.setVisibility(View.VISIBLE);
            // The progress area is GONE here, not INVISIBLE, so it takes no space until a download
            // starts. This branch also runs after a failed download, so the progress area is
            // hidden again.
            llProgressContainer.setVisibility(View.GONE);
            tvCurrentVersionDesc.setText(LocaleController.getString("NewVersion",R.string.NewVersion));
            // Without a version object the headline still changes, but the version and size text
            // is left as it was.
            if (mNewVersion != null) {
                tvVersionAndSize.setText(LocaleController.getString("VersionCode", R.string.VersionCode) + "：" + mNewVersion.version + "|" + LocaleController.getString("PackageSize", R.string.PackageSize) + ": " + getFileSizeByM(mNewVersion.fileSize) + "M");
                tvUpTip.setText(LocaleController.getString("text_update",R.string.text_update));
            }
        } else if (mStatus == STATUS_DOWNLOADING_NEW_VERSION) {
            // The downloading and downloaded states change only the button text and leave the rest
            // of the layout untouched.
            tvCheckUpdateInfo.setText(LocaleController.getString("PackageDownloading", R.string.PackageDownloading) + "...");
        } else if (mStatus == STATUS_DOWNLOADED_NEW_VERSION) {
            tvCheckUpdateInfo.setText(LocaleController.getString("PackageDownloadFinished", R.string.PackageDownloadFinished));
        }
    }

    /**
     * Converts bytes to megabytes by dividing by 1,048,576, so 5,242,880 bytes becomes 5.0 before
     * StringUtil.formatTwo formats it.
     */
    private String getFileSizeByM(double fileSize) {
        return StringUtil.formatTwo(fileSize / (1024 * 1024));
    }

    @Override
    public void onClick(View v) {
        // There is no branch for the downloading or downloaded states, so clicks during and after
        // a download do nothing.
        if (mStatus == STATUS_UNCHECKED) {
            onCheckUpdateInfo();
        } else if (mStatus == STATUS_HAS_NEW_VERSION) {
            // The switch to the downloading state happens only inside this callback, which runs
            // only if openChannelMarket invokes it. The null return satisfies the callback's
            // return type.
            BusinessApiProvider.Companion.get().openChannelMarket(parentLayout.getOverlayContainerView().getContext(), () -> {
                llProgressContainer.setVisibility(View.VISIBLE);
                tvCheckUpdateInfo.setText(LocaleController.getString("PackageDownloading", R.string.PackageDownloading) + "...");
                mStatus = STATUS_DOWNLOADING_NEW_VERSION;
                onStartDownload();
                return null;
            });
        } else if(mStatus == STATUS_ALREADY_NEWEST) {
            ToastUtil.showShortMsg(LocaleController.getString("LatestVersion", R.string.LatestVersion));
        }
    }

    private void onStartDownload() {
        // A missing version object or an empty URL means no download starts, even though the
        // status has already moved to downloading.
        if (mNewVersion != null && !TextUtils.isEmpty(mNewVersion.appUrl)) {
            startDownloadNewVersion(mNewVersion.appUrl, mNewVersion.sha1);
        }
    }

    @Override
    public void onFragmentDestroy() {
        // Cancelling both the pending check and the download keeps their callbacks from touching
        // views after the fragment is gone.
        HAndroid.INSTANCE.cancelDisposable(disposable);
        DownloadManager.getInstance().cancelDownload();
        super.onFragmentDestroy();
    }

    private Disposable disposable;

    private void onCheckUpdateInfo() {
        showLoading();
        // Disposing of any earlier check first means only the latest response updates the screen.
        HAndroid.INSTANCE.cancelDisposable(disposable);
        disposable =
                BusinessApiProvider.Companion.get().checkAppUpdate(AppUtil.appVersionName(ApplicationLoader.applicationContext))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoading();
                            }
                        })
                        .subscribe(updateResponse -> doHandleUpdateResponse(updateResponse), throwable -> {
                            // On error the status falls back to unchecked, so the next click
                            // retries the check.
                            mStatus = STATUS_UNCHECKED;
                            showVersionInfoUI();
                        });
    }

    private void doHandleUpdateResponse(UpdateResponse updateResponse) {
        // A non-null response that reports no update needed ends the check with the already-newest
        // state.
        if (updateResponse != null && !updateResponse.needUpdate) {
            mStatus = STATUS_ALREADY_NEWEST;
            showVersionInfoUI();
        } else {
            // The status is set to already-newest first as the default. Only when
            // isNeedShowUpdateDialog accepts the response does checkNewVersionByChannel raise it
            // to the new-version state before the repaint.
            mStatus = STATUS_ALREADY_NEWEST;
            if (BusinessApiProvider.Companion.get().isNeedShowUpdateDialog(updateResponse)) {
                checkNewVersionByChannel(updateResponse);
            }
            showVersionInfoUI();
        }
    }

    private void checkNewVersionByChannel(UpdateResponse updateResponse) {
        mStatus = STATUS_HAS_NEW_VERSION;
        mNewVersion = updateResponse.newVersion;
        mDatas.clear();
        // The update notes are copied into the shared list. The adapter is created on the first
        // call and only refreshed on later calls.
        mDatas.addAll(mNewVersion.updateInfoList);
        if (mAdapter == null) {
            mAdapter = new UpdateListAdapter(parentLayout.getOverlayContainerView().getContext(), mDatas, R.layout.update_list_item);
            lvUpdateList.setAdapter(mAdapter);
        } else {
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void startDownloadNewVersion(String apkUrl, String sha1) {
        DownloadManager.getInstance().download(apkUrl, new DownloadProgressListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                ToastUtil.showShortMsg(LocaleController.getString("PackageDownloadFinished", R.string.PackageDownloadFinished));
                // Success marks the package as downloaded right away. Installation still waits for
                // the checksum comparison below.
                mStatus = STATUS_DOWNLOADED_NEW_VERSION;
                showVersionInfoUI();
                //校验apk文件完整性
                Observable.fromCallable(() -> EncryptUtil.toHex(EncryptUtil.computeSHA1(filePath)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hash -> {
                            if (hash.equals(sha1)) {
                                installApk(filePath);
                            } else {
                                ToastUtil.showLongMsg(LocaleController.getString("update_check_fail", R.string.update_check_fail));
                                //上报异常
                                BusinessReportApiProvider.Companion.get().reportErrorApk();
                            }
                        });
            }

            @Override
            public void onDownloading(int progress, int downloadedSize, int totalFileSize) {
                // Sizes are shown as raw float megabytes. For example, 1,572,864 of 3,145,728
                // bytes prints as "1.5M/3.0M".
                progressBar.setProgress(progress);
                float totalFileSizeM = totalFileSize / (1024f * 1024);
                float downloadedSizeM = downloadedSize / (1024f * 1024);
                tvDownloadingText.setText(LocaleController.getString("PackageDownloading", R.string.PackageDownloading) + "：" + downloadedSizeM + "M/" + totalFileSizeM + "M");
            }

            @Override
            public void onDownloadFailed() {
                ToastUtil.showShortMsg(LocaleController.getString("PackageDownloadFail", R.string.PackageDownloadFail));
                // After a failure the status goes back to the new-version state, so the button can
                // start a new download.
                mStatus = STATUS_HAS_NEW_VERSION;
                showVersionInfoUI();
            }

        });
    }

    private void installApk(String filePath) {
        Activity activity = getParentActivity();
        // With an attached activity, installation waits for the intercept dialog and continues
        // only if the user confirms. Without an activity the package is installed directly.
        if (activity != null) {
            BusinessApiProvider.Companion.get().showInstallInterceptDialog(activity,
                    isOk -> {
                        if (isOk) {
                            installApk(new File(filePath));
                        }
                        return null;
                    });
        } else {
            installApk(new File(filePath));
        }
    }

    private void installApk(File file) {
        ThirdSdkProvider sdkProvider = ThirdSdkProvider.Companion.get();
        // If no third-party SDK provider is available, nothing is installed. Otherwise the
        // fragment closes once the installer reports a result.
        if (sdkProvider != null) {
            sdkProvider.installApk(parentLayout.getOverlayContainerView().getContext(), file,result -> finishFragment());
        }
    }

    private void showLoading() {
        // Returns early when the dialog is already showing or the fragment is finishing, so
        // repeated checks never stack dialogs or show one on a closing screen.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        mLoadingDialog.show();

    }

    private void hideLoading() {
        // Dismisses only a dialog that is currently showing, so calling this twice is harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
