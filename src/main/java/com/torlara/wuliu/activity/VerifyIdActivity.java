/*
 * Collects three photos, the avatar, business licence and driving licence, and uploads them
 * together for review. Tapping an image opens a system picker, using that image's index as the
 * request code. onActivityResult reads the chosen file into photos at that index and shows it.
 * Submit is refused until every slot is filled; a successful upload shows a toast, sends
 * ON_UPLOADAUTH to SettingsFragment and closes the screen.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.fragment.SettingsFragment;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;

import org.xutils.view.annotation.ContentView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 实名认证: the avatar, business licence and driving licence photos are chosen and sent for review;
 * the settings tab then fetches the auth state again (2016).
 */
@ContentView(R.layout.activity_verifyid)
public class VerifyIdActivity extends BaseActivity implements View.OnClickListener {
    /** Request code = index: avatar, business licence, driving licence. */
    private static final int[] IMAGE_IDS = {R.id.iv_avatar, R.id.iv_buslic, R.id.iv_drvlic};
    /**
     * Same order as IMAGE_IDS and photos; used to name the missing photo in the toast.
     */
    private static final String[] NAMES = {"头像", "营业执照", "驾驶证"};
    /**
     * Raw bytes of each chosen file, null until picked; picking again replaces that slot.
     */
    private final byte[][] photos = new byte[3][];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("实名认证", true);
        for (int id : IMAGE_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, VerifyIdActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Any view that is not one of the images is treated as the submit button, the only other
        // view given this listener.
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            if (v.getId() == IMAGE_IDS[i]) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), i);
                return;
            }
        }
        // Checks the slots in order, so the first empty one is named; with only the avatar chosen,
        // the toast asks for 营业执照.
        for (int i = 0; i < photos.length; i++) {
            if (photos[i] == null) {
                KumaToast.show(this, "请选择" + NAMES[i] + "照片");
                return;
            }
        }
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        KumaRpc.getInstance().invoke(ParamsStore.uploadAuthPhotos(mHashCode, photos[0], photos[1], photos[2]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, a missing Uri and request codes beyond the three slots return early,
        // leaving the slots unchanged.
        if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode >= photos.length) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the file in 8 KB chunks and stops as soon as read returns a non-positive
            // count.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The slot is written only after the whole file has been read, so a read that fails
            // partway keeps the previous photo.
            photos[requestCode] = out.toByteArray();
            ((ImageView) findViewById(IMAGE_IDS[requestCode])).setImageURI(data.getData());
        } catch (IOException e) {
            KumaToast.show(this, "图片读取失败");
        }
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        if (params.getMethodName().equals("uploadAuthPhotos")) {
            Result result = (Result) params.getResult();
            if (result.getCode() == 0) {
                KumaToast.show(this, "提交成功，等待审核");
                MessageHandlerStore.sendMessage(SettingsFragment.class, BaseConfig.MessageCode.ON_UPLOADAUTH);
                finish();
            } else {
                KumaToast.show(this, result.desc);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        KumaToast.show(this, getString(R.string.internet_error));
    }
}
