/*
 * Builds one full-width coloured bar in ll_colors for each entry of COLORS. Callers start the
 * screen with openForResult and read INTENT_COLOR in their onActivityResult.
 */
package com.torlara.wuliu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择颜色: one tap on a colour returns it (RESULT_OK, int extra INTENT_COLOR); back returns nothing.
 */
@ContentView(R.layout.activity_colorpicker)
public class ColorPickerActivity extends BaseActivity {
    public static final String INTENT_COLOR = "INTENT_COLOR";
    /**
     * ARGB values with full alpha; they appear as bars in this order, top to bottom.
     */
    private static final int[] COLORS = {0xFF212121, 0xFFE53935, 0xFF1E88E5, 0xFF2E7D32, 0xFFFF8F00, 0xFF8E24AA, 0xFF6D4C41};

    @ViewInject(R.id.ll_colors)
    private LinearLayout ll_colors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("选择颜色", true);
        // 48 dp converted to pixels; at density 2.0 each bar is 96 px high with a top margin of 96
        // / 6 = 16 px.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures the final color of its own loop pass, so every bar
                    // returns its own colour.
                    setResult(RESULT_OK, new Intent().putExtra(INTENT_COLOR, color));
                    finish();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            lp.topMargin = height / 6;
            ll_colors.addView(swatch, lp);
        }
    }

    public static void openForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ColorPickerActivity.class), requestCode);
    }
}
