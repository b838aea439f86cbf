package com.torlara.wuliu.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.torlara.wuliu.BaseConfig;

/**
 * The app's dialogs. There is one progress dialog at a time; closing it is safe from any thread.
 */
public class DialogUtils {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context ctx, String msg) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                }
            });
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with its screen
            }
        }
        progressDialog = null;
    }

    /** The account has not paid: this part of the app stays closed until it has. */
    public static void showMustPay(Context ctx) {
        showConnectService(ctx, "您的账号尚未开通，请联系客服缴费开通");
    }

    public static void showConnectService(final Context ctx, String msg) {
        new AlertDialog.Builder(ctx).setTitle("提示").setMessage(msg)
                .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonUtils.callPhone(BaseConfig.CUSTOM_SERVICE_TEL, ctx);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /** Asks to confirm; on yes the screen of the given class gets message 1. */
    public static void showJumpAlert(Context ctx, String msg, final Class<?> target) {
        new AlertDialog.Builder(ctx).setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageHandlerStore.sendMessage(target, 1);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public static void showSelectDialog(Context ctx, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(ctx).setItems(items, listener).show();
    }
}
