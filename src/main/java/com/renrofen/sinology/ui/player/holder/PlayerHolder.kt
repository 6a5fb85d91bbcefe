/*
 * Holds the player screen's shared state as LiveData for child views to observe: current content
 * and programme, playing, locked, hint, resume, refresh and next events, and a bit set of shown
 * view types. Each ViewType adds a flag bit. Showing a focusable type clears the other focusable
 * bits, while non-focusable bits are only added or removed explicitly. Enabled and position are
 * plain fields written together through updateState and are not observed.
 */
package com.renrofen.sinology.ui.player.holder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renrofen.sinology.code.bean.Content
import app.cache.intOrZero
import com.renrofen.sinology.ui.player.bean.PlayerProgramme
import ui.player.state.ErrorType
import ui.player.state.ViewType
import ui.player.state.setIfChanged
import ui.player.state.valueOrZero
import com.renrofen.tvlog.Log
import java.io.Closeable

class PlayerHolder : ViewModel() {

    /**
     * ORs the flags of every focusable ViewType into one mask, recomputed on each call.
     */
    fun visibleMask() = ViewType.values().filter { it.focusable }.fold(0) { a, b -> a or b.flag }

    /**
     * Clears only the focusable bits and leaves non-focusable flags as they were.
     */
    private inline fun MutableLiveData<Int>.clear() = setIfChanged(valueOrZero() and visibleMask().inv())
    private inline val MutableLiveData<Int>.visibleFlag get() = valueOrZero() and visibleMask()

    var enabled = false
    var position = 0L
    /**
     * Sets both fields without notifying anyone, so readers must read enabled and position
     * themselves.
     */
    fun updateState(e: Boolean, p: Long) {
        enabled = e
        position = p
    }


    //缓存的当前节目
    private val contentData = MutableLiveData<Content>()
    val content: LiveData<Content> = contentData
    fun setContent(data: Content) = contentData.setIfChanged(data)

    private val programmeData = MutableLiveData<PlayerProgramme>()
    val programme: LiveData<PlayerProgramme> = programmeData
    fun setProgramme(data: PlayerProgramme) = programmeData.setIfChanged(data)
    /** @see [moveToNextProgramme] */
    fun updateProgramme(index: Int, progress: Long = 0) {
        val p = PlayerProgramme.fromContent(content.value, index, progress)
        if (p.isDiffContent(programme.value)) setProgramme(p)
    }


    /** @see [playNext] */
    fun moveToNextProgramme(): Boolean {
        val i = programme.value?.index.intOrZero() + 1
        val p = PlayerProgramme.fromContent(content.value, i, 0)
        if (p.isDiffContent(programme.value)) {
            setProgramme(p)
            return true
        }

        return false
    }


    private val viewTypeData = MutableLiveData<Int>()
    val viewType: LiveData<Int> = viewTypeData

    fun updateViewType(childViewType: ViewType) {
        if (childViewType.focusable) {
            // Complement of the focusable bits now set. E.g. with value 0b0110 and focusable mask
            // 0b0011, visibleFlag is 0b0010, so ANDing leaves 0b0100 before the new flag is ORed
            // in.
            val visibleViews = viewTypeData.visibleFlag.inv()
            viewTypeData.setIfChanged(viewTypeData.valueOrZero() and visibleViews or childViewType.flag)
        } else {
            viewTypeData.setIfChanged(viewTypeData.valueOrZero() or childViewType.flag)
        }
    }

    private val playingData = MutableLiveData<Boolean>()
    val playing: LiveData<Boolean> = playingData
    fun setPlaying(playing: Boolean) = playingData.setIfChanged(playing)

    private val lockedData = MutableLiveData(false)
    val locked: LiveData<Boolean> = lockedData
    fun setLocked(locked: Boolean) = lockedData.setIfChanged(locked)


    //显示提示
    private val hintData = MutableLiveData<ErrorType>()
    val hint: LiveData<ErrorType> = hintData
    fun showHintView(type: ErrorType) {
        Log.i("PlayerHolder", "showPlayerHintView  $type")
        hideViews(ViewType.LOADING_VIEW)
        // The hint type is stored before the flag is added, so an observer reacting to HINT_VIEW
        // already sees the matching type.
        hintData.value = type
        updateViewType(ViewType.HINT_VIEW)
    }


    /** 获取要恢复的进度 */
    private val resumeData = MutableLiveData<Boolean>()
    val resume: LiveData<Boolean> = resumeData
    /**
     * Plain assignment, so observers are notified even when the same value is set again.
     */
    fun setResume(resume: Boolean) {
        resumeData.value = resume
    }

    fun showLoading() {
        hideAllViews()
        updateViewType(ViewType.LOADING_VIEW)
    }

    /**
     * Casts viewModelScope to Closeable; closing it cancels coroutines launched in that scope.
     */
    fun close2() = (viewModelScope as Closeable).close()


    fun hideAllViews() = viewTypeData.clear()
    /**
     * ORs the given flags into one mask and clears those bits. With no arguments the mask is 0 and
     * nothing changes.
     */
    fun hideViews(vararg childViewTypes: ViewType) = viewTypeData.setIfChanged(viewTypeData.valueOrZero() and childViewTypes.fold(0) { a, b -> a or b.flag }.inv())

    fun isNoViewVisible(): Boolean = (viewTypeData.valueOrZero() and visibleMask()) == 0
    /**
     * True when any given flag is set, focusable or not; with no arguments it is false.
     */
    fun isAnyVisible(vararg childViewTypes: ViewType): Boolean = childViewTypes.fold(0) { a, b -> a or b.flag } and viewTypeData.valueOrZero() != 0


    //刷新
    private val refreshData = MutableLiveData<Void>()
    val refresh: LiveData<Void> = refreshData
    /**
     * Setting null still dispatches to active observers, so this LiveData works as an event with
     * no payload.
     */
    fun triggerRefresh() {
        refreshData.value = null
    }

    //播放下一个
    private val nextData = MutableLiveData<Any>()
    val next: LiveData<Any> = nextData
    /**
     * postValue may be called off the main thread; several calls before dispatch reach observers
     * as one update.
     */
    fun playNext() = nextData.postValue(true)

}
