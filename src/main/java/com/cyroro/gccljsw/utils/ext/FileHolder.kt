/*
 * Holds a single nullable File reference that can be reassigned after construction.
 */
package com.cyroro.gccljsw.utils.ext

import java.io.File

class FileHolder(var file: File? = null)
