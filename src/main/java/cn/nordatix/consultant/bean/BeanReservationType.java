/*
 * Reservation type option with an id, name, alias and update time. ReservationTypeSpinnerAdapter
 * shows only its name in each dropdown row.
 */
package cn.nordatix.consultant.bean;

/**
 * 预约类型
 */
public class BeanReservationType extends BaseBean {

    private static final long serialVersionUID = -3196725921109904760L;

    /**
     * An absent id reads as 0, the same value as an id of 0 sent by the server.
     */
    private int id;             //"id": 0 marks the prepended 全部 row
    private String name;        //"name"
    private String alias;       //"alias"
    /**
     * updated_at is plain text that nothing here parses.
     */
    private String updated_at;  //"updated_at"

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

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
