/*
 * Shows a status panel in place of content: a spinning loading image, or an error image with a
 * main message, a tip line and an optional explanation link. Callers drive it through setState,
 * which stores the state and message texts in fields. LOADING is drawn at once. The three error
 * states are drawn by a private show method posted 100 ms later on a Handler, and HINDDEN hides
 * the whole view. The show methods read errorMsg, errorTipsMsg, errorImage and hasExplanation when
 * they run, so setters called before the delay ends still take effect. Clicks on the view reach
 * the error listener only in the error states.
 */
package com.zenberia.multispace.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberia.multispace.R;

/**
 * 界面的没有网络、无数据界面的提示控件
 *
 */
public class HintView extends LinearLayout implements View.OnClickListener {

    /**
     * Delay in milliseconds between setState and the drawing of an error or no-data layout.
     */
    private final int postDelay = 100;
    private OnClickListener errorListener;
    /**
     * Drawable ids set as the icon's background. Changing them affects only later displays,
     * because the constructor has already started the spinner with the default loading drawable.
     */
    int loadingImage = R.drawable.loading;
    int errorImage = R.drawable.error;
    private TextView errorMessage = null;
    private TextView errorTips = null;
    private ImageView hintIcon = null;
    /**
     * Texts stored by the last setState call. An empty or null value makes the show methods fall
     * back to string resources, except where showNoData and showDataError say otherwise.
     */
    private String errorMsg = "", errorTipsMsg = "";
    private TextView explanation = null;
    Context context;
    /**
     * Current state, read by onClick to decide whether to forward the click.
     */
    private State state = State.LOADING;
    /**
     * Set by setExplanation. Only showDataError reads it, to show the explanation again after
     * setState has hidden it.
     */
    private boolean hasExplanation = false;

    public HintView(Context context) {
        super(context, null);
        this.context = context;
        initView();
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Stops the loading rotation so the error image is drawn still.
     */
    private void clearErrorAnimation() {
        getErrorImageView().clearAnimation();
    }

    private void postDataError() {
        // new Handler() binds to the calling thread's Looper, so setState must be called from a
        // thread that has one. A runnable that has already been posted is not cancelled by a later
        // setState.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showDataError();
            }
        }, postDelay);

    }

    private ImageView getErrorImageView() {
        return hintIcon;
    }

    private TextView getErrorTipsTextView() {
        return errorTips;
    }

    private void postNetworkError() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showNetworkError();
            }
        }, postDelay);

    }

    /**
     * No-data layout. Unlike the other error layouts it supplies no default texts, so with empty
     * strings the message and tips keep whatever text they showed before.
     */
    private void showNoData() {
        clearErrorAnimation();
        setVisibility(View.VISIBLE);
        postInvalidate();
        getErrorTipsTextView().setVisibility(View.VISIBLE);
        getErrorImageView().setBackgroundResource(errorImage);
        if (!TextUtils.isEmpty(errorMsg)) {
            setErrorMessage(errorMsg);
        }
        errorMessage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(errorTipsMsg)) {
            setErrorTipsMsg(errorTipsMsg);
        }
    }

    private void postNoData() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showNoData();
            }
        }, postDelay);

    }

    public TextView getErrorTextView() {
        return errorMessage;
    }

    @Override
    public void onClick(View v) {
        // Only the three error states forward the click; taps during LOADING or HINDDEN are
        // dropped.
        switch (state) {
            case NETWORK_ERROR:
            case DATA_ERROR:
            case NO_DATA:
                if (null != errorListener) {
                    errorListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }

    public void setErrorBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setErrorImageResourceId(int errorImage) {
        this.errorImage = errorImage;
    }

    /**
     * 异常页面点击事件
     *
     * @param onClickListener
     */
    public void setErrorListener(OnClickListener onClickListener) {
        this.errorListener = onClickListener;
    }

    public void setErrorMessage(int stringId) {
        // Takes a string resource id; the String overload below sets literal text instead.
        errorMessage.setText(stringId);
    }

    public void setErrorMsgColor(int color) {
        errorMessage.setTextColor(color);
    }

    public void setErrorTipsMsg(int stringId) {
        errorTips.setText(stringId);
    }

    public void setExplanation(String txt) {
        // An empty or null text hides the explanation and clears hasExplanation.
        hasExplanation = !TextUtils.isEmpty(txt);
        explanation.setVisibility(hasExplanation ? View.VISIBLE : View.GONE);
        explanation.setText(txt);

    }

    public void setExplanationListener(OnClickListener onClickListener) {
        explanation.setOnClickListener(onClickListener);
    }

    public void setLoadingImage(int loadingImage) {
        this.loadingImage = loadingImage;
    }

    /**
     * The drawable is set as the background, and the whole ImageView rotates 0 to 360 degrees
     * about its centre once every 2000 ms, at constant speed, until clearErrorAnimation stops it.
     */
    private void startLoadingAnimation(int loadingImage) {
        getErrorImageView().setBackgroundResource(loadingImage);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        getErrorImageView().startAnimation(rotateAnimation);
    }

    /**
     * Network-error layout. Empty or null messages fall back to R.string.network_loading_error and
     * R.string.re_load.
     */
    private void showNetworkError() {
        clearErrorAnimation();
        setVisibility(View.VISIBLE);
        postInvalidate();
        getErrorTipsTextView().setVisibility(View.VISIBLE);
        getErrorImageView().setBackgroundResource(errorImage);
        errorMessage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(errorMsg)) {
            setErrorMessage(errorMsg);
        } else {
            setErrorMessage(R.string.network_loading_error);
        }
        if (!TextUtils.isEmpty(errorTipsMsg)) {
            setErrorTipsMsg(errorTipsMsg);
        } else {
            setErrorTipsMsg(R.string.re_load);
        }
    }

    private void initView() {
        // Inflates err_page into this view so the children found below exist before any setter
        // runs. The view starts in LOADING with the spinner running.
        LayoutInflater.from(context).inflate(R.layout.err_page, this, true);
        errorMessage = findViewById(R.id.errorMessage);
        errorTips = findViewById(R.id.errorTips);
        hintIcon = findViewById(R.id.iv_hint_icon);
        explanation = findViewById(R.id.detailed_explanation);
        setBackgroundResource(R.color.loading_bg);
        setOnClickListener(this);
        startLoadingAnimation(loadingImage);

    }

    public void setErrorMessage(String message) {
        errorMessage.setText(message);
    }

    public void setErrorTipsMsg(String tips) {
        errorTips.setText(tips);
    }

    public void setState(State state) {
        // Passes empty texts, so each layout uses its default strings.
        setState(state, "", "");
    }

    /**
     * 设置state
     *
     * @param state
     * @param errorMsg 错误信息主要文本
     * @param errorTipsMsg 错误信息提示文本
     */
    public void setState(State state, String errorMsg, String errorTipsMsg) {
        this.state = state;
        this.errorMsg = errorMsg;
        this.errorTipsMsg = errorTipsMsg;
        // The explanation is hidden on every state change; only the data-error layout can show it
        // again.
        explanation.setVisibility(View.GONE);
        switch (state) {
            case LOADING:
                // Drawn at once: the spinner restarts, the tips line is hidden, and the message
                // falls back to R.string.loadding when errorMsg is empty.
                setVisibility(View.VISIBLE);
                postInvalidate();
                startLoadingAnimation(loadingImage);
                getErrorTipsTextView().setVisibility(View.GONE);

                if (!TextUtils.isEmpty(errorMsg)) {
                    setErrorMessage(errorMsg);
                } else {
                    setErrorMessage(R.string.loadding);
                }

                errorMessage.setVisibility(View.VISIBLE);
                break;
            case NETWORK_ERROR:
                postNetworkError();
                break;
            case HINDDEN:
                // Hides the whole view at once.
                setVisibility(View.GONE);
                break;
            case DATA_ERROR:
                postDataError();
                break;
            case NO_DATA:
                postNoData();
                break;
            default:
                break;
        }
    }

    /**
     * Data-error layout, the only one that can show the explanation. A null errorTipsMsg hides the
     * tips line, while an empty one shows R.string.re_load. For example, setState(DATA_ERROR, "",
     * null) shows the default network message with no tips.
     */
    private void showDataError() {
        clearErrorAnimation();
        setVisibility(View.VISIBLE);
        postInvalidate();
        if (hasExplanation) {
            explanation.setVisibility(View.VISIBLE);
        }
        getErrorTipsTextView().setVisibility(View.VISIBLE);
        getErrorImageView().setBackgroundResource(errorImage);
        errorMessage.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(errorMsg)) {
            setErrorMessage(errorMsg);
        } else {

            setErrorMessage(R.string.network_loading_error);

        }

        if (null == errorTipsMsg) {
            getErrorTipsTextView().setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(errorTipsMsg)) {
                setErrorTipsMsg(errorTipsMsg);
            } else {
                setErrorTipsMsg(R.string.re_load);
            }
        }
    }

    /**
     * HINDDEN hides the view; each other value chooses the layout that setState draws.
     */
    public enum State {
        LOADING, NETWORK_ERROR, HINDDEN, DATA_ERROR, NO_DATA
    }
}
