/*
 * Declares the login-side calls: login with phone, md5pass, client type and device token bytes,
 * getGate by phone, and testException.
 */
package com.torlara.wuliu.rpc.service;

import com.torlara.wuliu.rpc.been.Gate;
import com.torlara.wuliu.rpc.been.Login;
import com.torlara.wuliu.rpc.been.Result;

public interface LoginService {

    Result<Login> login(String phone, String md5pass, int clientType,
                        byte[] deviceToken) throws Exception;

    Result<Gate> getGate(String phone) throws Exception;

    void testException() throws Exception;
}
