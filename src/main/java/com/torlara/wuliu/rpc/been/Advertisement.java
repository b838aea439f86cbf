package com.torlara.wuliu.rpc.been;

import java.io.Serializable;

/**
 * One line of the banner on the main screen.
 */
public class Advertisement implements Serializable {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
