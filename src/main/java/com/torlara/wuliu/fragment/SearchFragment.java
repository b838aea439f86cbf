/*
 * A search screen with three views in one fragment: a drill-down grid of cities, a search-history
 * overlay and a pull-to-refresh list of results. Tapping a city either descends into its
 * sub-cities, saving the parent level on a stack, or starts a search. Typing in or tapping the
 * field fills the history overlay from the local database. A search saves its text to history,
 * clears the results and asks the RPC layer for a first page, whose reply arrives in onSuccess;
 * pulling up then requests older pages by time. Items pushed through handleMsg join the list at
 * once when it is scrolled to the top and are buffered otherwise, while the which, isEdit,
 * isPullUp, words and position fields carry state between these callbacks.
 */
package com.torlara.wuliu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlara.wuliu.BaseApplication;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.adapter.CityAdapter;
import com.torlara.wuliu.adapter.SearchAdapter;
import com.torlara.wuliu.adapter.SearchHistoryAdapter;
import com.torlara.wuliu.been.City;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.been.SearchHistroy;
import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.CityParser;
import com.torlara.wuliu.utils.CollectionUtils;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.SoundUtils;
import com.torlara.wuliu.utils.UserUtils;
import com.torlara.wuliu.view.pulltorefresh.PullToRefreshBase;
import com.torlara.wuliu.view.pulltorefresh.PullToRefreshListView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchFragment extends BaseFragment {
	public static final int WHICH_CITYS = 0;
	public static final int WHICH_HISTORY = 1;
	public static final int WHICH_MAIN = 2;
	/**
	 * Mode last applied by switchTo; whether the history overlay is up is read from lv_history's
	 * visibility rather than from this field.
	 */
	private int which = WHICH_CITYS;
	/**
	 * Guards the text watcher: code that calls setText sets this false first so the change does
	 * not open history, and afterTextChanged sets it back to true. Example: a city tap sets false,
	 * setText fires afterTextChanged, which skips the history refresh and then restores true for
	 * the next keystroke.
	 */
	private boolean isEdit = true;

	private MainActivity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cast once here so the button helpers below can call MainActivity directly; initDatas
		// runs before onCreateView, so the adapters exist when the views are wired.
		mActivity = (MainActivity) getActivity();
		initDatas();
	}

	@ViewInject(R.id.container_pl)
	private RelativeLayout container_pl;
	@ViewInject(R.id.gv_city)
	private GridView gv_city;
	@ViewInject(R.id.container_search)
	private RelativeLayout container_search;
	@ViewInject(R.id.et_search)
	private EditText et_search;
	@ViewInject(R.id.lv_history)
	private ListView lv_history;

	@ViewInject(R.id.ll_pay)
	private LinearLayout ll_pay;
	@ViewInject(R.id.tv_nopay)
	private TextView tv_nopay;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_search);
		initCityGridView();
		initHistoryListView();
		initResultListView();
		initSwicher();
		
		// Pay state 2 is the same value that makes fetchSearchItem skip its request and makes
		// ITEM_CREATED ignore pushed items.
		if (UserUtils.getLogin(mContext).getPayState().intValue() == 2) {
			// 暂无查询权限,显示联系电话并隐藏查询入口
			tv_nopay.setVisibility(View.VISIBLE);
			tv_nopay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CommonUtils.callPhone("01000000000", mContext);
				}
			});
			ll_pay.setVisibility(View.GONE);
			
		}
		
	}

	/**
	 * The footer is added before setAdapter, which older Android versions require for footers to
	 * appear.
	 */
	private void initHistoryListView() {
		View view = inflater.inflate(R.layout.footer_deleteall, null);
		lv_history.addFooterView(view);
		lv_history.setAdapter(historyAdapter);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				KumaLog.kuma("history--historyDatas.size="
						+ historyDatas.size() + ", position=" + position);
				// The footer takes the position just past the data: with three saved entries,
				// positions 0 to 2 re-run a search and position 3 clears the table.
				if (position < historyDatas.size()) {
					SearchHistroy history = historyDatas.get(position);
					et_search.setText(history.str);
					goSearchByInput();
				} else {
					// 删除数据
					cleanHistory();
				}
			}
		});
	}

	private void initSwicher() {
		et_search.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 如果当前隐藏,就显示,否则相当于什么都不做
				if (lv_history.getVisibility() == View.GONE) {
					// Filling the overlay only on ACTION_UP runs the query once per tap rather
					// than for the down and move events as well.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// 刷新适配器
						try {
							// LIKE with the trimmed text wrapped in % matches anywhere in a saved
							// string, so an empty field lists every entry; orderBy with true sorts
							// newest time first.
							List<SearchHistroy> histories = mDb
									.selector(SearchHistroy.class)
									.where("str", "like", "%" + et_search.getText().toString().trim() + "%")
									.orderBy("time", true).findAll();
							historyDatas.clear();
							if (histories != null && histories.size() > 0)
								historyDatas.addAll(histories);
							historyAdapter.notifyDataSetChanged();
						} catch (DbException e) {
							e.printStackTrace();
						}
						
						// The overlay is known to be hidden at this point, so the toggle always
						// shows it.
						switchHistory();
					}
				}

				// Returning false leaves the event unconsumed, so the EditText still takes focus
				// and places the cursor.
				return false;
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Unlike the touch path, this query uses the untrimmed text, and showHistory only
				// shows the overlay, never hides it.
				if (isEdit) {
					// 如果当前显示,就不做操作,否则显示
					showHistory();
					// 刷新历史数据适配器
					try {
						List<SearchHistroy> histories = mDb
								.selector(SearchHistroy.class)
								.where("str", "like", "%" + s.toString() + "%")
								.orderBy("time", true).findAll();
						historyDatas.clear();
						if (histories != null && histories.size() > 0)
							historyDatas.addAll(histories);
						historyAdapter.notifyDataSetChanged();
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				isEdit = true;
			}
		});
	}

	@Event(R.id.bt_search)
	private void onClickSearch(View v) {
		// Whitespace-only input counts as empty and never reaches the request.
		if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
			KumaToast.show(getActivity(), "请输入搜索文字");
		} else {
			goSearchByInput();
		}
	}

	/**
	 * Pushed items wait here, newest at the head, while the results list is scrolled away from the
	 * top.
	 */
	private LinkedList<Item> searchBufferDatas;
	private LinkedList<Item> searchDatas;
	private SearchAdapter searchAdapter;
	@ViewInject(R.id.pl_main)
	private PullToRefreshListView pl_listview;
	private ListView lv_main;

	/**
	 * Pull-down is left empty, so only pull-up loads more results.
	 */
	private void initResultListView() {
		lv_main = pl_listview.getRefreshableView();
		pl_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Item last = searchDatas.peekLast();
				if (last != null) {
					isPullUp = true;
					// Pages by time: the cursor is one millisecond before the oldest loaded item,
					// so an oldest item at 1,000,000 ms passes 999,999, while a fresh search
					// passes Long.MAX_VALUE. isPullUp tells onSuccess not to publish the keywords
					// again.
					fetchSearchItem(words, searchDatas.peekLast().getTime().getTime() -1);
				} else {
					refreshView.onRefreshComplete();
					KumaToast.show(getActivity(), "没有更多内容");
				}
			}
		});
		lv_main.setAdapter(searchAdapter);
		lv_main.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Records the first visible row for ITEM_CREATED, which inserts directly only when
				// it is 0.
				position = firstVisibleItem;
				if (firstVisibleItem == 0) {
					// 从看不见到网上滚动,添加数据
					while (!searchBufferDatas.isEmpty()) {
						// Taking from the buffer's tail and pushing onto the list's head keeps
						// newest-first order: a buffer [C, B, A] with C newest moves A, then B,
						// then C, leaving C on top.
						searchDatas.offerFirst(searchBufferDatas.pollLast());
						searchAdapter.notifyDataSetChanged();
					}

					// The helper trims the list by its own rule; a true result is taken as a
					// change that needs a redraw.
					if (CollectionUtils.cleanOverFlowDatas(searchDatas)) {
						searchAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	private int position;
	private long lastUtcTime;

	/**
	 * Keywords of the current search, kept so pull-up can request later pages with the same list
	 * and onSuccess can publish them to SearchWord.
	 */
	private List<String> words;
	private boolean isPullUp = false;

	/**
	 * Each entry is a copy of one parent level of the city grid; the top is the level shown before
	 * the latest drill-down.
	 */
	private Stack<List<City>> stack;
	private DbManager mDb;
	private List<City> source;

	private List<City> cityDatas;
	private CityAdapter cityAdapter;
	private List<SearchHistroy> historyDatas;
	private SearchHistoryAdapter historyAdapter;

	private void initDatas() {
		try {
			mDb = ((BaseApplication) getActivity().getApplication()).getDb();

			stack = new Stack<List<City>>();

			// source is the root level parsed for the activity; cityDatas is a separate list that
			// backs the grid's adapter and that drill-down overwrites.
			source = CityParser.parse(getActivity());

			cityDatas = new ArrayList<City>();
			cityDatas.addAll(source);
			cityAdapter = new CityAdapter(getActivity(), cityDatas);

			historyDatas = new ArrayList<SearchHistroy>();
			List<SearchHistroy> histories = mDb.selector(SearchHistroy.class)
					.orderBy("time", true).findAll();
			if (histories != null && histories.size() > 0)
				historyDatas.addAll(histories);
			historyAdapter = new SearchHistoryAdapter(getActivity(),
					historyDatas);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		// The search lists are created after the try block, so a caught failure inside it still
		// leaves them in place.
		searchDatas = new LinkedList<Item>();
		searchAdapter = new SearchAdapter(getActivity(), searchDatas);
		searchBufferDatas = new LinkedList<Item>();
	}

	private void initCityGridView() {
		gv_city.setAdapter(cityAdapter);

		gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showBackBtn();
				// Set before setText so the watcher does not open history for this programmatic
				// change.
				isEdit = false;
				et_search.setText(cityDatas.get(position).name);
				et_search.setSelection(et_search.getText().toString().length());
				// A city with sub-cities becomes the new grid level; one without them is searched
				// at once.
				List<City> subCities = cityDatas.get(position).cityList;
				// 如果没有子类别,或者数量为0,则直接点击搜索
				if (subCities == null || subCities.size() == 0) {
					goSearch(position);
				} else {
					// The current level is copied before clearing because cityDatas itself backs
					// the adapter; pushing it directly would push a list that the next lines
					// empty.
					List<City> parentCities = new ArrayList<City>();
					parentCities.addAll(cityDatas);
					stack.push(parentCities);
					cityDatas.clear();
					cityDatas.addAll(subCities);
					cityAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	public int getWhich() {
		return which;
	}

	@Override
	protected void handleMsg(Message msg) {
		super.handleMsg(msg);
		switch (msg.what) {
		case BaseConfig.MessageCode.ON_CITY_BACK:
			KumaLog.kuma("ON_CITY_BACK--which:" + which);
			// Clears the published keywords and brings the search bar back; isEdit is cleared so
			// that emptying the field does not reopen history.
			SearchWord.getInstance().words.clear();
			showSearchDissmissAd();
			isEdit = false;
			et_search.setText("");
			// Back first closes the overlay and re-applies the current mode, otherwise climbs one
			// city level, and from results returns to the grid at whatever level it was left.
			if (lv_history.getVisibility() == View.VISIBLE) {
				// 如果历史列表是显示,就隐藏,否则返回主界面
				dismissHistory();
				switchTo(which);
			} else {
				// 如果当前等于市列表
				switch (which) {
				case WHICH_CITYS:
					if (stack.size() > 0) {
						cityDatas.clear();
						cityDatas.addAll(stack.pop());
						cityAdapter.notifyDataSetChanged();
						// Popping the last saved level means the root is shown again, so the back
						// button goes away.
						if (stack.size() == 0) {
							dismissBackBtn();
						}
					}
					break;
				case WHICH_MAIN:
					switchTo(WHICH_CITYS);
					break;
				default:
					break;
				}
			}
			break;
		case BaseConfig.MessageCode.ON_CHANGE_FONT:
			searchAdapter.notifyDataSetChanged();
			break;
		// Unlike plain back, this route resets the grid to the root through cleanCity, and it acts
		// only in results mode.
		case BaseConfig.MessageCode.ON_BACK_CITYLIST:
			SearchWord.getInstance().words.clear();
			showSearchDissmissAd();
			if (which == WHICH_MAIN) {
				isEdit = false;
				et_search.setText("");
				cleanCity();
				switchTo(SearchFragment.WHICH_CITYS);
			}
			break;
		case BaseConfig.MessageCode.ON_TITLE_CLICKED:
			if (which == WHICH_MAIN) {
				lv_main.smoothScrollToPosition(0);
			}
			break;
		case BaseConfig.Request.PullMapXml:
			FileOutputStream fos = null;
			String mapXml = (String) msg.obj;
			try {
				// MODE_PRIVATE replaces any earlier city.xml, and getBytes uses the platform
				// default charset. The same string is parsed into a new root level and shown, and
				// the stream is closed in finally whether or not a step throws.
				fos = getActivity().openFileOutput("city.xml", Context.MODE_PRIVATE);
				fos.write(mapXml.getBytes());
				
				source = CityParser.parseStr(mapXml);
				cityDatas.clear();
				cityDatas.addAll(source);
				cityAdapter.notifyDataSetChanged();
				KumaLog.kuma("SearchFragment--PullMapXml--success");
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}finally{
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
			
		case BaseConfig.Command.ITEM_CREATED:
			if (UserUtils.getLogin(getActivity()).getPayState().intValue() == 2) {
				return;
			}
			Item item = ((ClientPacket)msg.obj).getItem();
			SoundUtils.getInstance(getActivity()).play();
			// With the list at the top the item is shown at once; otherwise it waits in the buffer
			// until onScroll reaches row 0. Either list is trimmed after the insert.
			if (position == 0) {
				searchDatas.offerFirst(item);
				CollectionUtils.cleanOverFlowDatas(searchDatas);
				searchAdapter.notifyDataSetChanged();
			}else{
				searchBufferDatas.offerFirst(item);
				CollectionUtils.cleanOverFlowDatas(searchBufferDatas);
			}
			break;
			
		// At most the first matching item is removed from each list; the buffer needs no redraw
		// because it is not displayed.
		case BaseConfig.Command.ITEM_DELETED:
			Item deletedItem = ((ClientPacket)msg.obj).getItem();
			for (int i = 0; i < searchDatas.size(); i++) {
				if (searchDatas.get(i).getItemId() == deletedItem.getItemId()) {
					searchDatas.remove(searchDatas.get(i));
					searchAdapter.notifyDataSetChanged();
					break;
				}
			}
			
			for (int i = 0; i < searchBufferDatas.size(); i++) {
				if (searchBufferDatas.get(i).getItemId() == deletedItem.getItemId()) {
					searchBufferDatas.remove(searchBufferDatas.get(i));
					break;
				}
			}
			break;
			
		case BaseConfig.MessageCode.ON_SHIELD:
			dealData();
			break;

		default:
			break;
		}
	}

	/**
	 * 处理消息自己屏蔽掉的消息
	 */
	private void dealData() {
		// Drops items from users listed in MainActivity.mUserIds from both the shown list and the
		// buffer, the same filter onSuccess applies to new pages.
		Iterator<Item> iter = searchDatas.iterator();
		while (iter.hasNext()) {
			Item item = iter.next();
			if (MainActivity.mUserIds.contains(item.getUser().getUserId())) {
				iter.remove();
			}
		}

		iter = searchBufferDatas.iterator();
		while (iter.hasNext()) {
			Item item = iter.next();
			if (MainActivity.mUserIds.contains(item.getUser().getUserId())) {
				iter.remove();
			}
		}
		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * Besides changing mode, every switch ends any pending pull-up and empties the buffer of
	 * pushed items. The back button shows in results mode or on a city level below the root, and
	 * the city-list button shows only in results mode.
	 */
	private void switchTo(int which) {
		pl_listview.onRefreshComplete();
		lastUtcTime = -1;
		searchBufferDatas.clear();
		this.which = which;
		gv_city.setVisibility(which == WHICH_CITYS ? View.VISIBLE : View.GONE);
		container_pl.setVisibility(which == WHICH_MAIN ? View.VISIBLE
				: View.GONE);

		if (container_pl.getVisibility() == View.VISIBLE
				|| (gv_city.getVisibility() == View.VISIBLE && stack.size() > 0)) {
			showBackBtn();
		} else {
			dismissBackBtn();
		}

		if (container_pl.getVisibility() == View.VISIBLE) {
			showCityListBtn();
		} else {
			dismissCityListBtn();
		}

		KumaLog.kuma("container_pl.getVisible"
				+ (container_pl.getVisibility() == View.VISIBLE ? "yes" : "no"));
	}

	private void switchHistory() {
		// This toggles history. Hiding it returns to the current mode's buttons through switchTo.
		lv_history.setVisibility(lv_history.getVisibility() == View.VISIBLE ? View.GONE
				: View.VISIBLE);
		if (lv_history.getVisibility() == View.VISIBLE) {
			showBackBtn();
			dismissCityListBtn();
		} else {
			switchTo(which);
		}
	}

	/**
	 * Shows without toggling, so repeated keystrokes keep the overlay up.
	 */
	private void showHistory() {
		lv_history.setVisibility(View.VISIBLE);
		showBackBtn();
		dismissCityListBtn();
	}

	/**
	 * Only hides the list; callers re-apply the buttons through switchTo when needed.
	 */
	private void dismissHistory() {
		lv_history.setVisibility(View.GONE);
	}

	/**
	 * Passes a page size of 20 and lastTime as the time cursor. The progress dialog and pull-up
	 * spinner are closed by the reply, or directly here when pay state 2 stops the request.
	 */
	private void fetchSearchItem(List<String> keywords, long lastTime) {
		if (UserUtils.getLogin(mContext).getPayState().intValue() == 2) {
			DialogUtils.closeProgressDialog();
			pl_listview.onRefreshComplete();
			return;
		}
		
		// For that one city the request carries no city; otherwise the city from SearchWord is
		// sent, and onSuccess tells the two replies apart by method name.
		if (SearchWord.getInstance().city.equals("德州")) {
			KumaParams params = ParamsStore.searchItem(mHashCode, keywords,
					20, lastTime);
			KumaRpc.getInstance().invoke(params);
		} else {
			KumaParams params = ParamsStore.searchItemByCity(mHashCode,
					SearchWord.getInstance().city, keywords, 20, lastTime);
			KumaRpc.getInstance().invoke(params);
		}
	}

	/**
	 * Returns the grid to the root level from source and forgets all saved parent levels.
	 */
	private void cleanCity() {
		stack.clear();
		dismissBackBtn();
		cityDatas.clear();
		cityDatas.addAll(source);
		cityAdapter.notifyDataSetChanged();
	}

	/**
	 * position is reset so that pushed items go straight into the emptied list until the user
	 * scrolls.
	 */
	private void cleanSearch() {
		position = 0;
		searchDatas.clear();
		searchAdapter.notifyDataSetChanged();
	}

	/**
	 * Drops the whole history table rather than deleting rows, then empties the in-memory list.
	 */
	private void cleanHistory() {
		try {
			mDb.dropTable(SearchHistroy.class);
			historyDatas.clear();
			historyAdapter.notifyDataSetChanged();
		} catch (DbException e) {
			KumaLog.kuma("db--dropTable失败");
			e.printStackTrace();
		}
	}

	/**
	 * Stores the text with the current time in milliseconds, which the history queries sort by.
	 */
	private void writeHistory(String text) {
		SearchHistroy history = new SearchHistroy();
		history.str = text;
		history.time = new Date().getTime();
		try {
			mDb.save(history);
		} catch (DbException e) {
			e.printStackTrace();
			KumaLog.kuma("db--可能插入了同样的数据");
		}
	}

	private void goSearch(int position) {
		SearchWord.getInstance().words.clear();
		DialogUtils.showProgressDialog(getActivity(), "搜索中...");
		String text = et_search.getText().toString().trim();
		List<String> nwords = null;
		// A tap on grid position 0 expands the text into a keyword list through CityParser, as
		// typed input does; any other position searches for the exact name alone.
		if (position != 0) {
			// 子类别搜索
			nwords = new ArrayList<String>();
			nwords.add(text);
		} else {
			nwords = CityParser.getSearchList(source, text);
		}
		words = nwords;
		writeHistory(text);
		// The result list is reset before the request: a reply that is already there is handed
		// to onSuccess within the call. The progress dialog stays up until onSuccess or onError.
		cleanSearch();
		fetchSearchItem(nwords, Long.MAX_VALUE);

		dismissHistory();
		switchTo(WHICH_MAIN);
		showBackBtn();
		dismissSearchShowAd();
	}

	/**
	 * Same flow as goSearch, except that typed or history text is always expanded through
	 * CityParser.
	 */
	private void goSearchByInput() {
		SearchWord.getInstance().words.clear();
		DialogUtils.showProgressDialog(getActivity(), "搜索中...");
		String text = et_search.getText().toString().trim();
		List<String> nwords = CityParser.getSearchList(source, text);
		words = nwords;
		writeHistory(text);
		cleanSearch();
		fetchSearchItem(nwords, Long.MAX_VALUE);

		dismissHistory();
		switchTo(WHICH_MAIN);
		showBackBtn();
		dismissSearchShowAd();
	}
	
	/**
	 * These helpers keep the flags below in step with the activity's buttons, so their state can
	 * be read back through the getters.
	 */
	public void showBackBtn() {
		mActivity.showBackBtn();
		isShowBackBtn = true;
	}

	public void dismissBackBtn() {
		mActivity.dismissBackBtn();
		isShowBackBtn = false;
	}

	public void showCityListBtn() {
		mActivity.showCityListBtn();
		isShowCityListBtn = true;
	}

	public void dismissCityListBtn() {
		mActivity.dismissCityListBtn();
		isShowCityListBtn = false;
	}

	private boolean isShowBackBtn = false;
	private boolean isShowCityListBtn = false;

	public boolean isShowBackBtn() {
		return isShowBackBtn;
	}

	public boolean isShowCityListBtn() {
		return isShowCityListBtn;
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		// The dialog is closed for every reply, before replies from other methods are turned away.
		DialogUtils.closeProgressDialog();
		
		String methodName = params.getMethodName();
		if (!(methodName.equals("searchItem") || methodName.equals("searchItemByCity"))) {
			return;
		}
		
		pl_listview.onRefreshComplete();
		Result result = (Result) params.getResult();
		if(result.code == 0) {
			List<Item> datas = (List<Item>) result.getBody();
			KumaLog.kuma("搜索结果集大小：" + datas.size());
			if (datas.size() > 0) {
				
				// Results from the request that names a city are marked with setOthers(true).
				if (methodName.equals("searchItemByCity")) {
					for (Item item : datas) {
						item.setOthers(true);
					}
				}
				
				// Items are appended, so a pull-up page lands below the items already shown.
				for (Item item : datas) {
					if (!MainActivity.mUserIds.contains(item.getUser().getUserId())) {
						searchDatas.add(item);
					}
				}
				searchAdapter.notifyDataSetChanged();
			} else {
				KumaToast.show(getActivity(), "暂无数据");
			}

			// 如果是上拉就不做添加
			if (!isPullUp) {
				// Only the first page of a search publishes its keywords, so later pages do not
				// add them again.
				SearchWord.getInstance().words.addAll(words);
			}
			isPullUp = false;
		} else if(result.code == 10001) {
			KumaToast.show(getActivity(), getString(R.string.internet_code_10001));
		} else {
			KumaToast.show(getActivity(), getString(R.string.internet_code_unknown) + result.code);
		}
		
	}

	@Override
	public void onError(KumaParams params) {
		super.onError(params);
		DialogUtils.closeProgressDialog();
		// only the searches call out from here: a failed page ends its pull-up as a reply does
		pl_listview.onRefreshComplete();
		isPullUp = false;
		KumaToast.show(getActivity(), getString(R.string.internet_error));
	}
	
	/**
	 * Brings the search bar back and tells MainActivity to hide the ad; dismissSearchShowAd below
	 * does the reverse when results are shown.
	 */
	private void showSearchDissmissAd() {
		container_search.setVisibility(View.VISIBLE);
		MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.DISMISS_AD);
	}
	
	private void dismissSearchShowAd() {
		container_search.setVisibility(View.GONE);
		MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.SHOW_AD);
	}

}
