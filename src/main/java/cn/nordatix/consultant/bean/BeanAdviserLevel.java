package cn.nordatix.consultant.bean;

/**
 * 顾问级别. alias "director" switches the order lists to the director lists.
 */
public class BeanAdviserLevel extends BaseBean {

    private static final long serialVersionUID = 1739443552384596695L;

    private String alias;  //"alias"

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
