/*
 * Shows a centered popup with a transparent window background, built from a layout that has a
 * close control and a check control. Every constructor runs the same three steps in order: store
 * the context, inflate and size the window, then wire the clicks. Close dismisses the dialog, and
 * check forwards to an optional callback set through setOnCheckClickListener.
 */
package com.velriro.telegram.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.R;

public class RedPacketDetailDialog extends Dialog {
    private Context mContext;

    private ImageView mClose;
    private TextView mCheck;

    private OnCheckClickListener onCheckClickListener;


    public RedPacketDetailDialog(Context context) {
        super(context);
        initData(context);
        // initView must run before initWidgetAction, because the click wiring dereferences the
        // views that initView looks up.
        initView();
        initWidgetAction();
    }

    public RedPacketDetailDialog(Context context,
            int themeResId) {
        super(context, themeResId);
        initData(context);
        initView();
        initWidgetAction();
    }

    protected RedPacketDetailDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initData(context);
        initView();
        initWidgetAction();
    }


    private void initData(Context context){
        mContext = context;
    }

    private void initView(){
        setContentView(R.layout.dialog_red_packet_detail);
        // Replaces the default window background with a transparent one, so the visible shape
        // comes from the layout itself.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are written back with setAttributes.
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.CustomDialog);

        mClose = findViewById(R.id.red_packet_detail_close);
        mCheck = findViewById(R.id.red_packet_check);
    }

    private void initWidgetAction(){
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        mCheck.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Until a listener is set, taps on the check control do nothing.
                if (onCheckClickListener!=null){
                    onCheckClickListener.onCheck();
                }
            }
        });
    }


    /**
     * A later call replaces the earlier listener, and passing null turns the check callback off.
     */
    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    public interface OnCheckClickListener {
        void onCheck();
    }
}
