/* Stand-in for fluwx (not served by any registry): receives WeChat SDK responses. With no Flutter side
   to forward to, it keeps the last response and prints it. */
package com.jarvan.fluwx.handlers;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class FluwxResponseHandler {
    private static BaseResp lastResponse;

    public static void handleResponse(BaseResp resp) {
        lastResponse = resp;
        System.out.println("Fluwx response -> type=" + resp.getType() + " errCode=" + resp.errCode
                + " errStr=" + resp.errStr);
    }

    public static BaseResp lastResponse() {
        return lastResponse;
    }
}
