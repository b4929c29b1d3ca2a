/*
 * One city in the list that fills the city filter popup on the clients screen.
 */
package cn.nordatix.consultant.bean;

/**
 * 城市
 */
public class BeanCity extends BaseBean {

    private static final long serialVersionUID = 4590918294016240934L;

    /**
     * An id that is never set stays 0. The click listener turns 0 into no city filter and any
     * other id into its decimal string.
     */
    private int id;       //"id": 0 marks the prepended 全部 row
    private String name;  //"name"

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
}
