/*
 * Reservation source option carrying just a display name.
 */
package cn.nordatix.consultant.bean;

/**
 * 预约来源
 */
public class BeanReservationTypeSource extends BaseBean {

    private static final long serialVersionUID = -3692030070762553288L;

    /**
     * The name is null when the key is absent.
     */
    private String name;  //"name"

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
