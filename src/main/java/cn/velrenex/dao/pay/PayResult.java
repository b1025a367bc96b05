/*
 * Parses the raw string once in the constructor and keeps the values for later reading. A null or
 * empty input leaves every field null.
 */
package cn.velrenex.dao.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：把 "resultStatus={9000};memo={};result={...}" 拆成三项
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each ;-separated piece is tested against the key prefixes, and its value is cut out with
        // gatValue.
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * Takes the text after "key={" up to the last "}" in the piece. For example, "memo={abc}"
     * gives start 6 and end 9, so the value is "abc".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * @return 9000 为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
