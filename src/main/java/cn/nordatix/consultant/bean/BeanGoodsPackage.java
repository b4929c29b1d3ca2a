/*
 * Package option identified by an int id and shown by its name.
 */
package cn.nordatix.consultant.bean;

/**
 * 套餐
 */
public class BeanGoodsPackage extends BaseBean {

    private static final long serialVersionUID = -2391255910322615627L;

    /**
     * An absent "id" key reads as 0, and an absent "name" as null.
     */
    private int id;       //"id"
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
