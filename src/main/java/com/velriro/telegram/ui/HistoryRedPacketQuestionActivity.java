/*
 * Shows the red-packet questions used before, fetched from the server (the first 100 records), so
 * the user can either pick one or delete some. mShow switches between pick mode, where a tap
 * returns the question as the result, and edit mode, where a tap checks rows and a bottom bar
 * offers delete and select-all. mAdapter stays null until the first load succeeds, and every load
 * rebuilds it over the shared mDatas list. setDeleteButtonStatus keeps the delete button enabled
 * only while the adapter reports a checked row. A delete removes the checked rows through the
 * adapter, then sends their ids to the server joined by commas.
 */
package com.velriro.telegram.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.QuestionHistoryBean;

import com.velriro.base.api.ParamPack;
import com.velriro.telegram.ui.adapter.QuestionHistoryListAdapter;
import com.h.android.HAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

public class HistoryRedPacketQuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key of the result intent that holds the picked QuestionHistoryBean.
     */
    public static final String KEY_HISTORY_QUESTEION = "history_question";
    private ImageView ivBackLeft;
    private TextView tvEdit;
    private TextView tvDelete;
    private TextView tvAllSelect;
    private ListView lvQuestionList;

    private QuestionHistoryListAdapter mAdapter;

    /**
     * Backing list handed to the adapter. Each load clears and refills it rather than replacing
     * it.
     */
    private List<QuestionHistoryBean> mDatas = new ArrayList<>();
    /**
     * True while edit mode (checkboxes and bottom bar) is shown.
     */
    private boolean mShow = false;
    private RelativeLayout rlBottomBar;
    private TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.act_history_redpacket_question;
    }

    @Override
    protected void initView() {
        ivBackLeft = findViewById(R.id.iv_left_back);
        tvEdit = findViewById(R.id.tv_edit);
        tvEdit.setText(LocaleController.getString("BiYongEditQuestion",R.string.BiYongEditQuestion));

        title=findViewById(R.id.history_title);
        title.setText(LocaleController.getString("BiYongHistoryQuestion",R.string.BiYongHistoryQuestion));

        tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setText(LocaleController.getString("BiYongDelete",R.string.BiYongDelete));

        tvAllSelect=findViewById(R.id.tv_all_select);
        tvAllSelect.setText(LocaleController.getString("BiYongSelectAll",R.string.BiYongSelectAll));

        lvQuestionList = findViewById(R.id.lv_question_list);
        rlBottomBar = findViewById(R.id.rl_bottom_bar);
        // No adapter exists yet, so this call shows delete as disabled and grey.
        setDeleteButtonStatus();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getQuestionList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        ivBackLeft.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);

        lvQuestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap changes that row's check state through the adapter, and the
                // delete button is refreshed to match.
                if (mShow) {
                    mAdapter.setCheckedByPosition(position);
                    setDeleteButtonStatus();
                } else {
                    // In pick mode the tapped question is returned with RESULT_OK and the screen
                    // closes.
                    QuestionHistoryBean question = (QuestionHistoryBean) mAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_HISTORY_QUESTEION,question);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            // The edit toggle does nothing until the first load has created the adapter.
            if (mAdapter != null) {
                if (mShow) {
                    mAdapter.hideAllChecked();
                    rlBottomBar.setVisibility(View.GONE);
                } else {
                    mAdapter.showAllChecked();
                    rlBottomBar.setVisibility(View.VISIBLE);
                }
                // The flag flips after the branch above, so that branch acts on the mode being
                // left.
                mShow = !mShow;
                setDeleteButtonStatus();
            }
        } else if (id == R.id.tv_delete) {
            // The button is disabled while mAdapter is null, so a click only reaches here once the
            // list has loaded. The adapter drops the checked rows and returns their ids.
            List<String> ids = mAdapter.deleteCheckedQuestion();
            deleteQuestionListFromNetwork(ids);
        } else if (id == R.id.tv_all_select) {
            // Select-all works as a toggle: if every row is already checked, it unchecks them all.
            mAdapter.setAllSelect(!mAdapter.isAllSelected());
            setDeleteButtonStatus();
        }
    }


    private void setDeleteButtonStatus() {
        if (mAdapter == null) {
            tvDelete.setEnabled(false);
            tvDelete.setTextColor(getResources().getColor(R.color.graya4));
            return;
        }

        if (mAdapter.hasSelectedItem()) {
            tvDelete.setEnabled(true);
            tvDelete.setTextColor(getResources().getColor(R.color.bg_red1));
        } else {
            tvDelete.setEnabled(false);
            tvDelete.setTextColor(getResources().getColor(R.color.graya4));
        }
    }

    private void deleteQuestionListFromNetwork(List<String> ids) {
        // Nothing is sent when no ids were checked.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        String str = makeListToString(ids);
        ParamPack param = new ParamPack.Builder().add("ids", str).build();
        // A progress HUD is shown while the request runs, and the subscription is disposed with
        // this screen. The success handler is empty because the rows were already removed locally.
        BusinessApiProvider.Companion.get().deleteRedIssue(param)
                .observeOn(AndroidSchedulers.mainThread()).compose(HAndroid.INSTANCE.bindToProgressHud(this))
                .as(HAndroid.INSTANCE.autoDisposable(this)).subscribe(result -> {
                }, throwable -> {
                    // The checked items were already removed locally, so the list is reloaded.
                    mShow = false;
                    // Leaves edit mode. The reload below builds a new adapter that has no checked
                    // rows.
                    rlBottomBar.setVisibility(View.GONE);
                    getQuestionList();
                });
    }

    private void getQuestionList(){

        // Only page 0 of size 100 is requested, so at most 100 records appear and there is no
        // further paging.
        ParamPack param = new ParamPack.Builder()
                .add("pageNo", 0)
                .add("pageSize", 100)
                .build();
        BusinessApiProvider.Companion.get().getRedPacketIssueRecord(param)
                .observeOn(AndroidSchedulers.mainThread())
                .as(HAndroid.INSTANCE.autoDisposable(this))
                .subscribe(new Consumer<List<QuestionHistoryBean>>(){

                    @Override
                    public void accept(List<QuestionHistoryBean> beans) throws Exception {
                        mDatas.clear();
                        mDatas.addAll(beans);
                        // A new adapter on every load resets all check states.
                        mAdapter = new QuestionHistoryListAdapter(mContext, mDatas, R.layout.quest_history_list_item);
                        lvQuestionList.setAdapter(mAdapter);
                    }
                }, new Consumer<Throwable>() {

                    // Load errors are ignored: the previous list stays shown, or on the first load
                    // mAdapter stays null.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Joins the ids with commas and no spaces, for example ["a","b","c"] gives "a,b,c" and ["a"]
     * gives "a".
     */
    private String makeListToString(List<String> ids) {
        if(ids==null||ids.isEmpty()){
            return null;
        }

        String str="";
        for (int i=0;i<ids.size();i++){
            if(i==0){
                str+=ids.get(i);
            }else{
                str+=","+ids.get(i);
            }
        }
        return str;
    }
}
