// Stand-in for the vivo union SDK's pay result: the CP order number and vivo's transaction number.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String cpOrderNo;
    private final String transNo;

    public OrderResultInfo(String cpOrderNo, String transNo) {
        this.cpOrderNo = cpOrderNo;
        this.transNo = transNo;
    }

    public String getTransNo() {
        return transNo;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNo=" + cpOrderNo + ", transNo=" + transNo + "}";
    }
}
