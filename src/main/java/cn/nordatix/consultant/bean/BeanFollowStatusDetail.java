/*
 * Follow-up status option with a numeric id, a display name and an alias.
 */
package cn.nordatix.consultant.bean;

/**
 * 跟进状态
 */
public class BeanFollowStatusDetail extends BaseBean {

    private static final long serialVersionUID = -6921692654056874783L;

    /**
     * Because id is an int, it reads 0 both when the key is absent and when the server sends 0, so
     * the two cases cannot be told apart.
     */
    private int id;        //"id": 0 marks the prepended 全部 row
    private String name;   //"name"
    private String alias;  //"alias"

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
