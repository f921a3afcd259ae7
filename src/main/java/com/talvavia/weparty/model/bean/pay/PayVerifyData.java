/*
 * Carries an order id, its purchase data and the data signature for payment verification. All
 * three are set only through the constructor and read back by getters, since no setters exist.
 */
package com.talvavia.weparty.model.bean.pay;

public class PayVerifyData {

    private String orderId;

    private String purchaseData;

    private String dataSignature;

    public PayVerifyData(String orderId, String purchaseData, String dataSignature) {
        this.orderId = orderId;
        this.purchaseData = purchaseData;
        this.dataSignature = dataSignature;
    }

    public String getDataSignature() {
        return dataSignature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseData() {
        return purchaseData;
    }
}
