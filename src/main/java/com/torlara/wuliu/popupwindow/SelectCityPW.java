/*
 * Bottom popup that picks a province, then a city, then a region, each chosen from a grid on one
 * page of a ViewPager. Provinces are parsed by XmlParser when the popup is built. Tapping a
 * province fills the city list and moves to page 1, and tapping a city fills the region list and
 * moves to page 2. Tapping a region completes the one shared Address, passes it to the listener
 * and dismisses the popup. Two back labels move one step up, and showAtBottom dims the host window
 * until the dismiss listener restores it.
 */
package com.torlara.wuliu.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.PWCityAdapter;
import com.torlara.wuliu.adapter.PWProvinceAdapter;
import com.torlara.wuliu.adapter.PWRegionAdapter;
import com.torlara.wuliu.been.Address;
import com.torlara.wuliu.been.SCity;
import com.torlara.wuliu.been.SProvince;
import com.torlara.wuliu.been.SRegion;
import com.torlara.wuliu.utils.XmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The Context passed in must be an Activity, because backgroundAlpha casts it to change the
 * window's alpha.
 */
public class SelectCityPW extends PopupWindow {

	/**
	 * Created once in init and reused: every tap overwrites its fields, and the same instance is
	 * passed to each onResult call, so a listener that keeps it sees later changes.
	 */
	private Address mAddress;
	private Context mContext;
	private ViewPager vp_viewpager;

	/**
	 * Holds the province, city and region pages in that order; the pager indices 0, 1 and 2 used
	 * by the click handlers depend on this order.
	 */
	private List<View> viewList;
	private TextView tv_nowcity;
	private TextView tv_back;
	private TextView tv_cancel;
	private TextView tv_back2;

	private List<SProvince> dataProvince;
	private List<SCity> dataCity;
	private List<SRegion> dataRegion;

	private PWProvinceAdapter adapterProvince;
	private PWCityAdapter adapterCity;
	private PWRegionAdapter adapterRegion;

	private OnResultListener mOnResultListener;

	public interface OnResultListener {
		void onResult(Address address);
	}

	/**
	 * Each page object is the view itself, so isViewFromObject compares by identity and
	 * instantiateItem returns the view it added.
	 */
	PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}
	};

	public SelectCityPW(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	private void init() {
		mAddress = new Address();
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pw_city, null);

		vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
		tv_nowcity = (TextView) view.findViewById(R.id.tv_nowcity);
		tv_back = (TextView) view.findViewById(R.id.tv_back);
		tv_back2 = (TextView) view.findViewById(R.id.tv_back2);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

		viewList = new ArrayList<View>();
		// --------------------省级别-----------------------

		View view_province = inflater.inflate(R.layout.item_pwcity, null);
		GridView gv_province = (GridView) view_province
				.findViewById(R.id.gv_gridview);
		dataProvince = new ArrayList<SProvince>();
		// If parsing fails the exception is only printed and the province grid stays empty, but
		// the popup still builds.
		try {
			dataProvince.addAll(XmlParser.parseCity(mContext));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {

			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		adapterProvince = new PWProvinceAdapter(mContext, dataProvince);
		gv_province.setAdapter(adapterProvince);
		viewList.add(view_province);
		// -------------市级别------------------

		View view_city = inflater.inflate(R.layout.item_pwcity, null);
		GridView gv_city = (GridView) view_city.findViewById(R.id.gv_gridview);
		// The city and region lists start empty and are refilled in place by the click handlers,
		// which then notify these adapters.
		dataCity = new ArrayList<SCity>();
		adapterCity = new PWCityAdapter(mContext, dataCity);
		gv_city.setAdapter(adapterCity);
		viewList.add(view_city);

		// ---------------区级别----------------

		View view_region = inflater.inflate(R.layout.item_pwcity, null);
		GridView gv_region = (GridView) view_region
				.findViewById(R.id.gv_gridview);
		dataRegion = new ArrayList<SRegion>();
		adapterRegion = new PWRegionAdapter(mContext, dataRegion);
		gv_region.setAdapter(adapterRegion);
		viewList.add(view_region);

		

		// ------------------向后点击效果------------------

		tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back from the city page to provinces hides both back labels, since there
				// is no earlier step.
				tv_back.setVisibility(View.GONE);
				tv_back2.setVisibility(View.GONE);
				vp_viewpager.setCurrentItem(0);
				tv_nowcity.setText("请选择省份：");
			}
		});
		
		tv_back2.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// Going back from the region page to cities shows the first back label again and
				// reuses the province name already stored in mAddress.
				tv_back.setVisibility(View.VISIBLE);
				tv_back2.setVisibility(View.GONE);
				vp_viewpager.setCurrentItem(1);
				tv_nowcity.setText("当前所在城市："+mAddress.province);
			}
		});
		
		// 省条目点击监听
		gv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Only the province is stored here; mAddress.city and mAddress.region keep earlier
				// values until the next city and region taps overwrite them.
				dataCity.clear();
				dataCity.addAll(dataProvince.get(position).cities);
				adapterCity.notifyDataSetChanged();
				vp_viewpager.setCurrentItem(1);
				tv_back.setVisibility(View.VISIBLE);
				tv_back2.setVisibility(View.GONE);
				tv_nowcity.setText("当前所在城市："+dataProvince.get(position).name);
				mAddress.province=dataProvince.get(position).name;
			}
		});
		// 市条目点击监听
		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				dataRegion.clear();
				dataRegion.addAll(dataCity.get(position).regions);
				adapterRegion.notifyDataSetChanged();
				vp_viewpager.setCurrentItem(2);
				tv_back.setVisibility(View.GONE);
				tv_back2.setVisibility(View.VISIBLE);
				tv_nowcity.setText("当前所在城市："+dataCity.get(position).name);
				mAddress.city=dataCity.get(position).name;
			}
		});

		// 区条目点击监听
		gv_region.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Position 0 stores an empty region string instead of its name; tapping position
				// 3, for example, stores dataRegion.get(3).name.
				if (position!=0) {
					mAddress.region=dataRegion.get(position).name;
				}else {
					mAddress.region="";
				}
				// The listener is optional; without one the popup only closes.
				if (mOnResultListener!=null) {
					mOnResultListener.onResult(mAddress);
				}
				dismiss();
			}
		});
		
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		vp_viewpager.setAdapter(pagerAdapter);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background set lets outside taps and the back key
		// dismiss the popup, which also runs the alpha restore below.
		setFocusable(true);// 设置为true，点击popu的空白区域会消失
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setOnDismissListener(new OnDismissListener() {
			// 透明度
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	public void showAtBottom(View v) {
		// The window is dimmed to 0.5 after the popup is shown; the dismiss listener sets it back
		// to 1, so each way of closing restores it.
		showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
	}

	// 实现背景变暗，透明
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole host window, not of the popup; a Context that is not an
		// Activity throws ClassCastException here.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	
	
	public void setOnResultListener(OnResultListener onResultListener) {
		// Can be set before or after showing, because the region click reads this field at tap
		// time.
		this.mOnResultListener=onResultListener;
	}
}
