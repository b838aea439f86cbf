/*
 * Shows a fixed protocol screen. The layout comes from the ContentView annotation and onCreate
 * only sets the title, so open just starts it with no extras.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;

import org.xutils.view.annotation.ContentView;

/**
 * 协议详情
 */
@ContentView(R.layout.activity_protocol)
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("协议详情", true);
    }

    /**
     * Starts the screen from any Context; the screen reads nothing from the intent.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        context.startActivity(intent);
    }
}
