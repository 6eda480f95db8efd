/*
 * Shows an app update prompt as a non-cancelable dialog fragment and runs the download and
 * install. Before showing it, the caller supplies the version info, the needUpdate flag and,
 * optionally, an activity. onStart then fills in the version line, the change list and the
 * buttons. Tapping update now hands a callback to openChannelMarket that swaps the buttons for a
 * progress bar and starts the download. On success, the file's SHA-1 is checked on an io thread
 * before install, and a mismatch is reported. Tapping later, a missing URL or a failed download
 * closes the dialog through hide.
 */
package com.velriro.telegram.btcchat.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.BusinessReportApiProvider;
import btok.business.provider.model.UpdateResponse;

import com.velriro.base.network.DownloadManager;
import com.velriro.base.network.DownloadProgressListener;
import com.velriro.base.password.EncryptUtil;
import com.velriro.base.provider.ThirdSdkProvider;
import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.adapter.UpdateAdapter;
import com.velriro.telegram.util.StringUtil;
import com.h.android.utils.ResourceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {

    private TextView version;
    private RecyclerView mTgRecyclerView;
    private UpdateAdapter adapter;
    private List<String> mDatas = new ArrayList<>();
    private TextView updateLater;
    private TextView updateNow;
    /**
     * Flag kept for callers through setShow and isShowing; hide is the only code in this class
     * that clears it.
     */
    private boolean show;
    /**
     * Set by setNewVersion; it hides the later button so the user cannot skip the update.
     */
    private boolean forceUpdate;
    private ProgressBar progressBar;
    private UpdateResponse.NewVersionBean mNewVersion;
    private boolean needUpdate;
    private TextView progressText;
    private Activity activity;

    public UpdateDialog() {
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNewVersion(UpdateResponse.NewVersionBean newVersion) {
        this.mNewVersion = newVersion;

        // newVersion must not be null, since updateType is read at once; FORCE_UPDATE and DEFAULT
        // match case-insensitively, and any other type leaves forceUpdate as it was.
        if ("FORCE_UPDATE".equalsIgnoreCase(mNewVersion.updateType)) {
            forceUpdate = true;
        } else if ("DEFAULT".equalsIgnoreCase(mNewVersion.updateType)){
            forceUpdate = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close it, so only the buttons and the download
        // results dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.update_dialog_layout, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void initView(View view) {
        adapter = new UpdateAdapter(getActivity());
        progressBar = view.findViewById(R.id.pb_progress);
        updateLater = view.findViewById(R.id.update_later);
        updateNow = view.findViewById(R.id.update_now);
        version = view.findViewById(R.id.version);
        mTgRecyclerView = view.findViewById(R.id.content);
        progressText = view.findViewById(R.id.progress_text);

        updateNow.setOnClickListener(this);
        updateLater.setOnClickListener(this);
        mTgRecyclerView.setAdapter(adapter);
        mTgRecyclerView.setLayoutManager(new TgLinearLayoutManagerWrapper(getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();

        initData();
    }

    private void initData() {
        showUpdateData();
    }

    private void showUpdateData() {
        // onStart runs again when the fragment returns to the foreground; skipping while a
        // download runs keeps the progress view instead of restoring the buttons.
        if (progressBar.getVisibility() == View.VISIBLE) {
            //正在下载中...
            return;
        }

        // Later is shown by default and hidden only for a forced update; update now is shown for a
        // forced or needed update and otherwise keeps its layout visibility.
        updateLater.setVisibility(View.VISIBLE);

        if (forceUpdate) {
            updateLater.setVisibility(View.GONE);
            updateNow.setVisibility(View.VISIBLE);
        } else if (needUpdate) {
            updateNow.setVisibility(View.VISIBLE);
        }

        // Cleared first so that repeated onStart calls do not append the change list twice.
        mDatas.clear();

        if (mNewVersion != null && mNewVersion.updateInfoList != null && !mNewVersion.updateInfoList.isEmpty()) {
            this.mDatas.addAll(mNewVersion.updateInfoList);
        }

        adapter.refreshList(mDatas);

        if (mNewVersion != null) {
            // Divides by 1048576 (2^20), so a fileSize of 15728640 yields 15.0 before formatTwo;
            // the line then shows V, the version, that figure and M.
            String formatTwo = StringUtil.formatTwo(mNewVersion.fileSize / 1048576d);
            version.setText("V " + mNewVersion.version + " " + formatTwo + "M");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.update_now) {
            onOneImmediatelyUpdate();
        } else if (id == R.id.update_later) {
            onTwoNextTimeUpdate();
        }
    }

    private void onOneImmediatelyUpdate() {
        // With no version or no download URL there is nothing to fetch, so the dialog just closes.
        if (mNewVersion == null || mNewVersion.getDownLoadUrl() == null) {
            hide();
            return;
        }

        // The UI switch and download run only if the provider invokes this callback; the null
        // return is the callback's result value.
        BusinessApiProvider.Companion.get().openChannelMarket(ApplicationLoader.applicationContext, () -> {
            updateNow.setVisibility(View.GONE);
            updateLater.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(getString(R.string.download_progress, 0));

            startDownloadNewVersion(mNewVersion.getDownLoadUrl(), mNewVersion.sha1);

            return null;
        });


    }

    private void onTwoNextTimeUpdate() {
        hide();
    }


    private void startDownloadNewVersion(String url, String sha1) {
        progressBar.setProgress(0);
        DownloadManager.getInstance().download(url, new DownloadProgressListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                // Closes the dialog before verifying, so the outcome is reported by toast rather
                // than in the dialog.
                hide();

                Observable.fromCallable(() -> {
                    return EncryptUtil.toHex(EncryptUtil.computeSHA1(filePath));
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            // Exact string match, so the hex digits from toHex must use the same
                            // case as the expected sha1.
                            if (s.equals(sha1)) {
                                ToastUtil.showShortMsg(ResourceUtil.INSTANCE.getString(R.string.download_success));
                                installApk(filePath);
                            } else {
                                ToastUtil.showLongMsg(LocaleController.getString("update_check_fail", R.string.update_check_fail));
                                BusinessReportApiProvider.Companion.get().reportErrorApk();
                            }
                        });
            }

            @Override
            public void onDownloading(int progress, int max, int s) {
                // Progress that arrives after the fragment is detached is dropped rather than
                // written to its views.
                if (!isDetached()) {
                    progressBar.setProgress(progress);
                    progressText.setText(ResourceUtil.INSTANCE.getString(R.string.download_progress, String.valueOf(progress)));
                }
            }

            @Override
            public void onDownloadFailed() {
                ToastUtil.showShortMsg(ResourceUtil.INSTANCE.getString(R.string.download_fail));
                hide();
            }
        });
    }

    private void installApk(String filePath) {
        // With an activity set, the intercept dialog decides and install runs only if the user
        // continues; without one, it installs directly.
        if (activity != null) {
            BusinessApiProvider.Companion.get().showInstallInterceptDialog(activity, isContinue -> {
                if (isContinue) {
                    installApk(new File(filePath));
                }

                return null;
            });
        } else {
            installApk(new File(filePath));
        }
    }

    private void installApk(File saveFile) {
        ThirdSdkProvider thirdSdkProvider = ThirdSdkProvider.Companion.get();
        // Without a provider nothing is installed and no error is shown.
        if (thirdSdkProvider != null) {
            thirdSdkProvider.installApk(ApplicationLoader.applicationContext, saveFile, null);
        }
    }

    public boolean isShowing() {
        return this.show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void hide() {
        // A detached fragment is left alone; otherwise dismissAllowingStateLoss closes it even
        // after its state has been saved, where a plain dismiss would throw.
        if (isDetached()) {
            return;
        }

        this.show = false;
        dismissAllowingStateLoss();
    }
}
