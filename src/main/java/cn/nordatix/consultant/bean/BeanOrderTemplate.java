/*
 * Order template with an id, a name and its list of completed project segments. Each segment is a
 * BeanSegmentCompleted with its own name and alias.
 */
package cn.nordatix.consultant.bean;

import java.util.List;

/**
 * 订单模板
 */
public class BeanOrderTemplate extends BaseBean {

    private static final long serialVersionUID = 1876632572181650306L;

    private int id;                                             //"id": 0 marks the prepended 全部 row
    private String name;                                        //"name"
    /**
     * The field keeps the underscore, so the getter and setter are named after the reply key. It
     * is null, not an empty list, when the key is missing, and the getter hands out the held list
     * itself, so changing that list changes the bean.
     */
    private List<BeanSegmentCompleted> segment_completed_list;  //"segment_completed_list": []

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

    public List<BeanSegmentCompleted> getSegment_completed_list() {
        return segment_completed_list;
    }

    public void setSegment_completed_list(List<BeanSegmentCompleted> segment_completed_list) {
        this.segment_completed_list = segment_completed_list;
    }
}
