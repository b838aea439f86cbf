package com.torlara.wuliu.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * One line that scrolls the ad texts one after another, endlessly.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void init(List<String> lines) {
        setText(TextUtils.join("        ", lines));
        setSelected(true);
    }

    // a marquee runs only in a focused view
    @Override
    public boolean isFocused() {
        return true;
    }
}
