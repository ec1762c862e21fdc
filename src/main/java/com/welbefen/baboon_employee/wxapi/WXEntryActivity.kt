/*
 * Receives WeChat callbacks: each incoming intent, whether at creation or on reuse, goes to the
 * WeChat API, which calls back onReq or onResp. Responses go to the Fluwx handler and the activity
 * closes. A show-message request, or an exception while handling the intent, brings the app's
 * Flutter activity forward instead.
 */
package com.welbefen.baboon_employee.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jarvan.fluwx.handlers.FluwxResponseHandler
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent.
     */
    private var api: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        Logger.d("WXEntryActivity onCreate")
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the intent cannot be handled, the app's own screen is shown.
            startSpecifiedActivity()
            finish()
        }
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent() pointing at the newest intent rather than the launch one.
        setIntent(intent)
        try {
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
            startSpecifiedActivity()
            finish()
        }
    }

    override fun onReq(baseReq: BaseReq) {
        Logger.d("WXEntryActivity onReq")
        // Request type 4: WeChat asks the app to show a message
        when (baseReq.type) {
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> startSpecifiedActivity()
        }
    }

    override fun onResp(resp: BaseResp) {
        Logger.d("WXEntryActivity onResp")
        FluwxResponseHandler.handleResponse(resp)
        // Each response closes this activity once Fluwx has received it.
        finish()
    }

    private fun startSpecifiedActivity() {
        // Implicit intent whose action is the package name plus ".FlutterActivity";
        // REORDER_TO_FRONT raises an existing instance rather than stacking a new one.
        val intent = Intent(packageName + ".FlutterActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        finish()
    }
}
