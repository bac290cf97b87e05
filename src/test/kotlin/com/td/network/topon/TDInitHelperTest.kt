/*
 * Checks how TDInitHelper turns server extras and the mediation SDK's GDPR level into the TDConfig
 * it starts the TD SDK with, and which outcome reaches the init callback. outcomes records each
 * callback in order, as "success" or as "fail" followed by code and message. resetSdk clears the
 * config first, so a failed start shows as getConfig returning null.
 */
package com.td.network.topon

import com.anythink.core.api.ATSDK
import com.td.core.TDError
import com.td.core.TDSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TDInitHelperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val outcomes = mutableListOf<String>()
    private val callback = object : TDSDK.InitCallback {
        override fun onSDKInitSuccess() {
            outcomes += "success"
        }

        override fun onSDKInitFail(error: TDError) {
            outcomes += "fail ${error.code} ${error.msg}"
        }
    }

    @Before
    fun resetSdk() = TDSDK.reset()

    @Test
    fun appIdAndGdprFlagReachTheSdkConfig() {
        ATSDK.setGDPRDataLevel(context, 0)
        TDInitHelper.initSDK(context, mapOf(NetworkConst.APP_ID to "4321"), callback)
        // The app id arrives as a string and is parsed into the config's int.
        assertEquals(4321, TDSDK.getConfig().appId)
        assertTrue(TDSDK.getConfig().isGDPR)

        // Level 0 gave isGDPR true above, and level 1 must give false; the app id is now an Int,
        // which must be accepted as well.
        ATSDK.setGDPRDataLevel(context, 1)
        TDInitHelper.initSDK(context, mapOf(NetworkConst.APP_ID to 4321), callback)
        assertFalse(TDSDK.getConfig().isGDPR)
        assertEquals(listOf("success", "success"), outcomes)
    }

    @Test
    fun missingOrNonNumericAppIdFailsAsAppIdIsEmpty() {
        // A missing app id and one that is not a number both fail the same way, and TDSDK.init is
        // never reached, so getConfig stays null.
        TDInitHelper.initSDK(context, mapOf(NetworkConst.PLACEMENT_ID to "p"), callback)
        TDInitHelper.initSDK(context, mapOf(NetworkConst.APP_ID to "app-7"), callback)
        val appIdIsEmpty = "fail ${TDError.APP_ID_IS_EMPTY.code} ${TDError.APP_ID_IS_EMPTY.msg}"
        assertEquals(listOf(appIdIsEmpty, appIdIsEmpty), outcomes)
        assertNull(TDSDK.getConfig())
    }
}
