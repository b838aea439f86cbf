/*
 * Shows a bottom popup with two grids, built from truck lengths and truck types that XmlParser
 * reads. Each grid is backed by a list of StringSelect beans whose select flags hold the whole
 * selection state. The length grid allows up to five fixed entries, an exclusive "不限" entry or a
 * custom entry. The type grid allows exactly one entry. In both grids the last entry is a custom
 * slot filled from a dialog. OK joins the selected texts and hands them to the listener, and the
 * activity window is dimmed while the popup is open.
 */
package com.torlara.wuliu.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.PWTruckLengthAdapter;
import com.torlara.wuliu.been.StringSelect;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.XmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SelectTruckPW extends PopupWindow{
    private Context mContext;
    private GridView gv_trucklength;
    private GridView gv_trucktype;
    private TextView tv_cancel;
    private TextView tv_ok;

    private PWTruckLengthAdapter adapterTruckLength;
    /**
     * Shared with adapterTruckLength, so changing a bean and calling notifyDataSetChanged redraws
     * the grid. The last element is the custom slot: its text is replaced by dialog input and
     * reset to "自定义".
     */
    private List<StringSelect> dataTruckLength;
    private PWTruckLengthAdapter adapterTruckType;
    /**
     * Same layout as dataTruckLength, but the tap handlers keep at most one bean selected.
     */
    private List<StringSelect> dataTruckType;

    private OnResultListener mOnResultListener;

    /**
     * Receives the selected length and type texts joined into one string.
     */
    public interface OnResultListener{
        void onResult(String result);
    }

    public SelectTruckPW(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pw_truck, null);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        gv_trucklength = (GridView) view.findViewById(R.id.gv_trucklength);
        gv_trucktype = (GridView) view.findViewById(R.id.gv_trucktype);
        dataTruckLength = new ArrayList<>();
        dataTruckType = new ArrayList<>();
        try {
            List<String> dataStrTrucklength = XmlParser.parseTruckLength(mContext);
            for(String s : dataStrTrucklength){
                StringSelect bean = new StringSelect();
                bean.setStr(s);
                bean.setSelect(false);
                dataTruckLength.add(bean);
            }
            List<String> dataStrTruckType = XmlParser.parseTruckType(mContext);
            for(String s : dataStrTruckType){
                StringSelect bean = new StringSelect();
                bean.setStr(s);
                bean.setSelect(false);
                dataTruckType.add(bean);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // One adapter class serves both grids, each holding its own list.
        adapterTruckLength = new PWTruckLengthAdapter(mContext,dataTruckLength);
        adapterTruckType = new PWTruckLengthAdapter(mContext,dataTruckType);
        gv_trucklength.setAdapter(adapterTruckLength);
        gv_trucklength.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final StringSelect bean = dataTruckLength.get(position);
                // "不限" is exclusive: it clears every other length, including the custom slot, and
                // stops here.
                if(bean.getStr().equals("不限")) {
                    for(StringSelect stringSelect : dataTruckLength){
                        stringSelect.setSelect(false);
                    }
                    bean.setSelect(true);
                    adapterTruckLength.notifyDataSetChanged();
                    return;
                }
                // The custom slot is found by position, and this check comes after the "不限" test.
                if(position == dataTruckLength.size()-1){
                    final EditText et_message = new EditText(mContext);
                    // Input is capped at five characters. An empty confirm stores an empty string
                    // as the slot text.
                    et_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    new AlertDialog.Builder(mContext).setTitle("请输入内容（最多五个字）")
                            .setView(et_message)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Confirming makes the custom length the only selection.
                                    // Cancel closes the dialog and leaves everything unchanged.
                                    for(StringSelect stringSelect : dataTruckLength){
                                        stringSelect.setSelect(false);
                                    }
                                    bean.setStr(et_message.getText().toString());
                                    bean.setSelect(true);
                                    adapterTruckLength.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                }
                else{
                    // Clears "不限" and counts the remaining selected beans. The custom slot is
                    // counted before it is cleared below, so a selected custom entry still counts
                    // toward the five.
                    int count = 0;
                    for(StringSelect stringSelect : dataTruckLength){
                        if(stringSelect.getStr().equals("不限")){
                            stringSelect.setSelect(false);
                        }
                        if(stringSelect.isSelect()){
                            count++;
                        }
                    }
                    // A fixed tap always drops the custom slot and restores its label, so a custom
                    // length never combines with fixed ones.
                    dataTruckLength.get(dataTruckLength.size()-1).setSelect(false);
                    dataTruckLength.get(dataTruckLength.size()-1).setStr("自定义");
                    // The cap only blocks adding. With five fixed lengths selected, tapping a
                    // sixth shows the toast, while tapping one of the five deselects it.
                    boolean select = !bean.isSelect();
                    if(count >= 5 && select){
                        KumaToast.show(mContext, "最多选择5个");
                    }
                    else {
                        bean.setSelect(!bean.isSelect());
                    }
                    adapterTruckLength.notifyDataSetChanged();
                }
            }
        });
        gv_trucktype.setAdapter(adapterTruckType);
        gv_trucktype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final StringSelect bean = dataTruckType.get(position);
                // Custom slot for types: the dialog confirm below selects it alone, and cancel
                // changes nothing.
                if(position==dataTruckType.size()-1){
                    final EditText et_message = new EditText(mContext);
                    et_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                    new AlertDialog.Builder(mContext).setTitle("请输入内容（最多五个字）")
                            .setView(et_message)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    for (int i1 = 0; i1 < dataTruckType.size(); i1++) {
                                        StringSelect stringSelect = dataTruckType.get(i1);
                                        stringSelect.setSelect(false);
                                    }
                                    bean.setStr(et_message.getText().toString());
                                    bean.setSelect(true);
                                    adapterTruckType.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                }
                else {
                    // Single choice: clear all, select the tapped type, and put the custom slot's
                    // label back.
                    for (int i1 = 0; i1 < dataTruckType.size(); i1++) {
                        StringSelect stringSelect = dataTruckType.get(i1);
                        stringSelect.setSelect(false);
                    }
                    bean.setSelect(true);
                    dataTruckType.get(dataTruckType.size()-1).setStr("自定义");
                    adapterTruckType.notifyDataSetChanged();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, OK does nothing and the popup stays open.
                if(mOnResultListener != null){
                    // Texts are appended with no separator, lengths first and then types, in list
                    // order. Lengths "A" and "B" with type "C" give "ABC", and an empty selection
                    // gives "".
                    StringBuilder sb = new StringBuilder();
                    for(StringSelect bean : dataTruckLength){
                        if(bean.isSelect()){
                            sb.append(bean.getStr());
                        }
                    }
                    for(StringSelect bean : dataTruckType){
                        if(bean.isSelect()){
                            sb.append(bean.getStr());
                        }
                    }
                    mOnResultListener.onResult(sb.toString());
                    dismiss();
                }
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touches and the back key. A non-null background together
        // with outside-touchable lets a tap outside dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Runs on every way of closing (cancel, OK, outside tap, back), so the dimming from
        // showAtBottom is always undone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Use this rather than a bare showAtLocation, otherwise the window is never dimmed. parent
     * only supplies the window to attach to.
     */
    public void showAtBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
    }

    public void backgroundAlpha(float bgAlpha)
    {
        // Requires the constructor's context to be an Activity; any other context fails this cast
        // on show or dismiss.
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void setOnResultListener(OnResultListener listener) {
        mOnResultListener = listener;
    }
}
