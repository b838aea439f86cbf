/*
 * Lets a user publish a truck listing. The start place, end place and truck type are each picked
 * from a pop-up at the bottom of the screen, and every pick rebuilds the summary text. Each place
 * pick also sends that end to its own Baidu GeoCoder, and the estimated distance appears once both
 * ends have coordinates. Publishing checks that all three fields are filled, and then the login's
 * pay state decides between sending pushItemOfAddress and showing a dialog. The reply arrives in
 * onSuccess or onError, which close the progress dialog and on success notify MainActivity.
 */
package com.torlara.wuliu.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.HistoryActivity;
import com.torlara.wuliu.activity.InfoManageActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.been.Address;
import com.torlara.wuliu.been.PublishBeen;
import com.torlara.wuliu.popupwindow.SelectCityPW;
import com.torlara.wuliu.popupwindow.SelectTruckPW;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.GsonUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 快速发布车源: the truck twin of EazyPublishGoodsFragment. From, to and the truck are picked in the
 * bottom pickers; the summary follows them and goes out with pushItemOfAddress as type 2.
 */
public class EazyPublishTruckFragment extends BaseFragment {

    @ViewInject(R.id.container_all)
    private View container_all;
    @ViewInject(R.id.tv_from)
    private TextView tv_from;
    @ViewInject(R.id.tv_to)
    private TextView tv_to;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_distance)
    private TextView tv_distance;
    @ViewInject(R.id.tv_tt)
    private TextView tv_tt; // 车长车型

    /**
     * Kept alongside the shown texts; fetchPublishTruck reads their province, city and region
     * fields to fill the PublishBeen it sends as JSON.
     */
    private Address mAddrFrom, mAddrTo;
    private GeoCoder mSearch, mSearchTo; // one per end, so each result comes to its own end
    /**
     * Coordinates of each end. A field is null until that end's lookup succeeds, and a failed
     * lookup sets it back to null, which makes the distance show 0.
     */
    private LatLng mFrom, mTo;

    /**
     * Index i of the label array goes with index i of the value array, so the two arrays must keep
     * the same length and order.
     */
    private String[] REPUBLISH_1 = {"5分钟", "10分钟", "20分钟", "30分钟", "60分钟"};
    private int[] REPUBLISH_1_INT = {5, 10, 20, 30, 60};
    /**
     * Repeat counts, paired by index with REPUBLISH_2_INT in the same way as the interval arrays.
     */
    private String[] REPUBLISH_2 = {"1次", "3次", "5次", "8次", "10次"};
    private int[] REPUBLISH_2_INT = {1, 3, 5, 8, 10};
    /**
     * Chosen interval in minutes and repeat count, sent as "interval,count". Picking 20分钟 and then
     * 5次 gives args "20,5". A value of 0 means nothing was picked, and onSuccess forwards for
     * republishing only when both are non-zero.
     */
    private int re_1 = 0, re_2 = 0;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_eazypublish_truck);
        // Both GeoCoders are created here and released in onDestroy; pickCity sets a new result
        // listener on one of them at each pick.
        mSearch = GeoCoder.newInstance();
        mSearchTo = GeoCoder.newInstance();
    }

    @Event(value = {R.id.tv_from, R.id.tv_to, R.id.tv_tt, R.id.iv_history, R.id.iv_information,
            R.id.iv_truck_publish, R.id.iv_truck_republish})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_from:
                pickCity(true);
                break;
            case R.id.tv_to:
                pickCity(false);
                break;
            case R.id.tv_tt:
                // A new truck picker is made on each tap; its result writes the truck text and
                // rebuilds the summary.
                SelectTruckPW truckPW = new SelectTruckPW(mContext);
                truckPW.showAtBottom(container_all);
                truckPW.setOnResultListener(new SelectTruckPW.OnResultListener() {
                    @Override
                    public void onResult(String string) {
                        tv_tt.setText(string);
                        generateContent();
                    }
                });
                break;
            case R.id.iv_history:
                // Opens the history screen for the CAR listing type.
                HistoryActivity.open(mContext, BaseConfig.GoodsOrCarsRpc.CAR, true);
                break;
            case R.id.iv_information:
                InfoManageActivity.open(mContext);
                break;
            case R.id.iv_truck_publish:
                // isValidate shows a toast for the first empty field, and nothing is sent in that
                // case.
                if (isValidate()) {
                    fetchPublishTruck();
                }
                break;
            case R.id.iv_truck_republish:
                // 先选择时间, 再选择次数.
                new AlertDialog.Builder(mContext).setItems(REPUBLISH_1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // The count dialog opens only after a time is picked. If it is dismissed
                        // without a choice, re_1 and re_2 keep their earlier values, because both
                        // are set only in the inner listener.
                        new AlertDialog.Builder(mContext).setItems(REPUBLISH_2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which2) {
                                KumaToast.show(mContext, REPUBLISH_1[which] + REPUBLISH_2[which2]);
                                re_1 = REPUBLISH_1_INT[which];
                                re_2 = REPUBLISH_2_INT[which2];
                            }
                        }).create().show();
                    }
                }).create().show();
                break;
        }
    }

    /**
     * Shows the picked place and looks it up, so the distance follows once both ends are known. A
     * failed lookup clears that end.
     */
    private void pickCity(final boolean from) {
        SelectCityPW pw = new SelectCityPW(mContext);
        pw.showAtBottom(container_all);
        pw.setOnResultListener(new SelectCityPW.OnResultListener() {
            @Override
            public void onResult(Address addr) {
                // The shown text is city followed by region, so a place without a region shows
                // just the city.
                if (from) {
                    mAddrFrom = addr;
                    tv_from.setText(addr.city + addr.region);
                } else {
                    mAddrTo = addr;
                    tv_to.setText(addr.city + addr.region);
                }
                // The summary is rebuilt at once, without waiting for the geocode reply.
                generateContent();
                // The listener set here replaces any earlier listener on that GeoCoder, so only
                // the latest pick for an end updates that end's coordinates.
                GeoCoder search = from ? mSearch : mSearchTo;
                search.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {
                        // A null result or any error code gives a null point for this end.
                        LatLng point = result != null && result.error == SearchResult.ERRORNO.NO_ERROR
                                ? result.getLocation() : null;
                        if (from) {
                            mFrom = point;
                        } else {
                            mTo = point;
                        }
                        // Metres become kilometres rounded to one place: 123456 m gives 123.456
                        // and then 123.5. While either end is null, the text shows 0.0.
                        double distance = mFrom != null && mTo != null
                                ? CommonUtils.changeDouble(DistanceUtil.getDistance(mFrom, mTo) / 1000) : 0;
                        tv_distance.setText("预计里程约：" + distance + "公里");
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    }
                });
                // The lookup is scoped to the city; the region is the address, and when the region
                // is empty the city name is used as the address.
                search.geocode(new GeoCodeOption().city(addr.city)
                        .address(TextUtils.isEmpty(addr.region) ? addr.city : addr.region));
            }
        });
    }

    /** "A到B，有9.6米高栏车" from the fields that are filled. */
    private void generateContent() {
        // Starts from the start-place text, which may be empty. With start "A", no end, and truck
        // "9.6米高栏", the result is "A，有9.6米高栏车".
        StringBuilder mBuilder = new StringBuilder(tv_from.getText());
        if (!TextUtils.isEmpty(tv_to.getText().toString()))
            mBuilder.append("到" + tv_to.getText());
        if (!TextUtils.isEmpty(tv_tt.getText().toString()))
            mBuilder.append("，有" + tv_tt.getText() + "车");
        tv_content.setText(mBuilder.toString());
    }

    /**
     * Checks the start place, the end place and then the truck, and returns at the first empty
     * one, so only one toast shows at a time.
     */
    private boolean isValidate() {
        if (TextUtils.isEmpty(tv_from.getText().toString())) {
            KumaToast.show(mContext, "请选择出发地");
            return false;
        }
        if (TextUtils.isEmpty(tv_to.getText().toString())) {
            KumaToast.show(mContext, "请选择目的地");
            return false;
        }
        if (TextUtils.isEmpty(tv_tt.getText().toString())) {
            KumaToast.show(mContext, "请选择车长车型");
            return false;
        }
        return true;
    }

    private void fetchPublishTruck() {
        // Pay state 1 publishes, 2 shows the must-pay dialog, and any other value shows the
        // contact-service refusal.
        if (UserUtils.getLogin(getActivity()).getPayState() == 1) {
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.internet_access));
            PublishBeen b = new PublishBeen();
            b.startProvinceAddress = mAddrFrom.province;
            b.startCityAddress = mAddrFrom.city;
            b.startCountyAddress = mAddrFrom.region;
            b.destProvinceAddress = mAddrTo.province;
            b.destCityAddress = mAddrTo.city;
            b.destCountyAddress = mAddrTo.region;
            // mHashCode marks this screen as the one waiting for the reply. The summary text and
            // the place JSON are the payload.
            KumaParams params = ParamsStore.pushItemOfAddress(mHashCode,
                    BaseConfig.GoodsOrCarsRpc.CAR, tv_content.getText().toString(), GsonUtils.toJson(b));
            // The repeat settings travel on the params as args, which the reply handler and
            // MainActivity get back along with the call.
            params.setArgs(re_1 + "," + re_2);
            KumaRpc.getInstance().invoke(params);
        } else if (UserUtils.getLogin(getActivity()).getPayState() == 2) {
            DialogUtils.showMustPay(getActivity());
        } else {
            DialogUtils.showConnectService(getActivity(), getString(R.string.priuser_refuse_publish));
        }
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        // The progress dialog closes for any reply, but only pushItemOfAddress replies are acted
        // on here.
        if (params.getMethodName().equals("pushItemOfAddress")) {
            Result result = (Result) params.getResult();
            if (result.code == 0) {
                KumaToast.show(mContext, "发布成功");
                MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_PUBLISH_SUCCESS, MainActivity.BOTTOM_CARS);
                if (re_1 != 0 && re_2 != 0) {
                    // The whole call params go to MainActivity with ON_REPUBLISH_GOODS, including
                    // the "interval,count" args.
                    MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_REPUBLISH_GOODS, params);
                }
                // Closes the host activity after a successful publish.
                getActivity().finish();
            } else {
                KumaToast.show(mContext, result.desc);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        // Any RPC failure shows the same generic network-error toast.
        KumaToast.show(mContext, getString(R.string.internet_error));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both GeoCoders created in onCreateView.
        mSearch.destroy();
        mSearchTo.destroy();
    }
}
