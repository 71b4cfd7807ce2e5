// Stand-in for hjq Toaster under the name util.ToastUtils2 (Toaster is not served): the one toast helper, toast.ToastUtils2.
package util

typealias ToastUtils2 = toast.ToastUtils2
