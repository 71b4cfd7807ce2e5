// Stand-in for hjq XXPermissions under the names app.permission.* (XXPermissions is not served): the one permission helper, permission.*.
package app.permission

typealias PermissionHelper = permission.PermissionHelper

typealias PermissionCallback = permission.PermissionCallback
