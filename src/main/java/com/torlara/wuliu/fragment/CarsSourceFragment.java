/*
 * Shows car source items in a list that pages on pull-up, fetched over RPC and kept current by
 * pushed create and delete messages. For pay state 2 the list is replaced by a call prompt and
 * nothing is fetched. fetchItemPullNext sends a pullItem or pullItemByCity request, and onSuccess
 * appends the returned items to datas, clearing it first on a fresh load. A pushed item goes
 * straight into datas when the list is at the top, otherwise into buffDatas, which the scroll
 * listener merges back once the first row is visible again. datas is the adapter's own list, so
 * every change to it needs notifyDataSetChanged.
 */
package com.torlara.wuliu.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.adapter.CarsSourceAdapter;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.CollectionUtils;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.UserUtils;
import com.torlara.wuliu.view.pulltorefresh.PullToRefreshBase;
import com.torlara.wuliu.view.pulltorefresh.PullToRefreshListView;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 车源信息
 */
public class CarsSourceFragment extends BaseFragment {
    @ViewInject(R.id.pl_listview)
    private PullToRefreshListView pl_listview;

    @ViewInject(R.id.tv_nopay)
    private TextView tv_nopay;
    /**
     * Inner ListView of pl_listview, taken in initListView; the scroll listener and scroll-to-top
     * act on it.
     */
    private ListView lv_listview;

    private CarsSourceAdapter carsSourceAdapter;

    /**
     * The same instance is handed to CarsSourceAdapter, so it is only mutated and must not be
     * reassigned after initListView.
     */
    private LinkedList<Item> datas;
    /**
     * Pushed items held back while the user is scrolled away from the top, newest at the head, so
     * visible rows do not shift under the user.
     */
    private LinkedList<Item> buffDatas;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        KumaLog.kuma("CarsSourceFragment--onCreateView");
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_carssource);

        // Must run before the pay check, since fetching, onSuccess and handleMsg all use datas and
        // the adapter it creates.
        initListView();
        // Pay state 2 hides the list and shows a notice that dials a phone number when tapped.
        if (UserUtils.getLogin(mContext).getPayState() == 2) {
            tv_nopay.setVisibility(View.VISIBLE);
            tv_nopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.callPhone("05550100000", mContext);
                }
            });
            pl_listview.setVisibility(View.GONE);
        } else {
            // A null time asks for the first page, which also clears datas when the reply arrives.
            fetchItemPullNext(null);
        }

    }


    private void initListView() {
        lv_listview = pl_listview.getRefreshableView();
        pl_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The time of the last loaded row is the paging cursor; with an empty list there
                // is nothing to page from, so the spinner is closed at once.
                if (datas.peekLast() != null) {
                    KumaLog.kuma("time--" + datas.peekLast().getTime());
                    KumaLog.kuma("id--" + datas.peekLast().getItemId());
                    fetchItemPullNext(datas.peekLast().getTime());
                } else {
                    refreshView.onRefreshComplete();
                    KumaToast.show(getActivity(), "没有更多内容");
                }
            }
        });

        datas = new LinkedList<>();
        buffDatas = new LinkedList<>();
        carsSourceAdapter = new CarsSourceAdapter(getActivity(), datas);
        lv_listview.setAdapter(carsSourceAdapter);


        lv_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // Remembered for handleMsg, which inserts pushed items directly only while this is
                // 0.
                position = firstVisibleItem;
                if (firstVisibleItem == 0) {
                    // Drains oldest first: pushes A then B give buffDatas [B, A]; pollLast moves A
                    // to the top of datas, then B above it, so datas starts [B, A, ...] in push
                    // order.
                    while (!buffDatas.isEmpty()) {
                        datas.offerFirst(buffDatas.pollLast());
                        carsSourceAdapter.notifyDataSetChanged();
                    }
                    // The adapter is refreshed a second time only when cleanOverFlowDatas returns
                    // true.
                    if (CollectionUtils.cleanOverFlowDatas(datas)) {
                        carsSourceAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * First visible row from the last onScroll; it starts at 0, so pushes before any scroll go
     * straight into datas.
     */
    private int position;

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);

        switch (msg.what) {
            // Pushed new item; ignored for pay state 2, matching the hidden list.
            case BaseConfig.Command.ITEM_CREATED:
                //推送内容进来
                if (UserUtils.getLogin(getActivity()).getPayState() == 2) {
                    //未付费
                    return;
                }
                Item item = ((ClientPacket) msg.obj).getItem();
                if (position == 0) {
                    //在最上面，直接添加
                    datas.offerFirst(item);
                    CollectionUtils.cleanOverFlowDatas(datas);
                    carsSourceAdapter.notifyDataSetChanged();
                } else {
                    //不在最上面，添加到缓冲区
                    buffDatas.offerFirst(item);
                    // The buffer is not displayed, so no adapter refresh is needed here.
                    CollectionUtils.cleanOverFlowDatas(buffDatas);
                }
                break;
            // Removes only the first matching id from each list; only datas is displayed, so only
            // its removal refreshes the adapter.
            case BaseConfig.Command.ITEM_DELETED:
                //删除datas和buffDatas中对应的那条
                Item deletedItem = ((ClientPacket) msg.obj).getItem();
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getItemId() == deletedItem.getItemId()) {
                        datas.remove(datas.get(i));
                        carsSourceAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                for (int i = 0; i < buffDatas.size(); i++) {
                    if (buffDatas.get(i).getItemId() == deletedItem.getItemId()) {
                        buffDatas.remove(buffDatas.get(i));
                        break;
                    }
                }


                break;
            case BaseConfig.MessageCode.ON_CHANGE_FONT://刷新列表显示
                carsSourceAdapter.notifyDataSetChanged();
                break;
            // This and the case below reload from the first page with a null time, so the new city
            // or filter replaces the current rows.
            case BaseConfig.MessageCode.ON_SELECT_CITY://更新列表
                fetchItemPullNext(null);
                break;
            case BaseConfig.MessageCode.ON_SHIELD://更新列表
                fetchItemPullNext(null);
                break;
            case BaseConfig.MessageCode.ON_TITLE_CLICKED:    //点击tab，回到顶部
                lv_listview.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Sends one page request. A null time means the first page and is marked with args "0" so
     * onSuccess clears old rows. One fixed city name selects pullItem; any other search city uses
     * pullItemByCity with that city.
     */
    private void fetchItemPullNext(Date time) {
        if (UserUtils.getLogin(mContext).getPayState() == 2) {
            // Closes any running pull-up spinner, since no request is sent and so no reply will
            // close it.
            pl_listview.onRefreshComplete();
            return;
        }
        KumaParams kumaParams;
        if (SearchWord.getInstance().city.equals("德州")) {
            kumaParams = ParamsStore.pullItem(mHashCode, time, BaseConfig.InternetConfig.ITEM_PULL_COUNT, getTypeId());
            if (time == null) {
                kumaParams.setArgs("0");
            }
            KumaRpc.getInstance().invoke(kumaParams);
        } else {
            kumaParams = ParamsStore.pullItemByCity(mHashCode, time, BaseConfig.InternetConfig.ITEM_PULL_COUNT, getTypeId(), SearchWord.getInstance().city);
            if (time == null) {
                kumaParams.setArgs("0");
            }
            KumaRpc.getInstance().invoke(kumaParams);
        }

    }

    /** The item type of this list: 2, trucks. */
    protected int getTypeId() {
        // A subclass can override this to show another item type; the value is sent in both
        // request kinds.
        return BaseConfig.GoodsOrCarsRpc.CAR;
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        String methodName = params.getMethodName();
        // Only the two pull methods are handled here; replies to other methods are left to
        // super.onSuccess.
        if (methodName.equals("pullItem") || methodName.equals("pullItemByCity")) {
            //关闭刷新状态
            pl_listview.onRefreshComplete();
            Result result = (Result) params.getResult();
            if (result.code == 0) {
                List<Item> iList = (List<Item>) result.getBody();
                // Args "0" marks a first-page request from fetchItemPullNext, so old rows are
                // dropped before the new page is appended.
                if (params.getArgs() != null && "0".equals(params.getArgs())) {
                    datas.clear();
                }
                if (iList != null && iList.size() > 0) {
                    // Items from the by-city request are flagged with setOthers(true) before
                    // filtering.
                    if (methodName.equals("pullItemByCity")) {
                        for (Item item : iList) {
                            item.setOthers(true);
                        }
                    }
                    for (Item item : iList) {
                        // Items whose poster's user id is in MainActivity.mUserIds are skipped;
                        // the rest go after the existing rows.
                        if (!MainActivity.mUserIds.contains(item.getUser().getUserId())) {
                            datas.add(item);
                        }
                    }
                } else {
                    // An empty page still reaches the refresh below, which matters when datas was
                    // just cleared.
                    KumaToast.show(getActivity(), "没有更多内容");
                }
                carsSourceAdapter.notifyDataSetChanged();
            } else if (result.code == 10001) {
                // Code 10001 has its own message; any other nonzero code is shown appended to a
                // generic message.
                KumaToast.show(getActivity(), getString(R.string.internet_code_10001));
            } else {
                KumaToast.show(getActivity(), getString(R.string.internet_code_unknown) + result.code);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        // A failed request only shows a toast here.
        KumaToast.show(getActivity(), getString(R.string.internet_error));
    }
}
