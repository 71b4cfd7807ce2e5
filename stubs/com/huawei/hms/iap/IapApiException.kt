// Plain stand-in for HMS IAP com.huawei.hms.iap.IapApiException (not served).
package com.huawei.hms.iap

import com.huawei.hms.common.ApiException
import com.huawei.hms.support.api.client.Status

class IapApiException(status: Status) : ApiException(status)
