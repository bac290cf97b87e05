/*
 * Initializes the TD SDK from the app id in a server extras map. A missing id, or any exception
 * thrown while building the config, is sent to the callback's fail method as APP_ID_IS_EMPTY.
 */
package com.td.network.topon

import android.content.Context
import com.anythink.core.api.ATSDK
import com.td.core.TDConfig
import com.td.core.TDError
import com.td.core.TDSDK

object TDInitHelper {
    fun initSDK(
        context: Context,
        serverExtras: Map<String, Any?>,
        initCallback: TDSDK.InitCallback
    ) {
        try {
            if (serverExtras.containsKey(NetworkConst.APP_ID)) {
                val appId = serverExtras[NetworkConst.APP_ID].toString()
                TDSDK.init(
                    context, TDConfig.Builder()
                        .setAppId(appId.toInt())
                        .setGDPR(ATSDK.getGDPRDataLevel(context) != 1)
                        .build(), initCallback
                )
            } else {
                initCallback.onSDKInitFail(TDError.APP_ID_IS_EMPTY)
            }
        } catch (e: Exception) {
            initCallback.onSDKInitFail(TDError.APP_ID_IS_EMPTY)
        }
    }
}
