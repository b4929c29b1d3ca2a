/*
 * Holds an order in a reduced form centred on follow-up data: id, customer names, address,
 * acreage, follow count, status code and detail, the follow list, creation and last follow times,
 * and reservation source and type. Every field shares its name and type with a BeanOrder field,
 * yet the two classes are unrelated types, so converting between them means copying fields by
 * hand. Each field has a matching getter/setter pair for fastjson binding.
 */
package cn.nordatix.consultant.bean;

import java.util.List;

public class BeanRecycleOrder extends BaseBean {

    private static final long serialVersionUID = -730774509839393549L;
    private String id;              //"id"
    /**
     * last_follow_at is an unparsed String and stays null rather than empty when the JSON omits
     * it.
     */
    private String  last_follow_at; //"last_follow_at"
    private String nickname;        //"nickname"
    private String realname;        //"realname"
    private String address;         //"address"
    private String detail_address;  //"detail_address"
    private String acreage;         //"acreage"
    /**
     * follow_count defaults to 0 when missing and is never recomputed from the size of follow.
     */
    private int follow_count;       //"follow_count"
    /**
     * The String follow_status and the follow_status_detail object are bound separately and may
     * disagree.
     */
    private String follow_status;   //"follow_status"
    private BeanFollowStatusDetail follow_status_detail;    //"follow_status_detail": { }
    /**
     * follow binds from the "follow" key through setFollow and is null until set.
     */
    private List<BeanReturnVisit> follow;
    private String created_at;
    private BeanReservationTypeSource reserve_source;
    private BeanReservationType reserve_type;

    public String getLast_follow_at() {
        return last_follow_at;
    }

    public void setLast_follow_at(String last_follow_at) {
        this.last_follow_at = last_follow_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list reference, so changes made by the caller alter this bean's data.
     */
    public List<BeanReturnVisit> getFollow() {
        return follow;
    }

    public void setFollow(List<BeanReturnVisit> follow) {
        this.follow = follow;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getAcreage() {
        return acreage;
    }

    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public BeanFollowStatusDetail getFollow_status_detail() {
        return follow_status_detail;
    }

    public void setFollow_status_detail(BeanFollowStatusDetail follow_status_detail) {
        this.follow_status_detail = follow_status_detail;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public BeanReservationTypeSource getReserve_source() {
        return reserve_source;
    }

    public void setReserve_source(BeanReservationTypeSource reserve_source) {
        this.reserve_source = reserve_source;
    }

    public BeanReservationType getReserve_type() {
        return reserve_type;
    }

    public void setReserve_type(BeanReservationType reserve_type) {
        this.reserve_type = reserve_type;
    }

}
