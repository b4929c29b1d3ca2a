/*
 * Deposit payment information for an order: whether it was paid, the card number, amount, source
 * and payment time, plus whether it may be edited.
 */
package cn.nordatix.consultant.bean;

/**
 * 定金支付信息
 */
public class BeanPaymentInfo extends BaseBean {

    private static final long serialVersionUID = 3052300788000325047L;

    /**
     * status and edit hold text flags. Testing them as "Yes".equals(status) gives false instead of
     * throwing when the key is missing and the field is null.
     */
    private String status;    //"status": "Yes" means paid online
    private String card_no;   //"card_no"
    /**
     * price is a string here, unlike the double price in BeanQCode.
     */
    private String price;     //"price"
    private String source;    //"source"
    private String pay_time;  //"pay_time"
    private String edit;      //"edit": "No" disables offline adding

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }
}
