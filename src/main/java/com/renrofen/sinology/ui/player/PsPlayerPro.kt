/*
 * Extends PlayerPro only to bind content: it sets the content on the holder, then updates the
 * programme from the content's index and history.
 */
package com.renrofen.sinology.ui.player

import android.content.Context
import android.util.AttributeSet

import com.renrofen.sinology.code.bean.Content

class PsPlayerPro @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerPro(context, attrs, defStyleAttr) {

    fun bindContent(content: Content) {
        holder.setContent(content)
        holder.updateProgramme(content.index, content.history)
    }
}
