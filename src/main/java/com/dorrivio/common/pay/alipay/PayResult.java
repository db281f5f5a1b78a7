package com.dorrivio.common.pay.alipay;

/**
 * Parses the string PayTask.pay returns: "resultStatus={9000};memo={...};result={...}".
 * resultStatus "9000" means paid, "8000" still being confirmed, anything else failed.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // A part starts where ';' is followed by one of the three keys, so a ';' inside a value
        // does not split it. memo is not kept.
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            if (part.startsWith("resultStatus={")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result={")) {
                result = getValue(part, "result");
            }
        }
    }

    private static String getValue(String part, String key) {
        String value = part.substring(key.length() + 2);
        return value.endsWith("}") ? value.substring(0, value.length() - 1) : value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
