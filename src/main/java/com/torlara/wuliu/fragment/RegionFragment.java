/*
 * Shows a grid of regions that stays empty until a select-city message reaches handleMsg, which
 * refills the list created in initGridView and redraws the grid.
 */
package com.torlara.wuliu.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.RegionAdapter;
import com.torlara.wuliu.been.SRegion;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RegionFragment extends BaseFragment
{

	@ViewInject(R.id.gv_gridview)
	private GridView gv_gridview;

	private RegionAdapter regionAdapter;
	private List<SRegion> regions;

	@Override
	protected void onCreateView(Bundle savedInstanceState)
	{
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_province);
		initGridView();

	}

	/**
	 * 初始化GV
	 */
	private void initGridView()
	{
		// handleMsg clears and refills this list and then notifies the adapter that was built with
		// it, so the field must stay the same list object.
		regions = new ArrayList<SRegion>();
		regionAdapter = new RegionAdapter(mContext, regions);
		gv_gridview.setAdapter(regionAdapter);
	}

	@Override
	protected void handleMsg(Message msg)
	{
		super.handleMsg(msg);
		switch (msg.what)
		{
		case BaseConfig.MessageCode.ON_SELECT_CITY:
			regions.clear();
			// msg.obj is cast to a List of SRegion entries, and clearing first means the new
			// city's regions replace the old ones instead of being appended.
			regions.addAll((List) msg.obj);
			regionAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

}
