/*
 * Serializable parent type shared by the bean classes extending it.
 */
package cn.nordatix.consultant.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = -5940867097503612726L;

}
