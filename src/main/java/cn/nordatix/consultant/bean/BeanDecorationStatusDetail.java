/*
 * Decoration status option carrying a display name and an alias, both kept as strings.
 */
package cn.nordatix.consultant.bean;

/**
 * 装修状态
 */
public class BeanDecorationStatusDetail extends BaseBean {

    private static final long serialVersionUID = -1566622676683807415L;

    private String name;   //"name"
    /**
     * A key missing from the reply leaves its field null. The bean does no checks of its own.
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
