/*
 * Shows a bottom popup with a grid of strings read from an XML file, "danwei.xml" unless another
 * name is passed. Tapping an entry reports its text through the listener and closes the popup. The
 * "自定义" entry first asks for up to five characters in a dialog. The activity window is dimmed
 * while the popup is shown and restored on dismiss.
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
import com.torlara.wuliu.adapter.SelectUnitAdapter;
import com.torlara.wuliu.utils.XmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SelectUnitPW extends PopupWindow{
    private Context mContext;
    private GridView gv_gridview;
    private TextView tv_cancel;

    /**
     * Plain strings in the order parseXml returns them. The adapter shares this list.
     */
    private List<String> data;
    private SelectUnitAdapter adapter;

    private OnResultListener mOnResultListener;

    public interface OnResultListener{
        void onResult(String result);
    }

    public SelectUnitPW(Context context) {
        super(context);
        mContext = context;
        init("danwei.xml");
    }
    public SelectUnitPW(Context context ,String fileName) {
        super(context);
        mContext = context;
        init(fileName);
    }

    private void init(String fileName){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pw_unit, null);
        gv_gridview = (GridView) view.findViewById(R.id.gv_gridview);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        data = new ArrayList<>();
        try {
            // On any parse failure the trace is printed and data stays empty, leaving an empty
            // grid rather than failing construction.
            List<String> unitList = XmlParser.parseXml(mContext,fileName);
            data.addAll(unitList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        adapter = new SelectUnitAdapter(mContext,data);
        gv_gridview.setAdapter(adapter);
        gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored, and the popup stays open, until setOnResultListener has been
                // called.
                if(mOnResultListener != null){
                    // The custom entry is matched by its text, so it can sit anywhere in the file,
                    // and duplicates all behave the same.
                    if(data.get(position).equals("自定义")){
                        final EditText et_message = new EditText(mContext);
                        et_message.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                        new AlertDialog.Builder(mContext).setTitle("请输入内容（最多五个字）")
                                .setView(et_message)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Reports the typed text, which may be empty. Cancel
                                        // closes only the dialog and keeps the popup open for
                                        // another choice.
                                        mOnResultListener.onResult(et_message.getText().toString());
                                        dismiss();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                    }else {
                        mOnResultListener.onResult(data.get(position));
                        dismiss();
                    }
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with the non-null background and outside-touchable lets back or an
        // outside tap dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Covers every dismissal path, so the dim set by showAtBottom is always lifted.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Dimming happens only through this method.
     */
    public void showAtBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
    }

    public void backgroundAlpha(float bgAlpha)
    {
        // Requires the context given to the constructor to be an Activity; otherwise this cast
        // fails when showing or dismissing.
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void setOnResultListener(OnResultListener listener){
        mOnResultListener = listener;
    }
}
