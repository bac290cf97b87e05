/*
 * Names the server extras keys that the adapters and the init helper read.
 */
package com.td.network.topon

object NetworkConst {
    const val PLACEMENT_ID = "placementId"
    const val APP_ID = "appId"
    const val ECPM = "ecpm"
    const val USER_ID = "user_id"
}
