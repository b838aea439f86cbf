/*
 * One withdrawal: a whole-number amount, its state, the bank name and the request time; every
 * field stays null until set.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;
import java.util.Date;

/**
 * A withdrawal request; state 1 means paid out.
 */
public class TransactionWithdraw implements Serializable {
	private Integer money;
	/**
	 * Boxed, so an unset state is null, which is distinct from any paid-out value.
	 */
	private Integer state;
	private String bankName;
	private Date time;

	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}
