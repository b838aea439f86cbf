/*
 * A single shared access point for the network. It holds the ConnectFuture supplied through init
 * or setCf and writes ClientPacket objects to its session. access checks the connection on the
 * calling thread, then writes the packet on an AsyncTask background thread. When the connection is
 * down, it closes the progress dialog and shows a toast instead of sending. init or setCf must run
 * first, or access only reports a network error and close does nothing.
 */
package com.torlara.wuliu.connect;

import android.content.Context;
import android.os.AsyncTask;

import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.utils.ClientPacketStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;

import org.apache.mina.core.future.ConnectFuture;

/**
 *
 * 类描述：负责网络访问层
 */
public class KumaConnect {

    public static KumaConnect instance;

    private KumaConnect() {

    }

    private ConnectFuture cf;

    public void init(ConnectFuture cf) {
        this.cf = cf;
    }

    public static KumaConnect getInstance() {

        if (instance == null) {
            synchronized (KumaConnect.class) {
                if (instance == null) {
                    instance = new KumaConnect();
                }
            }
        }

        return instance;
    }

    /**
     * synchronized covers only the check and the scheduling; the write itself happens later on the
     * task's thread.
     */
    public synchronized void access(final Context context, final ClientPacket packet) {

        if (cf != null && cf.isConnected() && cf.getSession().isConnected()) {
            new AsyncTask<ClientPacket, Void, Void>() {

                @Override
                protected Void doInBackground(ClientPacket... params) {

                    KumaLog.kuma("开启异步线程进行网络访问");

                    KumaLog.kuma("cf.getSession正要write");

                    // Checked again because the session can drop between scheduling the task and
                    // running it.
                    if (cf != null && cf.isConnected() && cf.getSession().isConnected()) {
                        cf.getSession().write(params[0]);
                        
                    } else {
                        KumaToast.show(context, "网络异常，请稍后重试");
                    }

                    KumaLog.kuma("cf.getSession结束write");

                    return null;
                }
            }.execute(packet);
        } else {
            // Closes the progress dialog so that one opened for this request does not stay up when
            // nothing is sent.
            DialogUtils.closeProgressDialog();
            KumaToast.show(context, "网络异常，请稍后重试");
        }

    }

    public void hello(Context context, String token) {

        // Builds the packet through ClientPacketStore.hello and sends it through access, under the
        // same connection checks.
        access(context, ClientPacketStore.hello(token));
    }

    /**
     * 关闭链接
     */
    public void close() {
        // Nothing to close when the socket never connected (init or setCf was never called).
        if (this.cf != null) {
            this.cf.getSession().close();
        }
    }

    public ConnectFuture getCf() {
        return cf;
    }

    public void setCf(ConnectFuture cf) {
        this.cf = cf;
    }

}
