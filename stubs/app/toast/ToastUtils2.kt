// Stand-in for hjq Toaster under the name app.toast.ToastUtils2 (Toaster is not served): the one toast helper, toast.ToastUtils2.
package app.toast

typealias ToastUtils2 = toast.ToastUtils2
