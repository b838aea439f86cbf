/*
 * Full-width popup whose content comes from the pw_list layout: a ListView filled from the given
 * strings, a title and a button. A row tap calls the item listener and dismisses; the button calls
 * the confirm listener and dismisses. Either listener may be unset, in which case the tap just
 * closes the popup.
 */
package com.torlara.wuliu.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlara.wuliu.R;

import java.util.List;

/**
 * Bottom popup with a title, a list to pick from and a closing button. Picking a row reports its
 * position and closes the popup.
 */
public class ListPopWindow extends PopupWindow {
    private TextView tv_title;
    private TextView tv_ok;
    /**
     * Set after construction; the click handlers read these fields at tap time, so a listener set
     * later still takes effect.
     */
    private onConfirmClickListener mClickListener;
    private onItemClickListener mItemClickListener;

    public interface onConfirmClickListener {
        void onOkClick();
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public ListPopWindow(Activity activity, List<String> data) {
        super(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.pw_list, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    // position indexes the list passed to the constructor.
                    mItemClickListener.onItemClick(position);
                }
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onOkClick();
                }
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back; with a non-null background
        // drawable set, touches outside dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /**
     * Until this is called, title and button show whatever text the layout gives them.
     */
    public void setInfo(String title, String ok) {
        tv_title.setText(title);
        tv_ok.setText(ok);
    }

    public void setClickListener(onConfirmClickListener listener) {
        mClickListener = listener;
    }

    public void setItemClickListener(onItemClickListener listener) {
        mItemClickListener = listener;
    }
}
