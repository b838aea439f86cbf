/*
 * Serves login calls from the shared Store: login checks the phone and then the password before it
 * issues a token, and getGate needs a known token.
 */
package backend;

import com.torlara.wuliu.been.NewVersion;
import com.torlara.wuliu.rpc.been.Gate;
import com.torlara.wuliu.rpc.been.Login;
import com.torlara.wuliu.rpc.been.Result;

/**
 * The login endpoint's methods.
 */
public class LoginMethods {
    private final Backend backend;

    LoginMethods(Backend backend) {
        this.backend = backend;
    }

    public Result<Login> login(String phone, String password, int platform, byte[] hardware) {
        Store.Account a = backend.store.byPhone(phone);
        if (a == null) {
            return Backend.fail(2, "用户不存在");
        }
        if (!a.password.equals(password)) {
            return Backend.fail(3, "密码错误");
        }
        Login login = new Login();
        login.setToken(backend.store.newToken(a));
        login.setUserId(a.user.getUserId());
        login.setPayState(a.payState());
        login.setUser(a.user);
        return Backend.ok(login);
    }

    public Result<Gate> getGate(String token) {
        if (backend.store.byToken(token) == null) {
            return Backend.fail(10001, "token invalid");
        }
        Gate gate = new Gate();
        gate.setAddress("127.0.0.1");
        gate.setPort(backend.port());
        return Backend.ok(gate);
    }

    public Result<Object> registerUser(String phone, String password, int platform) {
        if (backend.store.register(phone, password) == null) {
            return Backend.fail(30001, "该手机号已注册");
        }
        return Backend.ok(null);
    }

    public Result<NewVersion> checkVersion(int platform) {
        return Backend.ok(backend.store.version);
    }
}
