/*
 * Asks the server through KumaRpc for the last location of the user whose uid open put into the
 * intent, with a progress dialog shown until a reply arrives. onSuccess and onError, called with
 * the same KumaParams, close the dialog and then show the coordinates or a toast.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.Location;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 查看位置: the last position the other party of a trade order reported.
 */
@ContentView(R.layout.activity_maplocation)
public class MapLocationActivity extends BaseActivity {
	@ViewInject(R.id.tv_location) private TextView tv_location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAppTitle("查看位置", true);
		DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
		// If the uid extra is missing, getIntExtra falls back to 0, and the request is still sent
		// with that value.
		KumaParams params = ParamsStore.getLocation(mHashCode, getIntent().getIntExtra("uid", 0));
		KumaRpc.getInstance().invoke(params);
	}

	public static void open(Context context, int uid) {
		Intent intent = new Intent(context, MapLocationActivity.class);
		intent.putExtra("uid", uid);
		context.startActivity(intent);
	}

	@Override
	public void onSuccess(KumaParams params) {
		super.onSuccess(params);
		DialogUtils.closeProgressDialog();
		// Only the getLocation reply is handled. Code 0 carries a Location body; any other code
		// shows its desc text as a toast.
		if (params.getMethodName().equals("getLocation")) {
			Result result = (Result) params.getResult();
			if (result.getCode() == 0) {
				Location location = (Location) result.getBody();
				tv_location.setText("经度：" + location.getLongitude() + "\n纬度：" + location.getLatitude());
			} else {
				KumaToast.show(this, result.desc);
			}
		}
	}

	@Override
	public void onError(KumaParams params) {
		super.onError(params);
		// The dialog is closed on the error path as well, so it does not stay up after a failed
		// call.
		DialogUtils.closeProgressDialog();
		KumaToast.show(this, getString(R.string.internet_error));
	}
}
