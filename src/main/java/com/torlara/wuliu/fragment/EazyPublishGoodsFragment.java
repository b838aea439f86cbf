/*
 * Lets a user quickly post a goods listing. Pop-up pickers and three edit fields fill a form, and
 * every change rebuilds a one-line summary in tv_content; that summary is the text that gets
 * published. Picking either end also geocodes it with its own Baidu GeoCoder, and once both points
 * are known their straight-line distance is shown, while a failed lookup clears that end and
 * resets the distance to 0. Publishing checks the form and then the user's pay state, and sends
 * the summary plus the two addresses as JSON through KumaRpc. onSuccess or onError then closes the
 * progress dialog; on success it notifies MainActivity and finishes the host activity.
 */
package com.torlara.wuliu.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.torlara.wuliu.popupwindow.SelectUnitPW;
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
 * 快招
 */
public class EazyPublishGoodsFragment extends BaseFragment implements TextWatcher {

    /**
     * Every picker pop-up is shown at the bottom of this view.
     */
    @ViewInject(R.id.container_all)
    private View container_all; // 整个界面容器
    @ViewInject(R.id.tv_from)
    private TextView tv_from; // 从哪装货
    @ViewInject(R.id.tv_to)
    private TextView tv_to; // 到哪卸货
    @ViewInject(R.id.tv_content)
    private TextView tv_content; // 货源内容
    /**
     * Shows "预计里程约：N公里" and is written only by caculateDistance.
     */
    @ViewInject(R.id.tv_distance)
    private TextView tv_distance;
    /**
     * Holds the truck choice, which the summary adds as "，需" plus this text.
     */
    @ViewInject(R.id.tv_tt)
    private TextView tv_tt;
    /**
     * Its text, followed by tv_moneyunit's text, becomes the money part of the summary.
     */
    @ViewInject(R.id.et_money)
    private EditText et_money;
    @ViewInject(R.id.tv_moneyunit)
    private TextView tv_moneyunit; // 金额单位
    @ViewInject(R.id.tv_goods)
    private TextView tv_goods; // 货物类型
    @ViewInject(R.id.et_goodsnum)
    private EditText et_goodsnum; // 货物数量
    @ViewInject(R.id.et_goodsnum2)
    private EditText et_goodsnum2;
    @ViewInject(R.id.tv_unit)
    private TextView tv_unit; // 货物数量单位
    @ViewInject(R.id.tv_load)
    private TextView tv_load; // 装货方式
    @ViewInject(R.id.v_divider)
    private View v_divider;

    /**
     * Set in the same callback that fills tv_from or tv_to, so once isValidate passes both are
     * non-null and fetchPublishGoods can read their province, city and region.
     */
    private Address mAddrFrom, mAddrTo;
    /**
     * In kilometres, and set to 0 whenever either point is unknown.
     */
    private double distance; // 两地距离有多远?
    // 百度地理编码搜索, one per end so that each lookup's result comes to its own listener
    private GeoCoder mSearch, mSearchTo;
    /**
     * Null until a lookup succeeds, and reset to null when a later lookup for that end fails.
     */
    private LatLng mFrom, mTo; // 用于计算距离.

    /**
     * REPUBLISH_1 and REPUBLISH_1_INT are parallel arrays: the label at index i names the minute
     * value at the same index. REPUBLISH_2 and REPUBLISH_2_INT pair counts the same way.
     */
    private String[] REPUBLISH_1 = {"5分钟", "10分钟", "20分钟", "30分钟", "60分钟"};
    private int[] REPUBLISH_1_INT = {5, 10, 20, 30, 60};
    private String[] REPUBLISH_2 = {"1次", "3次", "5次", "8次", "10次"};
    private int[] REPUBLISH_2_INT = {1, 3, 5, 8, 10};
    /**
     * The chosen interval in minutes and the repeat count, where 0 means not chosen. They keep
     * their last values if the second dialog is dismissed without a pick.
     */
    private int re_1 = 0, re_2 = 0;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_eazypublish_goods);

        // Both GeoCoders must exist before any click runs, because the city callbacks use them
        // directly; onDestroy releases them.
        mSearch = GeoCoder.newInstance();
        mSearchTo = GeoCoder.newInstance();
        init();
    }

    private void init() {
        // With this fragment as the TextWatcher, every edit in these three fields reaches
        // afterTextChanged and rebuilds the summary.
        et_goodsnum.addTextChangedListener(this);
        et_goodsnum2.addTextChangedListener(this);
        et_money.addTextChangedListener(this);
    }

    @Event(value = {R.id.tv_from, R.id.tv_to, R.id.iv_history,
            R.id.iv_information, R.id.tv_tt, R.id.iv_goods_publish,
            R.id.tv_goods, R.id.tv_unit, R.id.iv_goods_republish, R.id.tv_load})
    private void onClick(View v) {
        // Each picker case creates a fresh pop-up and shows it at the bottom of container_all. On
        // a result it writes the choice into its TextView and rebuilds the summary, so tv_content
        // stays in step with the form.
        switch (v.getId()) {
            case R.id.tv_from:
                SelectCityPW fromCityPW = new SelectCityPW(mContext);
                fromCityPW.showAtBottom(container_all);
                fromCityPW.setOnResultListener(new SelectCityPW.OnResultListener() {
                    @Override
                    public void onResult(Address addr) {
                        mAddrFrom = addr;
                        tv_from.setText(addr.city + addr.region);
                        generateContent();
                        // 通过内容，显示两地距离.
                        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                            @Override
                            public void onGetGeoCodeResult(GeoCodeResult result) {
                                DialogUtils.closeProgressDialog();
                                // A null result or any error code counts as failure. mFrom is
                                // cleared so that caculateDistance shows 0 rather than a distance
                                // from an earlier pick.
                                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                                    mFrom = result.getLocation();
                                    caculateDistance();
                                } else {
                                    mFrom = null;
                                    caculateDistance();
                                }
                            }

                            @Override
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                            }
                        });
                        // Searches within the chosen city. When region is empty the city name is
                        // also used as the address, so the lookup still resolves to the city
                        // itself.
                        mSearch.geocode(new GeoCodeOption().city(addr.city)
                                .address(TextUtils.isEmpty(addr.region) ? addr.city : addr.region));
                    }
                });
                break;
            case R.id.tv_to:
                SelectCityPW toCityPW = new SelectCityPW(mContext);
                toCityPW.showAtBottom(container_all);
                toCityPW.setOnResultListener(new SelectCityPW.OnResultListener() {
                    @Override
                    public void onResult(Address addr) {
                        mAddrTo = addr;
                        tv_to.setText(addr.city + addr.region);
                        generateContent();
                        // 通过内容，显示两地距离.
                        mSearchTo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                            @Override
                            public void onGetGeoCodeResult(GeoCodeResult result) {
                                DialogUtils.closeProgressDialog();
                                // Same rule as the pickup end: a failure clears mTo and the shown
                                // distance drops to 0.
                                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                                    mTo = result.getLocation();
                                    caculateDistance();
                                } else {
                                    mTo = null;
                                    caculateDistance();
                                }
                            }

                            @Override
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                            }
                        });
                        mSearchTo.geocode(new GeoCodeOption().city(addr.city)
                                .address(TextUtils.isEmpty(addr.region) ? addr.city : addr.region));
                    }
                });
                break;
            case R.id.tv_tt:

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
            case R.id.tv_unit:
                SelectUnitPW unitPW = new SelectUnitPW(mContext,
                        "huowushuliang.xml");
                unitPW.showAtBottom(container_all);
                unitPW.setOnResultListener(new SelectUnitPW.OnResultListener() {
                    @Override
                    public void onResult(String string) {
                        tv_unit.setText(string);
                        generateContent();
                    }
                });
                break;
            case R.id.tv_goods:
                // 货物类型
                SelectUnitPW goodsPW = new SelectUnitPW(mContext,
                        "huowuleixing.xml");
                goodsPW.showAtBottom(container_all);
                goodsPW.setOnResultListener(new SelectUnitPW.OnResultListener() {
                    @Override
                    public void onResult(String string) {
                        tv_goods.setText(string);
                        generateContent();
                    }
                });
                break;
            case R.id.tv_load:
                // 装货方式
                SelectUnitPW loadPW = new SelectUnitPW(mContext,
                        "zhaunghuofangshi.xml");
                loadPW.showAtBottom(container_all);
                loadPW.setOnResultListener(new SelectUnitPW.OnResultListener() {
                    @Override
                    public void onResult(String string) {
                        tv_load.setText(string);
                        generateContent();
                    }
                });
                break;
            case R.id.iv_goods_publish:
                // 发布货源
                if (isValidate()) {
                    fetchPublishGoods();
                }
                break;
            case R.id.iv_history:
                HistoryActivity.open(mContext, BaseConfig.GoodsOrCarsRpc.GOODS, true);
                break;
            case R.id.iv_information:
                InfoManageActivity.open(mContext);
                break;
            case R.id.iv_goods_republish:
                // 信息循环发布
                // 先选择时间, 再选择次数.
                new AlertDialog.Builder(mContext)
                        .setItems(REPUBLISH_1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int which) {
                                new AlertDialog.Builder(mContext)
                                        .setItems(REPUBLISH_2, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which2) {
                                                KumaToast.show(mContext, REPUBLISH_1[which] + REPUBLISH_2[which2]);
                                                // Only this inner handler writes re_1 and re_2, so
                                                // the two values always change together.
                                                re_1 = REPUBLISH_1_INT[which];
                                                re_2 = REPUBLISH_2_INT[which2];
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        }).create().show();

                break;
        }
    }

    /**
     * Appends whichever parts are non-empty, in a fixed order: the from text, "到" plus the to
     * text, a single "，有" if either goods type or quantity exists, goods type, quantity with unit,
     * "，需" plus truck, "，" plus money with unit, then "，" plus loading. For example, from "A", to
     * "B", goods "钢材", quantity "20" and unit "吨" with nothing else gives "A到B，有钢材20吨".
     */
    private void generateContent() {
        StringBuilder mBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(tv_from.getText().toString()))
            mBuilder.append(tv_from.getText().toString());
        if (!TextUtils.isEmpty(tv_to.getText().toString()))
            mBuilder.append("到" + tv_to.getText().toString());
        if (!TextUtils.isEmpty(et_goodsnum.getText().toString()) || !TextUtils.isEmpty(tv_goods.getText().toString()))
            mBuilder.append("，有");
        if (!TextUtils.isEmpty(tv_goods.getText().toString()))
            mBuilder.append(tv_goods.getText().toString());
        if (!TextUtils.isEmpty(et_goodsnum.getText().toString()))
            mBuilder.append(et_goodsnum.getText().toString()
                    + tv_unit.getText().toString());
        if (!TextUtils.isEmpty(tv_tt.getText().toString()))
            mBuilder.append("，需" + tv_tt.getText().toString());
        if (!TextUtils.isEmpty(et_money.getText().toString()))
            mBuilder.append("，" + et_money.getText() + tv_moneyunit.getText());
        if (!TextUtils.isEmpty(tv_load.getText().toString()))
            mBuilder.append("，" + tv_load.getText().toString());
        tv_content.setText(mBuilder.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires for any of the watched fields. The Editable argument is not needed because the
        // summary re-reads every view.
        generateContent();
    }

    //计算发货到收货有多远,单位:千米
    private void caculateDistance() {
        // Runs after each lookup finishes, so the real distance appears once the second of the two
        // lookups succeeds, whichever order they finish in.
        if (mFrom != null && mTo != null) {
            // DistanceUtil.getDistance returns metres, so dividing by 1000 gives kilometres: for
            // example, 123456 m becomes 123.456 before CommonUtils.changeDouble handles it.
            distance = CommonUtils.changeDouble(DistanceUtil.getDistance(mFrom, mTo) / 1000);
            tv_distance.setText("预计里程约：" + distance + "公里");
        } else {
            // Because distance is a double, this branch displays "预计里程约：0.0公里".
            distance = 0;
            tv_distance.setText("预计里程约：" + distance + "公里");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This releases the GeoCoders. No lookups are made after this point.
        mSearch.destroy();
        mSearchTo.destroy();
    }

    /**
     * Checks the TextView text, not the Address fields. The first empty field shows its toast and
     * stops the remaining checks; money, goods type, truck and loading are optional here.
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
        if (TextUtils.isEmpty(et_goodsnum.getText().toString())) {
            KumaToast.show(mContext, "请输入货物数量");
            return false;
        }
        return true;
    }

    private void fetchPublishGoods() {
        // A pay state of 1 publishes, 2 shows the must-pay dialog, and any other value shows the
        // contact-service dialog. getLogin is called again for the second comparison.
        if (UserUtils.getLogin(getActivity()).getPayState() == 1) {
            // 已缴费
            DialogUtils.showProgressDialog(getActivity(), getString(R.string.internet_access));
            PublishBeen b = new PublishBeen();
            b.startProvinceAddress = mAddrFrom.province;
            b.startCityAddress = mAddrFrom.city;
            b.startCountyAddress = mAddrFrom.region;
            b.destProvinceAddress = mAddrTo.province;
            b.destCityAddress = mAddrTo.city;
            b.destCountyAddress = mAddrTo.region;
            // The request carries the summary text rather than the separate field values, and the
            // JSON payload holds only the six address parts.
            KumaParams params = ParamsStore.pushItemOfAddress(mHashCode,
                    BaseConfig.GoodsOrCarsRpc.GOODS, tv_content.getText().toString(), GsonUtils.toJson(b));
            // Sent as "interval,count", for example "10,3", or "0,0" when no republish was chosen.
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
        String methodName = params.getMethodName();
        // The dialog is closed for any method's result, before the method name is checked.
        DialogUtils.closeProgressDialog();
        if (methodName.equals("pushItemOfAddress")) {
            Result result = (Result) params.getResult();
            // Code 0 means success; any other code shows the server's desc text instead.
            if (result.code == 0) {
                KumaToast.show(mContext, "发布成功");

                //提交完成后,消失,并跳转
                MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_PUBLISH_SUCCESS, MainActivity.BOTTOM_GOODS);
                // Sent only when both values are non-zero, and it passes along the same params
                // object that was just sent.
                if (re_1 != 0 && re_2 != 0) {
                    // 设置了重新发布信息的参数
                    MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_REPUBLISH_GOODS, params);
                }
                // Finishing the host activity closes this form once the success messages are out.
                getActivity().finish();

            } else {
                KumaToast.show(mContext, result.desc);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        // Any failed request closes the progress dialog and shows the generic network-error toast,
        // whatever the method was.
        super.onError(params);
        DialogUtils.closeProgressDialog();
        KumaToast.show(mContext, getString(R.string.internet_error));
    }
}
