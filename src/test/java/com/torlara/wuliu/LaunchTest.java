/*
 * Resolves the package's launcher activity, starts it with that intent and walks the visible view
 * tree to check that the login texts appear.
 */
package com.torlara.wuliu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torlara.wuliu.activity.LoginActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the launcher intent opens the login screen. Also the README's start command,
 * which prints what the screen shows.
 */
public class LaunchTest extends BackendTest {

    @Test
    public void launcherIntentShowsLoginScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Only the first resolved activity is checked.
        assertEquals(LoginActivity2.class.getName(), found.get(0).activityInfo.name);

        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // setup takes the activity through create, start, resume and making it visible, so the
        // decor view holds the laid-out screen.
        Activity screen = Robolectric.buildActivity(LoginActivity2.class, launcher).setup().get();
        StringBuilder shown = new StringBuilder();
        print(screen.getWindow().getDecorView(), shown);
        System.out.println("Screen " + screen.getClass().getSimpleName() + ":\n" + shown);
        // The texts may come from labels or, for empty EditTexts, from hints.
        assertTrue(shown.toString().contains("登录"));
        assertTrue(shown.toString().contains("手机号"));
    }

    /** Each visible text, or a field's hint, a line each. */
    private static void print(View view, StringBuilder out) {
        // A view that isn't VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText with no text contributes its hint; other TextViews, Buttons included,
            // contribute their text.
            CharSequence s = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (s != null && s.length() > 0) {
                // Each line is indented and tagged with the view's simple class name, like "
                // [TextView] 登录".
                out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(s).append('\n');
            }
        }
        // Depth-first, in child order, so the lines follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
