/*
 * Lets the user write and publish a free-text posting of one of two kinds, goods or cars, chosen
 * by two image radios. Two string fields cache the latest text for each kind. Every path that
 * changes the selection or receives data writes the selected kind's cached text into the single
 * edit field and puts the cursor at its end. On create, and whenever the info manager closes, a
 * progress dialog is shown and the last published items are requested; their texts arrive either
 * as a Result in onSuccess or as a packet in handleMsg. Publishing goes through fetchItemPush, and
 * a successful push notifies MainActivity and finishes the screen.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.UserUtils;

import dfyc.logistics.client.Client;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布货源、车源
 */
@ContentView(R.layout.activity_publish)
public class PublishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Injected from R.id.et and assigned again from the same id in initViews; it is the only text
     * field, shared by both kinds.
     */
    @ViewInject(R.id.et)
    private EditText et_detail;
    /**
     * Cached text for goods, and on the next line for cars; each is null until a last-items reply
     * or a history pick fills it, and is shown when its radio is selected.
     */
    private String detail_goods;
    private String detail_cars;
    @ViewInject(R.id.iv_radio_publishgoodssource)
    private ImageView iv_radio_publishgoodssource;
    @ViewInject(R.id.iv_radio_publishcarssource)
    private ImageView iv_radio_publishcarssource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setAppTitle("发布", true);
        DialogUtils.showProgressDialog(this, "加载记录中...");
        fetchMyLastItems();
    }

    private void initViews() {
        findViewById(R.id.container_publishgoodssource).setOnClickListener(this);
        findViewById(R.id.container_publishcarssource).setOnClickListener(this);
        // Goods is the default kind. Other code treats iv_radio_publishgoodssource.isSelected() as
        // the current kind, so goods must start true and cars false.
        iv_radio_publishgoodssource.setSelected(true);
        iv_radio_publishcarssource.setSelected(false);
        et_detail = (EditText) findViewById(R.id.et);
        findViewById(R.id.iv_publish).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_history).setOnClickListener(this);
        findViewById(R.id.iv_info).setOnClickListener(this);
    }

    /**
     * Starts the screen with no extras; all of its state is loaded from the server in onCreate.
     */
    public static void open(Context context) {
        Intent i = new Intent(context, PublishActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_publishgoodssource:
                iv_radio_publishgoodssource.setSelected(true);
                iv_radio_publishcarssource.setSelected(false);
                // Swaps the field to the cached goods text, so an unsaved edit of the other kind
                // is dropped, and moves the cursor to the end.
                et_detail.setText(detail_goods);
                et_detail.setSelection(et_detail.getText().toString().length());
                break;
            case R.id.container_publishcarssource:
                iv_radio_publishcarssource.setSelected(true);
                iv_radio_publishgoodssource.setSelected(false);
                et_detail.setText(detail_cars);
                et_detail.setSelection(et_detail.getText().toString().length());
                break;
            case R.id.iv_publish:
                // The trimmed text is checked, as fetchItemPush trims it before sending.
                if(TextUtils.isEmpty(et_detail.getText().toString().trim())){
                    KumaToast.show(this,"请输入内容");
                    break;
                }
                // fetchItemPush takes the kind from the radio and the trimmed text from the field
                // itself, so both come from the same state checked here.
                fetchItemPush(iv_radio_publishgoodssource.isSelected() ? Client.ItemType.Goods : Client.ItemType.Cars
                        , et_detail.getText().toString());
                break;
            case R.id.iv_delete:
                et_detail.setText("");
                break;
            case R.id.iv_history:
                // HistoryActivity gets the selected radio's kind as a BaseConfig.GoodsOrCarsRpc
                // constant.
                int type = iv_radio_publishgoodssource.isSelected() ? BaseConfig.GoodsOrCarsRpc.GOODS : BaseConfig.GoodsOrCarsRpc.CAR;
                HistoryActivity.open(this, type, true);
                break;
            case R.id.iv_info:
                InfoManageActivity.open(this);
                break;
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case BaseConfig.MessageCode.ON_SELECT_HISTORY:
                // an item picked from the history list
                Item item = (Item) msg.obj;
                // The radios follow the item's type id, and the text goes into that kind's cache;
                // any id other than GOODS is stored as cars text.
                iv_radio_publishgoodssource.setSelected(item.getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS);
                iv_radio_publishcarssource.setSelected(item.getTypeId() == BaseConfig.GoodsOrCarsRpc.CAR);
                if (item.getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS) {
                    detail_goods = item.getContent();
                } else {
                    detail_cars = item.getContent();
                }
                et_detail.setText(item.getContent());
                et_detail.setSelection(et_detail.getText().toString().length());
                break;
            // Reply delivered as a packet. Each item overwrites its type's cache, so the last item
            // of a type wins. The field then shows the text of the selected radio's type.
            case BaseConfig.Request.MyLastItems:
                KumaLog.kuma("PublishActivity--MyLastItems");
                Client.Packet packet = (Client.Packet) msg.obj;
                // The dialog is closed before the command is checked, so it ends on every reply,
                // error commands included.
                DialogUtils.closeProgressDialog();
                // Unlike the onSuccess path, the caches are not reset here, so a kind missing from
                // the list keeps its earlier text.
                if (packet.getResponseCommand() == Client.Packet.ResponseCommand.Success) {
                    KumaLog.kuma("success");
                    for (Client.ItemDetail itemDetail : packet.getMyLastItemsResponse().getItemsList()) {
                        if (itemDetail.getType() == Client.ItemType.Goods) {
                            detail_goods = itemDetail.getDetail();
                        } else {
                            detail_cars = itemDetail.getDetail();
                        }
                    }
                    et_detail.setText(iv_radio_publishcarssource.isSelected() ? detail_cars : detail_goods);
                    et_detail.setSelection(et_detail.getText().toString().length());
                    DialogUtils.closeProgressDialog();
                } else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.Failure) {
                    KumaToast.show(this, getString(R.string.internet_responsecommand_failure));
                } else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.InvalidParameter) {
                    KumaToast.show(this, getString(R.string.internet_responsecommand_invalidparameter));
                } else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.LoginRequired) {
                    KumaToast.show(this, getString(R.string.internet_responsecommand_loginrequired));
                } else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.LoginFail) {
                    KumaToast.show(this, getString(R.string.internet_responsecommand_loginfail));
                } else if (packet.getResponseCommand() == Client.Packet.ResponseCommand.LoginInvalidHardwareHash) {
                    KumaToast.show(this, getString(R.string.internet_responsecommand_logininvalidhardwarehash));
                }
                break;
            case BaseConfig.MessageCode.ON_CLOSE_INFORMATIONMANAGER:
                // Reloads the last items after the info manager closes, which refreshes both
                // caches from the reply.
                DialogUtils.showProgressDialog(this, "加载记录中...");
                fetchMyLastItems();
                break;
        }
    }

    /**
     * 获取最后发布消息
     */
    public void fetchMyLastItems() {
        // The RPC result is handled in onSuccess under the method name getMyLastItem, or in
        // onError; both close the progress dialog.
        KumaParams params = ParamsStore.getMyLastItem(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    public void fetchItemPush(Client.ItemType itemType, String content) {
        // Pay state 1 may publish, and 2 shows the must-pay dialog. Any other value, 0 included,
        // shows a contact-service dialog with the refusal text. The state is read from the stored
        // login each time.
        if (UserUtils.getLogin(this).getPayState() == 1) {
            DialogUtils.showProgressDialog(this, "发布中...");
            // Content type is the selected radio's GoodsOrCarsRpc constant, the same mapping
            // handleMsg and onSuccess use to fill the caches.
            int contentType = iv_radio_publishgoodssource.isSelected() ? BaseConfig.GoodsOrCarsRpc.GOODS : BaseConfig.GoodsOrCarsRpc.CAR;
            KumaParams params = ParamsStore.pushItem(mHashCode, contentType, et_detail.getText().toString().trim());
            KumaRpc.getInstance().invoke(params);
        } else if (UserUtils.getLogin(PublishActivity.this).getPayState() == 2) {
            DialogUtils.showMustPay(this);
        } else {
            DialogUtils.showConnectService(this, getString(R.string.priuser_refuse_publish));
        }
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        // Closes the dialog for every method before branching, so both the publish dialog and the
        // load dialog end here.
        DialogUtils.closeProgressDialog();
        String method = params.getMethodName();
        if (method.equals("pushItem")) {
            Result result = (Result) params.getResult();
            if (result.code == 0) {
                KumaToast.show(this, "发布成功!");
                // MainActivity receives 1 for goods and 2 for cars, as literals rather than the
                // GoodsOrCarsRpc constants used for the request.
                int type = iv_radio_publishgoodssource.isSelected() ? 1 : 2;
                MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_PUBLISH_SUCCESS, type);
                finish();
            } else if (result.code == 10001) {
                KumaToast.show(this, getString(R.string.internet_code_10001));
            } else {
                // Other codes show the server description followed directly by the code; for
                // example, desc "err" with code 3 shows "err3".
                KumaToast.show(this, result.desc + result.code);
            }
        } else if (method.equals("getMyLastItem")) {
            Result result = (Result) params.getResult();
            if (result.code == 0) {
                List<Item> items = (List<Item>) result.getBody();
                // Both caches are cleared first, so a kind absent from the reply shows an empty
                // field instead of older text. Within the list, the last item of a kind wins.
                detail_goods = "";
                detail_cars = "";
                for (Item item : items) {
                    if (item.getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS) {
                        detail_goods = item.getContent();
                    } else {
                        detail_cars = item.getContent();
                    }
                }
                if (iv_radio_publishgoodssource.isSelected()) {
                    et_detail.setText(detail_goods);
                    et_detail.setSelection(et_detail.getText().toString().length());
                } else {
                    et_detail.setText(detail_cars);
                    et_detail.setSelection(et_detail.getText().toString().length());
                }
            } else if (result.code == 10001) {
                KumaToast.show(this, getString(R.string.internet_code_10001));
            } else {
                KumaToast.show(this, getString(R.string.internet_code_unknown) + result.code);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        // The same toast is shown for every method; the caches and the field keep their values.
        KumaToast.show(this, getString(R.string.internet_error));
    }

}
