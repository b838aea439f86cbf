/*
 * Horizontal row of five star-character TextViews; each click recolours the row, then passes the
 * star's index to the listener.
 */
package com.torlara.wuliu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five rating stars in a row; tapping one lights it and those before it and reports its
 * zero-based position.
 */
public class StarView extends LinearLayout {
    private OnStarItemClickListener mStarItemClickListener;

    public interface OnStarItemClickListener {
        void onItemClick(View v, int starPosition);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(28);
            star.setPadding(6, 0, 6, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Colour is updated before the listener runs, so the listener sees the new
                    // state.
                    setStar(position);
                    if (mStarItemClickListener != null) {
                        mStarItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(star);
        }
        // Position 4 lights all five stars before any tap.
        setStar(4);
    }

    /**
     * Colours stars 0 through position orange and the rest grey: tapping the third star (position
     * 2) lights 0, 1 and 2 and greys 3 and 4.
     */
    private void setStar(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i <= position ? Color.parseColor("#FF8F00") : Color.parseColor("#BDBDBD"));
        }
    }

    public void setmStarItemClickListener(OnStarItemClickListener listener) {
        mStarItemClickListener = listener;
    }
}
