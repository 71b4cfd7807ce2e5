// Stand-in for MvvmHelper's load status entity (me.hgj.mvvmhelper, not served): the failure of one request.
package me.hgj.mvvmhelper.entity

class LoadStatusEntity(val requestCode: String, val errorMessage: String)
