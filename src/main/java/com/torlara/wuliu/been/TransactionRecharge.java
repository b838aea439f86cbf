/*
 * Pairs a whole-number amount with the time of the recharge; RechargeAdapter shows an empty time
 * when time is null.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;
import java.util.Date;

/**
 * A recharge of the trade money.
 */
public class TransactionRecharge implements Serializable {
	private Integer trademoney;
	private Date time;

	public Integer getTrademoney() {
		return trademoney;
	}

	public void setTrademoney(Integer trademoney) {
		this.trademoney = trademoney;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
