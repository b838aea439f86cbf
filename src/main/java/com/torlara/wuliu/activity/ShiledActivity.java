/*
 * Lists the User rows of the local database mDb as the shield list, each with name, phone and a
 * delete button. A delete removes the row from the database, then from the adapter, then sends
 * ON_SHIELD to MainActivity. If the read fails, the list starts empty and tv_empty shows.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏蔽业务: the shielded users (the rows of the User table), whose listings the lists drop.
 * Removing one takes the row out and has MainActivity reload the shield list (2041).
 */
@ContentView(R.layout.activity_shiled)
public class ShiledActivity extends BaseActivity {
    @ViewInject(R.id.lv_listview)
    private ListView lv_listview;
    private ArrayAdapter<User> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("屏蔽业务", true);
        // The empty view shows whenever the adapter has no rows, including after the last user is
        // removed.
        lv_listview.setEmptyView(findViewById(R.id.tv_empty));
        List<User> users = null;
        try {
            users = mDb.findAll(User.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed or null read becomes an empty list, so the adapter always has a list to draw
        // and remove from.
        adapter = new ArrayAdapter<User>(this, R.layout.item_shiled, users == null ? new ArrayList<User>() : users) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so the name, phone and delete listener are set again on every
                // bind for the user at this position.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_shiled, parent, false);
                }
                final User user = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(user.getCertName());
                ((TextView) convertView.findViewById(R.id.tv_phone)).setText(user.getPhone());
                convertView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unshield(user);
                    }
                });
                return convertView;
            }
        };
        lv_listview.setAdapter(adapter);
    }

    private void unshield(User user) {
        // The database delete comes first: if it throws, a toast shows and the method returns
        // before the row leaves the screen or MainActivity is told.
        try {
            mDb.deleteById(User.class, user.getUserId());
        } catch (DbException e) {
            KumaToast.show(this, "操作失败");
            return;
        }
        // ArrayAdapter.remove takes the user out of its backing list and refreshes the list view.
        adapter.remove(user);
        MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_SHIELD);
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, ShiledActivity.class));
    }
}
