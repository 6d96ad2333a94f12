package com.zalnera.android.data.order;

import java.io.Serializable;

/**
 * An order signed by the server for the wallet's payment: the merchant (partner, seller), the
 * order number, what is bought (subject, body), the amount, where the server hears of the payment
 * (notifyUrl) and the server's signature of these fields.
 */
public class PayOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String partner;
    private String seller;
    private String outTradeNo;
    private String subject;
    private String body;
    private String totalFee;
    private String notifyUrl;
    private String sign;
    private String signType;

    public String getPartner() {
        return partner;
    }

    public String getSeller() {
        return seller;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getSignType() {
        return signType;
    }
}
