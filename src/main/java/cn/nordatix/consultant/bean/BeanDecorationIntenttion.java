/*
 * Decoration intention option with a display name and an alias, both kept as strings.
 */
package cn.nordatix.consultant.bean;

/**
 * 装修意向
 */
public class BeanDecorationIntenttion extends BaseBean {

    private static final long serialVersionUID = 3017375220482498139L;

    private String name;   //"name"
    /**
     * Either field stays null when its key is absent, because this bean sets no defaults.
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
