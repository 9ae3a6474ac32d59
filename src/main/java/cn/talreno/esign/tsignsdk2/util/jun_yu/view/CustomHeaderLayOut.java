/*
 * Header bar view that inflates a layout into itself, holding a left image button and a title
 * text. The XML constructors read a title string and color from styled attributes, then build the
 * children; button taps go to an optional listener, which is read only when a click happens, so it
 * can be set before or after construction.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CustomHeaderLayOut extends RelativeLayout {
    private String mTitleText;
    /**
     * Filled from the jyTitleTextColor attribute; the fallback -1 is, as an ARGB int, 0xFFFFFFFF,
     * opaque white.
     */
    private Integer mTitleTextColor;
    private OnLeftImageButtonClickListener mLeftImageButtonClickListener;
    private View mHeader;
    private ImageButton mLeftImageButton;
    private TextView mTitle;

    public void setOnLeftImageButtonClickListener(OnLeftImageButtonClickListener l) {
        mLeftImageButtonClickListener = l;
    }

    public CustomHeaderLayOut(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _setCustomAttributes(attrs, defStyle);
    }

    public CustomHeaderLayOut(Context context, AttributeSet attrs) {
        super(context, attrs);
        _setCustomAttributes(attrs, 0);
    }

    /**
     * Only calls super, so no header is inflated and the child view fields stay null.
     */
    public CustomHeaderLayOut(Context context) {
        super(context);
    }

    private void _setCustomAttributes(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CustomHeaderLayOut, defStyle, 0);
        mTitleText = typedArray.getString(R.styleable.CustomHeaderLayOut_titleText);
        mTitleTextColor = typedArray.getColor(R.styleable.CustomHeaderLayOut_jyTitleTextColor, -1);
        // The array is recycled only after both values are copied into fields, and the children
        // are built after that because they read those fields.
        typedArray.recycle();
        _initView();
    }

    private void _initView() {
        // With a null root, the inflated layout's own root layout attributes are not applied;
        // addView gives it this layout's default parameters.
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.junyu_custom_header_bar_view, null);
        addView(mHeader);
        mLeftImageButton = (ImageButton) mHeader.findViewById(R.id.leftTitleBtn);
        mLeftImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Until a listener is set, a click only runs the instrumentation hooks around this
                // check.
                if (mLeftImageButtonClickListener != null) {
                    mLeftImageButtonClickListener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitle = (TextView) mHeader.findViewById(R.id.titleTV);
        if (mTitleText != null) {
            mTitle.setText(mTitleText);
        }
        mTitle.setTextColor(mTitleTextColor);
    }

    public interface OnLeftImageButtonClickListener {
        void onClick(View v);
    }
}
