/*
 * Adds a plain view, as tall as the system status bar, to the window's decor view, then lets
 * callers show it, colour it and fade it; it stays hidden until tinting is enabled.
 */
package com.torlara.wuliu.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Draws a coloured view behind the translucent status bar of a screen.
 */
public class SystemBarTintManager {
    private final View statusBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The height comes from the platform's status_bar_height dimen; if that resource is not
        // found the id is 0 and the view gets zero height.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        statusBarView = new View(activity);
        statusBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        statusBarView.setVisibility(View.GONE);
        // The view is added last, so it draws over the window content at the top edge.
        decor.addView(statusBarView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarAlpha(float alpha) {
        statusBarView.setAlpha(alpha);
    }

    /** There is no navigation bar tint; only turning it off is asked for. */
    public void setNavigationBarTintEnabled(boolean enabled) {
    }

    public void setStatusBarTintColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    public void setTintColor(int color) {
        setStatusBarTintColor(color);
    }
}
