/*
 * Minimal fragment that only sets the test_fragment layout; it has no listeners or state.
 */
package com.torlara.wuliu.fragment;

import android.os.Bundle;

import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;

/**
 * 测试fragment
 */
public class TestFragment extends BaseFragment
{

	@Override
	protected void onCreateView(Bundle savedInstanceState)
	{
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.test_fragment);
	}
}
