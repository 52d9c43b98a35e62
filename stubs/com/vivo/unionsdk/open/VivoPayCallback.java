// Stand-in for the vivo union SDK's pay callback (0 paid, -1 cancelled, -100 unknown, others failed).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
