/*
 * Payment record whose fields are all strings, including the price and both timestamps, so callers
 * must parse them before doing arithmetic or comparing dates.
 */
package cn.nordatix.consultant.bean;

/**
 * 支付记录
 */
public class BeanPayInfo extends BaseBean {

    private static final long serialVersionUID = -1730142987879398416L;

    /**
     * Each setter keeps the underscore of its key, as setTrade_no does for "trade_no", which is
     * how the reply keys line up with these fields.
     */
    private String trade_no;      //"trade_no"
    /**
     * price is text. A null or non-numeric value makes Double.parseDouble throw, so callers that
     * need a number must handle that.
     */
    private String price;         //"price"
    private String pay_step;      //"pay_step"
    private String source;        //"source"
    /**
     * pay_status and audit_status are independent fields, and this bean does not link one to the
     * other.
     */
    private String pay_status;    //"pay_status"
    private String audit_status;  //"audit_status"
    /**
     * created_at and updated_at are kept exactly as received. No format is checked here.
     */
    private String created_at;    //"created_at"
    private String updated_at;    //"updated_at"

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_step() {
        return pay_step;
    }

    public void setPay_step(String pay_step) {
        this.pay_step = pay_step;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
