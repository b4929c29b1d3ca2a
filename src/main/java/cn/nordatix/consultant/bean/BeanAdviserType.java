/*
 * Holds an adviser's type as the server sends it, nested under "adviser_type" in BeanUser, with
 * only a name.
 */
package cn.nordatix.consultant.bean;

/**
 * 顾问类型
 */
public class BeanAdviserType extends BaseBean {

    private static final long serialVersionUID = 3283504794315334565L;

    private String name;  //"name"

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
