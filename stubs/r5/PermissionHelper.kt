// Stand-in for hjq XXPermissions under the names r5.* (XXPermissions is not served): the one permission helper, permission.*.
package r5

typealias PermissionHelper = permission.PermissionHelper

typealias PermissionCallback = permission.PermissionCallback
