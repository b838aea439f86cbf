/*
 * Shows the login layout through the xUtils ContentView annotation and adds no behaviour.
 */
package com.torlara.wuliu.activity;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
}
