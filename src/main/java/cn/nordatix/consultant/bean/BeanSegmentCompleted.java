/*
 * One completed project segment, as listed in BeanOrderTemplate's segment_completed_list, with a
 * name and an alias.
 */
package cn.nordatix.consultant.bean;

/**
 * 工程节点
 */
public class BeanSegmentCompleted extends BaseBean {

    private static final long serialVersionUID = 631200871636111610L;

    private String name;   //"name"
    /**
     * alias is null when the reply leaves it out.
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
