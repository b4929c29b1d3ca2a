/*
 * Q code payment information: trade number, amount, source and payment time.
 */
package cn.nordatix.consultant.bean;

/**
 * Q码支付信息
 */
public class BeanQCode extends BaseBean {

    private static final long serialVersionUID = 4003377155545844410L;

    private String trade_no;  //"trade_no"
    /**
     * price is a double, so an absent key gives 0.0, while trade_no, source and pay_at are left
     * null in that case.
     */
    private double price;     //"price"
    private String source;    //"source"
    /**
     * pay_at is the raw text from the reply. Nothing here parses it as a time.
     */
    private String pay_at;    //"pay_at"

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPay_at() {
        return pay_at;
    }

    public void setPay_at(String pay_at) {
        this.pay_at = pay_at;
    }
}
