/*
 * Shows the question attached to a red packet, lets the user pick one answer, and submits it to
 * claim the packet. onFragmentCreate requires a RedPacketTextBlock in the arguments. createView
 * inflates the layout, themes it by API language, starts the question request and wires the
 * listeners. The question response fills the sender header, the question text and the answer
 * adapter. The claim button sends the adapter's checked answer, and the returned status picks the
 * next screen or dialog. Both request subscriptions share one CompositeDisposable, which is
 * disposed when the fragment is destroyed.
 */
package com.velriro.telegram.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.RedPacketTextBlock;

import com.velriro.base.api.ParamPack;
import com.velriro.base.enums.ApiLanguage;
import com.velriro.base.module.GetAskData;
import com.velriro.base.module.RedAnswerInfo;
import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.db.AskRedPacketInfoDao;
import com.velriro.telegram.router.TMessageResProviderImpl;
import com.h.android.utils.ResourceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

public class AnswerQuestionActivity extends BaseFragment implements View.OnClickListener {

    private RelativeLayout titleBar;
    private View           topBgView;
    private ImageView      ivBackLeft;
    private BackupImageView avatarImageView;
    private TextView       tvSenderName;
    private TextView       tvQuestion;
    private TextView       tvDesc;
    private ScrollListView listView;

    private TextView tvGetRedpacket;
    private ScrollView   scrollView;

    /**
     * Packet parameters taken from the arguments: redCode, environment and identifyId go into both
     * requests, and the whole block is handed to ReceiveRedPacketActivity under
     * "red_packet_block".
     */
    private RedPacketTextBlock mBlock;

    private RedPacketDialog        mRedpacketDialog;

    /**
     * Backing list for the adapter, cleared and refilled on each question response.
     */
    private List<RedAnswerInfo.RedAnswersBean> mDatas = new ArrayList<>();

    /**
     * Stays null until answers arrive, and onGetRedPacket treats null as a failed fetch.
     */
    private AnswerQuestionListAdapter mAdapter;

    private AvatarDrawable avatarDrawable = new AvatarDrawable();

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static final String KEY_RED_PACKET="red_packet_param";

    public AnswerQuestionActivity(Bundle bundle) {
        super(bundle);
    }

    @Override
    public boolean onFragmentCreate() {
        // Returning false when no block is present refuses creation, so later code dereferences
        // mBlock without checks.
        if(arguments!=null) {
            mBlock=(RedPacketTextBlock)arguments.get(KEY_RED_PACKET);
        }
        if(mBlock==null) {
            return false;
        }
        return super.onFragmentCreate();
    }
    @Override
    public View createView(Context context) {
        // The inflated layout draws its own title bar, so the shared action bar is not added to
        // the container.
        actionBar.setAddToContainer(false);
        View mView= LayoutInflater.from(context).inflate(R.layout.act_answer_question,null);

        titleBar=mView.findViewById(R.id.title_bar);
        topBgView=mView.findViewById(R.id.top_bg_view);
        ivBackLeft=mView.findViewById(R.id.iv_back_button);
        avatarImageView=mView.findViewById(R.id.avatar_image_view);
        tvSenderName=mView.findViewById(R.id.tv_sender_name);
        tvQuestion=mView.findViewById(R.id.tv_question);
        tvDesc=mView.findViewById(R.id.tv_desc);
        listView=mView.findViewById(R.id.lv_answer_list);
        tvGetRedpacket=mView.findViewById(R.id.tv_get_red_packet);
        scrollView =mView.findViewById(R.id.scrollview);

        avatarImageView.setRoundRadius(AndroidUtilities.dp(21));
        // Built before initEvent because initEvent attaches its open listener, and a non-final
        // claim status later swaps that listener for one that also dismisses the dialog.
        mRedpacketDialog=new RedPacketDialog(getParentActivity(),mBlock);


        // Chinese uses the red resources; any other language uses a fixed title colour and the _en
        // drawables.
        if( TMessageResProviderImpl.getInstance().getLanguageEntity()== ApiLanguage.ZH ) {
            titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.send_red_packet_main_red));
            topBgView.setBackground(ContextCompat.getDrawable(context, R.drawable.red_packet_receive_header));
            tvGetRedpacket.setBackground(ContextCompat.getDrawable(context, R.drawable.red_packet_round_red_bg));

        } else {
            titleBar.setBackgroundColor(Color.parseColor("#5632D5"));
            topBgView.setBackground(ContextCompat.getDrawable(context, R.drawable.red_packet_receive_header_en));
            tvGetRedpacket.setBackground(ContextCompat.getDrawable(context, R.drawable.red_packet_round_red_bg_en));
        }

        fragmentView=new FrameLayout(context);
        ((FrameLayout)fragmentView).addView(mView);

        // The request only subscribes here; its result is delivered later on the main thread,
        // after initEvent has already wired the views.
        getAnswerInfo();
        initEvent();
        return fragmentView;

    }

    protected void initEvent(){

        ivBackLeft.setOnClickListener(this);
        tvGetRedpacket.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped row as the checked answer; onGetRedPacket reads it back
                // through getCheckItem.
                AnswerQuestionActivity.this.mAdapter.setChecked(position);
            }
        });

        // Initial listener: both buttons open the receive screen with the same block, and the true
        // flag asks for this fragment to be replaced rather than kept underneath.
        mRedpacketDialog.setOnRedPacketOpenListener(new RedPacketDialog.OnRedPacketOpenListener() {
            @Override
            public void onOpenButtonClicked(MessageObject messageObject) {
                Bundle bundle =new Bundle();
                bundle.putSerializable("red_packet_block",mBlock);
                presentFragment(new ReceiveRedPacketActivity(bundle),true);
            }

            @Override
            public void onDetailButtonClicked() {
                Bundle bundle =new Bundle();
                bundle.putSerializable("red_packet_block",mBlock);
                presentFragment(new ReceiveRedPacketActivity(bundle),true);

            }
        });
    }

    private void getAnswerInfo(){

        // environment is turned into text by concatenation, so an environment of 1 is sent as "1".
        mDisposables.add(BusinessApiProvider.Companion.get().queryQAInfo(
                new ParamPack.Builder()
                .add("redCode",mBlock.redCode)
                .add("environment",""+mBlock.environment)
                .add("identifyId",mBlock.identifyId)
                .build()
        ).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<RedAnswerInfo>() {
            @Override
            public void accept(RedAnswerInfo redAnswerInfo) throws Exception {
                 doHandlerRedAnswerResponse(redAnswerInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure only shows a retry toast, leaving the list empty and mAdapter null.
                ToastUtil.showShortMsg("网络错误，请重试");
            }
        }));


    }

    private void doHandlerRedAnswerResponse(RedAnswerInfo redAnswerInfo){
        // The sender is looked up among the account's cached users by telegramId; if none is
        // cached, the avatar and sender line keep their layout defaults.
        TLRPC.User user=MessagesController.getInstance(UserConfig.selectedAccount).getUser(mBlock.telegramId);
        if(user!=null){

            // An empty or missing first name is shown as "--".
            String name= TextUtils.isEmpty(user.first_name)?"--":user.first_name;
            avatarDrawable.setInfo(user);
            TLRPC.FileLocation photo=null;
            if (user != null && user.photo != null) {
                photo = user.photo.photo_small;
            }
            avatarImageView.setImage(ImageLocation.getForUser(user, 1), "50_50", avatarDrawable, user);

            // The format string receives the sender name and the coin display name, in that order.
            String senderTip=ResourceUtil.INSTANCE.getString(R.string.airdrop_answer_from,new String[]{name,mBlock.coinDisplayName});
            tvSenderName.setText(senderTip);


        }
        tvQuestion.setText(redAnswerInfo.question);
        // The description row is hidden when the text is null or empty, and shown again otherwise.
        if(TextUtils.isEmpty(redAnswerInfo.questionDesc)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setText(redAnswerInfo.questionDesc);
            tvDesc.setVisibility(View.VISIBLE);
        }
        // With no answers or a detached fragment, the question still shows but no adapter is set,
        // so the claim button reports a retry.
        if(redAnswerInfo.answers==null||getParentActivity()==null) {
            return;
        }
        mDatas.clear();
        mDatas.addAll(redAnswerInfo.answers);
        // A fresh adapter is built on each response, which resets any earlier checked answer.
        mAdapter=new AnswerQuestionListAdapter(getParentActivity(),mDatas,R.layout.question_answer_list_item);
        listView.setAdapter(mAdapter);
        listView.setSelection(0);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back_button) {
            finishFragment();
        } else if (viewId == R.id.tv_get_red_packet) {
            onGetRedPacket();
        }
    }

    private void onGetRedPacket(){
        // A null adapter means the question fetch failed, returned no answers, or has not finished
        // yet.
        if(mAdapter==null){
            ToastUtil.showShortMsg("网络错误，请重试");
            return;
        }
        RedAnswerInfo.RedAnswersBean item= mAdapter.getCheckItem();
        if(item==null){
            ToastUtil.showShortMsg("请选择答案");
            return;
        }

        // Only the checked item's id is sent in answerIds, and source is always "android".
        mDisposables.add(BusinessApiProvider.Companion.get().getRedEnvelope(
                new ParamPack.Builder().add("redCode",mBlock.redCode)
                .add("source","android")
                .add("environment",""+mBlock.environment)
                .add("identifyId",mBlock.identifyId)
                .add("answerIds",item.id)
                .build()
        ).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<GetAskData>() {
            @Override
            public void accept(GetAskData getRedPacketData) throws Exception {
                // A non-empty status is saved locally under redCode before branching, so the
                // stored status follows the server whatever screen comes next.
                if(!TextUtils.isEmpty(getRedPacketData.status)) {
                    String status=getRedPacketData.status;
                    AskRedPacketInfoDao.updateRedpacketStatus(mBlock.redCode,status);
                    // SUCCESS and ONCEGET both go straight to the receive screen.
                    if ("SUCCESS".equals(status) || "ONCEGET".equals(status)) {
                        Intent intent = new Intent().setClass(getParentActivity(), ReceiveRedPacketActivity.class);
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("red_packet_block",mBlock);
                        presentFragment(new ReceiveRedPacketActivity(bundle),true);
                        return;
                    } else if("WRONG".equals(status)){
                        RedPacketDetailDialog dialog=new RedPacketDetailDialog(getParentActivity());
                        dialog.setOnCheckClickListener(new RedPacketDetailDialog.OnCheckClickListener() {
                            @Override
                            public void onCheck() {
                                dialog.dismiss();
                                Bundle bundle =new Bundle();
                                bundle.putSerializable("red_packet_block",mBlock);
                                presentFragment(new ReceiveRedPacketActivity(bundle),true);
                            }
                        });

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listView.setOnItemClickListener(null);
                                tvGetRedpacket.setEnabled(false);
                            }
                        });
                        dialog.show();
                        return;
                    }

                }

                // Any other status, or an empty one, falls through to the packet dialog; its
                // listener is replaced so each button dismisses the dialog before navigating.
                mRedpacketDialog.setOnRedPacketOpenListener(new RedPacketDialog.OnRedPacketOpenListener() {
                    @Override
                    public void onOpenButtonClicked(MessageObject messageObject) {
                        mRedpacketDialog.dismiss();
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("red_packet_block",mBlock);
                        presentFragment(new ReceiveRedPacketActivity(bundle),true);
                    }

                    @Override
                    public void onDetailButtonClicked() {
                        mRedpacketDialog.dismiss();
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("red_packet_block",mBlock);
                        presentFragment(new ReceiveRedPacketActivity(bundle),true);

                    }
                });
                // The dialog is refreshed with the block first and then shown only while an
                // activity is still attached, since showing a dialog needs a live window.
                mRedpacketDialog.refreshUI(mBlock);
                if(getParentActivity() != null) {
                    mRedpacketDialog.show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.showShortMsg("网络错误，请重试");
            }
        }));
    }

    @Override
    public void onFragmentDestroy() {
        // Disposing first stops pending callbacks from touching views once the fragment is torn
        // down.
        mDisposables.dispose();
        super.onFragmentDestroy();
    }
}
