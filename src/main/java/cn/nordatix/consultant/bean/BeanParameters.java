/*
 * Holds option lists: order templates, adviser types, and value sets for follow status,
 * reservation type, decoration status, room type, house type, goods package and decoration
 * intention. Most element types match single fields of BeanOrder, such as follow_status_detail or
 * goods_package, so an order's detail objects share types with these entries. Each list binds
 * through its snake_case setter and stays null when its key is missing.
 */
package cn.nordatix.consultant.bean;

import java.util.List;

public class BeanParameters extends BaseBean {

    private static final long serialVersionUID = -499991739994198421L;

    /**
     * order_template and adviser_type appear only here, not in BeanOrder.
     */
    private List<BeanOrderTemplate> order_template;
    private List<BeanAdviserType> adviser_type;                         //"adviser_type": []
    /**
     * Here follow_status is a list of BeanFollowStatusDetail, while in BeanOrder follow_status is
     * a String code, so the same key name carries different shapes in the two beans.
     */
    private List<BeanFollowStatusDetail> follow_status;                 //"follow_status":
    private List<BeanReservationType> reserve_type;                     //"reserve_type":
    /**
     * zhuangxiu_status and zhuangxiu_intention bind by these exact key names, so renaming a
     * field's accessors breaks fastjson binding.
     */
    private List<BeanDecorationStatusDetail> zhuangxiu_status;          //"zhuangxiu_status":
    private List<BeanRoomTypeDetail> room_type;                         //"room_type":
    private List<BeanHouseTypeDetail> house_type;                       //"house_type":
    private List<BeanGoodsPackage> goods_package;                       //"goods_package":
    private List<BeanDecorationIntenttion> zhuangxiu_intention;         //"zhuangxiu_intention":

    /**
     * Getters return the stored list itself, which is null when the key was absent, so callers
     * that sort or filter should work on a copy.
     */
    public List<BeanOrderTemplate> getOrder_template() {
        return order_template;
    }

    public void setOrder_template(List<BeanOrderTemplate> order_template) {
        this.order_template = order_template;
    }

    public List<BeanAdviserType> getAdviser_type() {
        return adviser_type;
    }

    public void setAdviser_type(List<BeanAdviserType> adviser_type) {
        this.adviser_type = adviser_type;
    }

    public List<BeanFollowStatusDetail> getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(List<BeanFollowStatusDetail> follow_status) {
        this.follow_status = follow_status;
    }

    public List<BeanReservationType> getReserve_type() {
        return reserve_type;
    }

    public void setReserve_type(List<BeanReservationType> reserve_type) {
        this.reserve_type = reserve_type;
    }

    public List<BeanDecorationStatusDetail> getZhuangxiu_status() {
        return zhuangxiu_status;
    }

    public void setZhuangxiu_status(
            List<BeanDecorationStatusDetail> zhuangxiu_status) {
        this.zhuangxiu_status = zhuangxiu_status;
    }

    public List<BeanRoomTypeDetail> getRoom_type() {
        return room_type;
    }

    public void setRoom_type(List<BeanRoomTypeDetail> room_type) {
        this.room_type = room_type;
    }

    public List<BeanHouseTypeDetail> getHouse_type() {
        return house_type;
    }

    public void setHouse_type(List<BeanHouseTypeDetail> house_type) {
        this.house_type = house_type;
    }

    public List<BeanGoodsPackage> getGoods_package() {
        return goods_package;
    }

    public void setGoods_package(List<BeanGoodsPackage> goods_package) {
        this.goods_package = goods_package;
    }

    public List<BeanDecorationIntenttion> getZhuangxiu_intention() {
        return zhuangxiu_intention;
    }

    public void setZhuangxiu_intention(
            List<BeanDecorationIntenttion> zhuangxiu_intention) {
        this.zhuangxiu_intention = zhuangxiu_intention;
    }
}
