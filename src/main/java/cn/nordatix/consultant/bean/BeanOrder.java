/*
 * Holds one order as received in JSON, each field named after its snake_case key so fastjson binds
 * it through the matching set/get pair, which every field has. Numbers and times are mostly kept
 * as Strings. Coded values sit beside their detail objects, and the follow list sits beside its
 * count. Setters store the given references and getters return them unchanged, so a caller that
 * mutates a returned list or detail object also changes this order.
 */
package cn.nordatix.consultant.bean;

import java.util.List;

/**
 * 顾问订单信息
 *
 */
public class BeanOrder extends BaseBean {
    /**
     * A fixed serialVersionUID keeps serialized BeanOrder objects readable across builds while the
     * field layout stays compatible; change it only when breaking that compatibility.
     */
    private static final long serialVersionUID = 5526437471058980483L;

    private String id;              //"id"
    private String nickname;        //"nickname"
    private String realname;        //"realname"
    private String address;         //"address"
    private String detail_address;  //"detail_address"
    /**
     * acreage and paid stay Strings as received, so callers must parse them and handle null when a
     * key is absent.
     */
    private String acreage;         //"acreage"
    private String paid;            //"paid"
    /**
     * The raw follow_status code and the follow_status_detail object are set independently, and
     * nothing here keeps them consistent.
     */
    private String follow_status;   //"follow_status"
    private BeanFollowStatusDetail follow_status_detail;    //"follow_status_detail": { }
    /**
     * reserve_source, reserve_type and city bind from nested JSON objects under the same keys, and
     * each stays null when its key is missing.
     */
    private BeanReservationTypeSource reserve_source;       //"reserve_source":
    private BeanReservationType reserve_type;               //"reserve_type":
    private BeanCity city;                                  //"city":
    /**
     * renovation_time, store_at and launch_at are unparsed Strings, so their format is whatever
     * the server sent.
     */
    private String renovation_time;   //"renovation_time"
    private String source_page;       //"source_page"
    private String source_page_name;  //"source_page_name"
    /**
     * goods_package and the room, house, decoration status and intention detail fields use the
     * same element types as the option lists in BeanParameters, so an order's values share types
     * with those entries.
     */
    private BeanGoodsPackage goods_package;     //"goods_package":
    private String store_at;                    //"store_at"
    private String launch_at;                   //"launch_at"
    private BeanDecorationStatusDetail zhuangxiu_status_detail; //"zhuangxiu_status_detail":
    private BeanRoomTypeDetail room_type_detail;                //"room_type_detail":
    private BeanHouseTypeDetail house_type_detail;               //"house_type_detail":
    /**
     * As a primitive int, a missing follow_count leaves 0, and the value is not derived from the
     * size of follow, so the two can disagree.
     */
    private int follow_count;                                   //"follow_count"
    /**
     * follow stays null, not empty, when the key is absent, so callers need a null check before
     * iterating.
     */
    private List<BeanReturnVisit> follow;                       //"follow": []
    /**
     * new_step and new_step_name bind from separate keys, and neither is derived from the other.
     */
    private String new_step;
    private String status;      //"status"
    /**
     * segment_list is set only when the JSON supplies it, and like the other lists it defaults to
     * null.
     */
    private List<BeanSegmentCompleted> segment_list;
    /**
     * created_at, last_follow_at and grab_created_at are also unparsed Strings.
     */
    private String created_at;
    private String  new_step_name;
    private String  last_follow_at;
    /**
     * mobile is a String, so leading zeros or a plus sign survive binding unchanged.
     */
    private String  mobile;
    private String  grab_created_at;
    private BeanDecorationIntenttion zhuangxiu_intention_detail; //"zhuangxiu_intention_detail":
    private BeanAngelCode angel_code_pay_log;                   //天使码
    
    /**
     * Bound from the angel_code_pay_log key; this returns null when the JSON lacks it.
     */
    public BeanAngelCode getAngel_code_pay_log() {
        return angel_code_pay_log;
    }

    public void setAngel_code_pay_log(BeanAngelCode angel_code_pay_log) {
        this.angel_code_pay_log = angel_code_pay_log;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BeanSegmentCompleted> getSegment_list() {
        return segment_list;
    }

    public void setSegment_list(List<BeanSegmentCompleted> segment_list) {
        this.segment_list = segment_list;
    }

    public String getNew_step() {
        return new_step;
    }

    public void setNew_step(String new_step) {
        this.new_step = new_step;
    }

    public String getNew_step_name() {
        return new_step_name;
    }

    public void setNew_step_name(String new_step_name) {
        this.new_step_name = new_step_name;
    }

    public String getLast_follow_at() {
        return last_follow_at;
    }

    public void setLast_follow_at(String last_follow_at) {
        this.last_follow_at = last_follow_at;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGrab_created_at() {
        return grab_created_at;
    }

    public void setGrab_created_at(String grab_created_at) {
        this.grab_created_at = grab_created_at;
    }

    public BeanDecorationIntenttion getZhuangxiu_intention_detail() {
        return zhuangxiu_intention_detail;
    }

    public void setZhuangxiu_intention_detail(BeanDecorationIntenttion zhuangxiu_intention_detail) {
        this.zhuangxiu_intention_detail = zhuangxiu_intention_detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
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

    public BeanCity getCity() {
        return city;
    }

    public void setCity(BeanCity city) {
        this.city = city;
    }

    public String getRenovation_time() {
        return renovation_time;
    }

    public void setRenovation_time(String renovation_time) {
        this.renovation_time = renovation_time;
    }

    public String getSource_page() {
        return source_page;
    }

    public void setSource_page(String source_page) {
        this.source_page = source_page;
    }

    public String getSource_page_name() {
        return source_page_name;
    }

    public void setSource_page_name(String source_page_name) {
        this.source_page_name = source_page_name;
    }

    public BeanGoodsPackage getGoods_package() {
        return goods_package;
    }

    public void setGoods_package(BeanGoodsPackage goods_package) {
        this.goods_package = goods_package;
    }

    public String getStore_at() {
        return store_at;
    }

    public void setStore_at(String store_at) {
        this.store_at = store_at;
    }

    public String getLaunch_at() {
        return launch_at;
    }

    public void setLaunch_at(String launch_at) {
        this.launch_at = launch_at;
    }

    public BeanDecorationStatusDetail getZhuangxiu_status_detail() {
        return zhuangxiu_status_detail;
    }

    public void setZhuangxiu_status_detail(
            BeanDecorationStatusDetail zhuangxiu_status_detail) {
        this.zhuangxiu_status_detail = zhuangxiu_status_detail;
    }

    public BeanRoomTypeDetail getRoom_type_detail() {
        return room_type_detail;
    }

    public void setRoom_type_detail(BeanRoomTypeDetail room_type_detail) {
        this.room_type_detail = room_type_detail;
    }

    public BeanHouseTypeDetail getHouse_type_detail() {
        return house_type_detail;
    }

    public void setHouse_type_detail(BeanHouseTypeDetail house_type_detail) {
        this.house_type_detail = house_type_detail;
    }

    /**
     * Returns 0 both for an order with no follow-ups and for one whose JSON lacked follow_count.
     */
    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public List<BeanReturnVisit> getFollow() {
        return follow;
    }

    public void setFollow(List<BeanReturnVisit> follow) {
        this.follow = follow;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
