/*
 * Room type option with a display name and an alias.
 */
package cn.nordatix.consultant.bean;

/**
 * 房屋类型
 */
public class BeanRoomTypeDetail extends BaseBean {

    private static final long serialVersionUID = 9077926645179537627L;

    private String name;   //"name"
    /**
     * Both strings default to null.
     */
    private String alias;  //"alias"

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
