/*
 * Checks PermissionRequester, DevPopup and DownloadSink from the net library. The permission test
 * walks both paths: a granted permission confirms at once, while a missing one shows
 * PermissionsDialog, issues the system request after the looper idles and confirms when the grant
 * comes back. The other tests check that the device popup lists DevInfo's entries followed by the
 * extra map, and that a downloaded response is inserted into MediaStore's Downloads with its name
 * and MIME type.
 */
package com.daldero.library.net

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.daldero.library.net.permissions.PermissionRequester
import com.daldero.library.net.permissions.PermissionsDialog
import com.daldero.library.net.util.DevPopup
import com.daldero.library.net.util.DownloadSink
import com.lxj.xpopup.XPopup
import network.DevInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetLibraryTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Passes the title, message and denied text; only the message is checked below.
     */
    private fun request(onConfirm: () -> Unit, permission: String) =
        PermissionRequester.requestPermissions(activity, "Title", "Why", "Denied", onConfirm, permission)

    @Test
    fun requesterConfirmsAtOnceWhenGrantedOtherwiseItsDialogAsksAndConfirmsOnTheGrant() {
        var confirmed = 0
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        request({ confirmed++ }, Manifest.permission.CAMERA)
        assertEquals(1, confirmed)

        request({ confirmed++ }, Manifest.permission.ACCESS_FINE_LOCATION)
        // The dialog is added to the decor view, so right after the request it is that view's last
        // child.
        val dialog = (activity.window.decorView as ViewGroup).children.last() as PermissionsDialog
        assertEquals("Why", dialog.popupImplView.findViewById<TextView>(R.id.tv_message)!!.text.toString())
        assertEquals(1, confirmed)

        // Idling runs the posted step that issues the system request, which Robolectric then
        // records.
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        // The grant is also set on the shadow application, so a recheck of the permission agrees
        // with the result passed below.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, confirmed)
        // The dialog is gone once the grant is confirmed.
        assertNull(dialog.parent)
    }

    @Test
    fun devPopupListsTheDeviceInfoThenTheExtraEntries() {
        // DevInfo is process-wide, so the expected count is read from it rather than fixed.
        DevInfo.put("system", "android")
        val popup = XPopup.Builder(activity).asCustom(DevPopup(activity, mutableMapOf("uid" to 7))).show()
        shadowOf(Looper.getMainLooper()).idle()
        val list = popup.popupImplView.findViewById<RecyclerView>(R.id.rlv_view)!!
        assertEquals(DevInfo.getInfoMap().size + 1, list.adapter!!.itemCount)
        // The extra entry comes last, shown as key=value.
        assertEquals("uid=7", list.getChildAt(list.childCount - 1).findViewById<TextView>(R.id.tv_key_value)!!.text.toString())
    }

    @Test
    fun downloadSinkInsertsTheFileIntoDownloads() {
        val response = Response.Builder().request(Request.Builder().url("http://localhost/f").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(byteArrayOf(1).toResponseBody("application/pdf".toMediaType())).build()

        // The response body's content type, application/pdf, is what ends up as the MIME type
        // below.
        val uri = DownloadSink(activity, "report.pdf").insert(response)

        // Dropping the last path segment, the new row's id, leaves the Downloads collection URI.
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, uri.buildUpon().path(uri.path!!.substringBeforeLast('/')).build())
        val values = shadowOf(activity.contentResolver).insertStatements.single().contentValues
        assertEquals("Download", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("report.pdf", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("application/pdf", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
    }
}
