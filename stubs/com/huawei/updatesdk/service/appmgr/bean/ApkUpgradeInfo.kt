// Plain stand-in for the HMS update SDK bean com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo (not served).
package com.huawei.updatesdk.service.appmgr.bean

import java.io.Serializable

class ApkUpgradeInfo : Serializable
