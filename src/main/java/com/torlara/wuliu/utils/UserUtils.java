/*
 * Static shortcuts that reach the BaseApplication through any Context and read or write the login,
 * the connection flag and the auth state kept there.
 */
package com.torlara.wuliu.utils;

import android.content.Context;

import com.torlara.wuliu.BaseApplication;
import com.torlara.wuliu.rpc.been.Login;

/**
 * The logged-in user, as kept by BaseApplication.
 */
public class UserUtils {
    private static BaseApplication app(Context ctx) {
        // The cast needs the app's Application class to be BaseApplication.
        return (BaseApplication) ctx.getApplicationContext();
    }

    public static Login getLogin(Context ctx) {
        return app(ctx).getLogin();
    }

    public static void setLogin(Context ctx, Login login) {
        app(ctx).setLogin(login);
    }

    /**
     * getPayState, getUid and getName read fields of the stored login, so call them only after
     * setLogin.
     */
    public static int getPayState(Context ctx) {
        return getLogin(ctx).getPayState();
    }

    public static int getUid(Context ctx) {
        return getLogin(ctx).getUserId();
    }

    public static String getName(Context ctx) {
        return getLogin(ctx).getUser().getCertName();
    }

    public static boolean isConnect(Context ctx) {
        return app(ctx).isConnect();
    }

    public static void setConnect(Context ctx, boolean connect) {
        app(ctx).setConnect(connect);
    }

    public static int getAuthState(Context ctx) {
        return app(ctx).getAuthState();
    }

    public static void setAuthState(Context ctx, int state) {
        app(ctx).setAuthState(state);
    }
}
