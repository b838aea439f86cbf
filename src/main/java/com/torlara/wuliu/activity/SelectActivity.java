/*
 * Shows a grid of choices for one field of the publish forms and passes the picked value back. The
 * "which" extra set by open decides twice: in initGridView it picks the XmlParser list that fills
 * the adapter, and in setResult it picks the message code PublishNewFragment receives. handleMsg
 * treats an ON_SELECT_GOODS message as the pick for any list, while the toolbar's clear button
 * sends an empty string instead. In both cases the screen then finishes.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.SelectAdapter;
import com.torlara.wuliu.fragment.PublishNewFragment;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.XmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布货物 发布车辆
 */
@ContentView(R.layout.activity_select)
public class SelectActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.gv_gridview)
    private GridView gv_gridview;
    /**
     * Extra key shared by open and init.
     */
    public static final String INTENT_WHICH = "INTENT_WHICH";
    //货源类型
    public static final int WHICH_PUBLISHGOODS_GOODS = 1;    //货物名称
    public static final int WHICH_PUBLISHGOODS_UNIT = 2;     //货物单位
    public static final int WHICH_PUBLISHGOODS_TRUCKTYPE = 3;   //车辆类型
    public static final int WHICH_PUBLISHGOODS_TRUCKLENGTH = 4; //车辆长度
    //车辆类型
    public static final int WHICH_PUBLISHTRUCK_TRUCKTYPE = 5;   //车辆类型
    public static final int WHICH_PUBLISHTRUCK_TRUCKLENGTH = 6; //车辆长度
    private int which;
    private List<String> data;
    private SelectAdapter selectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar("选择", true, "清除", this);
        init();
        initGridView();
    }

    private void init() {
        // A missing extra falls back to the goods-name list.
        which = getIntent().getIntExtra(INTENT_WHICH, WHICH_PUBLISHGOODS_GOODS);
    }

    //加载商品列表
    private void initGridView() {
        // Starts as an empty list, so the adapter still gets a list when parsing throws or which
        // matches no case; for example, which 7 shows an empty grid.
        data = new ArrayList<>();
        try {
            switch (which) {
                case WHICH_PUBLISHGOODS_GOODS:          //1.货物名称加载
                    data = XmlParser.parseGoods(this);
                    break;
                case WHICH_PUBLISHGOODS_UNIT:           //2.货物单位加载
                    data = XmlParser.parseUnit(this);
                    break;
                case WHICH_PUBLISHGOODS_TRUCKTYPE:     //3.车辆类型加载
                case WHICH_PUBLISHTRUCK_TRUCKTYPE:
                    data = XmlParser.parseTruckType(this);
                    break;
                case WHICH_PUBLISHGOODS_TRUCKLENGTH:   //4.车辆长度加载
                case WHICH_PUBLISHTRUCK_TRUCKLENGTH:
                    data = XmlParser.parseTruckLength(this);
                    break;
            }
        } catch (IOException e) {
            // All three parse failures log the trace and show the same message; the grid is then
            // built from whatever data holds.
            e.printStackTrace();
            showMsg(getString(R.string.xml_parse_error));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            showMsg(getString(R.string.xml_parse_error));
        } catch (SAXException e) {
            e.printStackTrace();
            showMsg(getString(R.string.xml_parse_error));
        }
        selectAdapter = new SelectAdapter(this, data);
        gv_gridview.setAdapter(selectAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right: // 清除按钮
                // Clearing sends an empty string under the same code a pick would use, then
                // finishes.
                setResult("");
                break;
        }
    }

    public static void open(Context context, int which) {
        Intent intent = new Intent(context, SelectActivity.class);
        intent.putExtra(INTENT_WHICH, which);
        context.startActivity(intent);
    }

    //---------------------------------------回传选择到的数据-----------------------------
    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        // super.handleMsg runs first. For example, with which 2, a message carrying a string goes
        // to setResult and leaves as ON_SELECT_UNIT.
        if (msg.what == BaseConfig.MessageCode.ON_SELECT_GOODS) {
            setResult((String) msg.obj);
        }
    }

    private void setResult(String content) {
        // Each list goes back to PublishNewFragment under its own code: 2034 for goods, 2035 for
        // units, 2036 for the truck type of either form. The truck-length lists send nothing:
        // the forms take a typed length.
        switch (which) {
            case WHICH_PUBLISHGOODS_GOODS:
                MessageHandlerStore.sendMessage(PublishNewFragment.class, BaseConfig.MessageCode.ON_SELECT_GOODS, content);
                break;
            case WHICH_PUBLISHGOODS_UNIT:
                MessageHandlerStore.sendMessage(PublishNewFragment.class, BaseConfig.MessageCode.ON_SELECT_UNIT, content);
                break;
            case WHICH_PUBLISHGOODS_TRUCKTYPE:
            case WHICH_PUBLISHTRUCK_TRUCKTYPE:
                MessageHandlerStore.sendMessage(PublishNewFragment.class, BaseConfig.MessageCode.ON_SELECT_TRUCKTYPE, content);
                break;
        }
        // finish runs for every which, including the truck-length lists that send nothing.
        finish();
    }
}
