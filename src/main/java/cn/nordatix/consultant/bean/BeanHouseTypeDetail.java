/*
 * House layout option with a display name and an alias string.
 */
package cn.nordatix.consultant.bean;

/**
 * 户型
 */
public class BeanHouseTypeDetail extends BaseBean {

    private static final long serialVersionUID = 3889521338961411446L;

    private String name;   //"name"
    /**
     * Both fields stay null until set, so an absent key leaves them null.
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
