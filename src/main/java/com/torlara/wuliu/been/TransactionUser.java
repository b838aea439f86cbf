/*
 * Plain bean of one trading account. Amounts are boxed Integers, so they hold whole units only,
 * and any field left unset stays null.
 */
package com.torlara.wuliu.been;

import java.io.Serializable;

/**
 * A trading account: its holder and the money held as deposit and as trade money.
 */
public class TransactionUser implements Serializable {
	/**
	 * Spelled userid here, not userId as in the other beans, which matters to any mapping that
	 * works by field name.
	 */
	private Integer userid;
	private String certName;
	private String phone;
	private Integer deposit;
	private Integer trademoney;

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getDeposit() {
		return deposit;
	}

	public void setDeposit(Integer deposit) {
		this.deposit = deposit;
	}

	public Integer getTrademoney() {
		return trademoney;
	}

	public void setTrademoney(Integer trademoney) {
		this.trademoney = trademoney;
	}
}
