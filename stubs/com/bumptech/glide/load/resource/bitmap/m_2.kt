// Stand-in for Glide's obfuscated class name m_2 (= CenterCrop, served in Glide 4.16): hands on to CenterCrop.
package com.bumptech.glide.load.resource.bitmap

class m_2 : CenterCrop()
