/*
 * Draws an indeterminate spinner: a light grey full ring with a blue arc on top, driven by an
 * endless 2-second animator. Each pass runs the value from 0 to 360 with ease-in-out, and every
 * repeat flips the reverse flag. Passes therefore alternate between growing the arc clockwise from
 * the top and shrinking it with its end pinned at the top. The update listener writes angle and
 * requests a redraw, and onDraw turns angle and reverse into the arc's start and sweep. Callers
 * drive it with startAnim and stopAnim.
 */
package com.velriro.telegram.btcchat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import org.telegram.messenger.AndroidUtilities;

@Deprecated
public class ArcProgressView extends View {

    private Paint paint;

    private int width, height;

    //线宽
    private int lineWidth;

    private RectF rectF = new RectF();

    //圆角矩形 边距
    private int margin;

    //进度
    private int progress;

    //进度条颜色
    private int color;

    //背景颜色
    private int bgColor;

    private int angle = 0;

    private boolean reverse;

    private ValueAnimator animator = new ValueAnimator();

    public ArcProgressView(Context context) {
        this(context, null);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(AndroidUtilities.dp(3));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        angle = 0;
        animator.setDuration(2000);
        animator.setIntValues(0, 360);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        color = Color.parseColor("#2c8dff");
        bgColor = Color.parseColor("#dddddd");
        margin = AndroidUtilities.dp(2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                //顺时针、逆时针
                if (reverse) {
                    // In a reverse pass the sweep shrinks as the value grows: value 90 gives angle
                    // 270.
                    angle = 360 - value;
                } else {
                    angle = value;
                }
                //刷新view
                postInvalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                //切换顺时针 逆时针
                reverse = !reverse;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Insets the oval by the 2dp margin so the 3dp stroke, which straddles the oval's edge by
        // 1.5dp on each side, is not clipped at the view bounds.
        rectF.set(margin, margin, width - margin, height - margin);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);

        int startAngle =  -90;
        if (reverse) {
            // Keeps the arc's end at -90, the top, in a reverse pass: angle 180 gives start 450,
            // wrapped below to 90, and 90 + 180 = 270, the same point as -90.
            startAngle = -90 + 720 - angle;
        }

        if (startAngle > 360) {
            startAngle = startAngle - 360;
        }
        paint.setColor(bgColor);
        canvas.drawArc(rectF, 0, 360, false, paint);
        paint.setColor(color);
        //进度
        canvas.drawArc(rectF, startAngle, angle, false, paint);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 设置线宽
     *
     * @param lineWidth
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        // Cancelling first makes a repeat call restart the pass from 0; reverse is not reset, so
        // the next pass keeps whichever direction was current.
        if (animator.isRunning()){
            animator.cancel();
        }
        animator.start();
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // Cancel leaves angle unchanged and requests no redraw, so the view keeps showing the arc
        // as it was when stopped.
        animator.cancel();
    }
}
