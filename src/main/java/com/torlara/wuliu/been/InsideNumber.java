package com.torlara.wuliu.been;

import java.io.Serializable;

/**
 * InsideNumber as the server sends it.
 */
public class InsideNumber implements Serializable {
}
