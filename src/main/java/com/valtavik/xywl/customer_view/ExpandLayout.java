/*
 * Animates a frame with exactly two children between collapsed and expanded: child 0 is the
 * content and child 1 is the header. toggle() runs a ValueAnimator over expandFraction from 0 to 1
 * or back. Each frame stores the fraction and requests layout, and onMeasure then uses it to shift
 * the content and shrink the measured height. Header clicks only reach the OnExpandListener, so
 * toggling happens only when that listener or other code calls toggle().
 */
package com.valtavik.xywl.customer_view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valtavik.xywl.R;

public class ExpandLayout extends FrameLayout {

    // 是否展开 ， 默认否
    private boolean EXPAND = false;
    // 主动设置初始化时展开 ，默认false
    private boolean DEFAULT_EXPAND = EXPAND;

    private static final int IDLE = 0;  //默认状态
    private static final int EXPANDING = 1; //展开中
    private static final int COLLAPSING = 2;    //关闭中
    private View contentView;   //内容布局
    private ValueAnimator animator;
    /**
     * 0 means fully collapsed and 1 fully expanded; values in between come from the running
     * animator.
     */
    private float expandFraction = 0.0F;

    private int CURRENTSTATE = IDLE;    //默认状态
    private int DURATION = 500; //动画时长

    private OnExpandListener onExpandListener;

    public interface OnExpandListener {
        void onClickListener();
    }

    public ExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ExpandLayout(@NonNull Context context) {
        this(context, null);
    }

    // 初始化，属性索引：0 为动画时长，1 为默认展开
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandLayout);
        DEFAULT_EXPAND = typedArray.getBoolean(1, false);
        EXPAND = DEFAULT_EXPAND;
        expandFraction = DEFAULT_EXPAND ? 1.0F : 0.0F;
        DURATION = typedArray.getInt(0, 500);
        typedArray.recycle();
    }

    // 测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // This check runs on every measure pass and throws for any child count other than two.
        if (getChildCount() != 2) {
            throw new RuntimeException("请放入两个子View");
        }

        contentView = getChildAt(0);
        // A new click listener is attached to the header on every measure pass, and
        // setOnExpandListener must have run before the header is first clicked.
        final View headView = getChildAt(1);

        // 设置点击监听
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onExpandListener.onClickListener();
            }
        });

        // 按展开比例计算内容偏移，同时计算剩余高度
        int size = contentView.getHeight();
        // Uses the content height from the last layout, so it is 0 on the first pass. Example:
        // content 300 px, header 50 px and fraction 0.5 give expandDelta 300 - 150 = 150, so the
        // content is shifted by -100 and the layout is measured 100 px shorter.
        int expandDelta = size - Math.round(size * expandFraction);
        contentView.setTranslationY(-expandDelta + headView.getHeight());
        setMeasuredDimension(width, height - expandDelta + headView.getHeight());
    }

    // 动画
    private void animator(float targetValue) {

        // Any running animation is cancelled before a new one starts from the current fraction, so
        // two animators never write the fraction at the same time.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        animator = ValueAnimator.ofFloat(expandFraction, targetValue);
        animator.setDuration(DURATION);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setExpandFraction(value);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                CURRENTSTATE = EXPAND ? EXPANDING : COLLAPSING;
                // EXPAND flips when the animation starts, not when it ends, so a second toggle()
                // during an animation reverses direction.
                EXPAND = !EXPAND;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                CURRENTSTATE = IDLE;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                CURRENTSTATE = IDLE;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    // 设置比例 控制展开
    private void setExpandFraction(float expandFraction) {
        // Equal values skip the layout pass.
        if (this.expandFraction != expandFraction) {
            this.expandFraction = expandFraction;
            requestLayout();
        }
    }

    // 暴露接口，设置点击监听
    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    // 切换展开/折叠
    public void toggle() {
        if (EXPAND) {   // 已展开 执行折叠
            // The fraction is reset to the fully open or fully closed end before animating, so
            // toggling mid-animation jumps to that end instead of reversing from the current
            // position.
            expandFraction = 1f;
            animator(0f);
        } else {    // 已折叠 执行展开
            expandFraction = 0f;
            animator(1f);
        }
    }

}
