/*
 * Logs MINA service and session lifecycle events. Each of the six callbacks writes one line naming
 * itself through KumaLog and does nothing else, so attaching this listener does not change the
 * connection.
 */
package com.torlara.wuliu.connect;

import com.torlara.wuliu.utils.KumaLog;

import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class IOListener implements IoServiceListener {

	/**
	 * The service callbacks receive the service and idle status but ignore them; only the event
	 * name is logged.
	 */
	@Override
	public void serviceActivated(IoService service) throws Exception {
		KumaLog.kuma("IOListener--serviceActivated");
	}

	@Override
	public void serviceDeactivated(IoService service) throws Exception {
		KumaLog.kuma("IOListener--serviceDeactivated");
	}

	@Override
	public void serviceIdle(IoService service, IdleStatus status) throws Exception {
		KumaLog.kuma("IOListener--serviceIdle");
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		KumaLog.kuma("IOListener--sessionCreated");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		KumaLog.kuma("IOListener--sessionClosed");
	}

	@Override
	public void sessionDestroyed(IoSession session) throws Exception {
		KumaLog.kuma("IOListener--sessionDestroyed");
	}

}
