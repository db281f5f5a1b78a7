// Stand-in for the Alipay SDK (not served by any registry): Alipay is a billing service, so
// every payment comes back unpaid, "cancelled by the user" (resultStatus 6001), in Alipay's
// result format resultStatus={..};memo={..};result={..}. Only test code may make the next
// payment succeed with setNextPayResult("9000").
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String STATUS_CANCELLED = "6001";

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus ("9000" paid) that the next payment returns. */
    public static synchronized void setNextPayResult(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : STATUS_CANCELLED;
        nextResultStatus = null;
        return status;
    }

    public String pay(String orderInfo) {
        String status = takeResultStatus();
        String memo = "9000".equals(status) ? "支付成功" : STATUS_CANCELLED.equals(status) ? "用户取消" : "支付未完成";
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    public String pay(String orderInfo, boolean showLoading) {
        return pay(orderInfo);
    }
}
