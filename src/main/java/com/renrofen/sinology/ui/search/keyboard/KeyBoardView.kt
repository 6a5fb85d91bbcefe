/*
 * Combines the nine-key pad and the full keyboard under two tabs with clear and delete buttons. It
 * keeps one shared input buffer of up to 30 characters, which both pads feed through appendText
 * and which is reported through KeyValueCallback on every change. Moving focus onto a tab switches
 * the visible pad and saves the choice under the KEYBOARD_TYPE preference, and restoreKeyboardType
 * reads it back each time the view is attached. dispatchKeyEvent shapes D-pad movement: right from
 * the right edge is handed to moveCallback, down onto the tab row lands on the last chosen tab,
 * and back first pulls focus to the delete button.
 */
package com.renrofen.sinology.ui.search.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.renrofen.sinology.R
import com.renrofen.tvlog.Log

import app.report.SensorLib
import app.report.SensorManager
import app.resources.ViewIds
import app.cache.PrefsUtils
import app.cache.Terminal
import app.core.shared.ui.widget.popup.PopupFocusHelper

@NBSInstrumented
class KeyBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * The tab last chosen or restored; D-pad down onto the tab row is redirected to it.
     */
    private var lastTypeView: View? = null
    private val inputBuilder: StringBuilder = StringBuilder()
    private val nineKeyboardType: String = "nine_keyboard"
    private val allKeyboardType: String = "all_keyboard"

    private var keyValueCallback: KeyValueCallback? = null
    private var moveCallback: ((hide: Boolean) -> Unit)? = null
    /**
     * When true, requestInputFocus also calls moveCallback with true.
     */
    var hideValue: Boolean = false

    /**
     * Records the tab and, if a sensor target is available, reports a keyboardtype label for it:
     * one label for each of the two tabs and a third for any other view.
     */
    private fun setMLastType(value: View) {
        lastTypeView = value
        val sensorDataTarget: SensorManager? = SensorLib.getSensorTarget2(context)
        if (sensorDataTarget != null) {
            val typeName = if (value == findViewById<TextView>(ViewIds.allKeyboardTab)) {
                "全键盘"
            } else if (value == findViewById<TextView>(ViewIds.nineKeyboardTab)) {
                "九宫格"
            } else {
                "未知的键盘类型"
            }
            sensorDataTarget.setProperty("keyboardtype", typeName)
        }
    }

    /**
     * Both tabs start unselected and both icons in their unfocused state; restoreKeyboardType
     * marks the active tab later, on attach. Characters from either pad arrive through appendText.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_keyboard, this)
        findViewById<FrameLayout>(ViewIds.clearButton).setOnClickListener(this)
        findViewById<FrameLayout>(ViewIds.deleteButton).setOnClickListener(this)

        findViewById<FrameLayout>(ViewIds.clearButton).onFocusChangeListener = this
        findViewById<View>(ViewIds.deleteButton).onFocusChangeListener = this

        findViewById<TextView>(ViewIds.nineKeyboardTab).onFocusChangeListener = this
        findViewById<TextView>(ViewIds.allKeyboardTab).onFocusChangeListener = this


        findViewById<TextView>(ViewIds.nineKeyboardTab).isSelected = false
        findViewById<TextView>(ViewIds.allKeyboardTab).isSelected = false

        findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).setValueCallBack {
            appendText(it)
        }

        findViewById<KeyBoardOfAll>(ViewIds.allKeyboard).setValueCallBack {
            appendText(it)
        }
        PopupFocusHelper.applyFocusState(findViewById(ViewIds.deleteIcon), false)
        PopupFocusHelper.applyFocusState(findViewById(ViewIds.clearIcon), false)
    }

    fun appendText(value: String) {
        // Same rule as the nine-key pad: 30 characters at most, a toast past that.
        if (inputBuilder.length >= 30) {
            Toast.makeText(context, R.string.search_keyboard_input_length_MAX, Toast.LENGTH_SHORT)
                .show()
            return
        }
        // Notifies with the whole buffer, not just the new character: typing "A" then "B" reports
        // "A" then "AB".
        inputBuilder.append(value)
        findViewById<TextView>(ViewIds.inputText).text = inputBuilder
        keyValueCallback?.onInput(inputBuilder.toString())
    }

    /**
     * A non-empty String preference decides first: the full-keyboard value selects the full
     * keyboard and any other value the nine-key pad. If the preference is empty or not a String,
     * the terminal's DEF_KEYBOARD_TYPE decides the same way. For example a stored "nine_keyboard"
     * falls to the nine-key branch below, which also pushes the current text into the pad. Any
     * exception is printed and the method returns.
     */
    fun restoreKeyboardType() {
        try {
            val keyboardType = PrefsUtils.getPreference(
                context, "KEYBOARD_TYPE", ""
            )
            if (keyboardType is String && keyboardType.isNotEmpty()) {
                if (keyboardType == allKeyboardType) {
                    setPanelVisibility(View.GONE, View.GONE, View.VISIBLE)
                    updateTypeBackground(allKeyboardType, true)
                    setMLastType(findViewById(ViewIds.allKeyboardTab))
                    return
                }
            } else { // 如果配置没有设置
                val defType = Terminal.getConfigValue("DEF_KEYBOARD_TYPE")
                if (defType.isNotEmpty() && defType == allKeyboardType) {
                    setPanelVisibility(View.GONE, View.GONE, View.VISIBLE)
                    updateTypeBackground(allKeyboardType, true)
                    setMLastType(findViewById(ViewIds.allKeyboardTab))
                    return
                }
            }
            setPanelVisibility(View.VISIBLE, View.GONE, View.GONE)
            findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).setCurrentText(inputBuilder)
            updateTypeBackground(nineKeyboardType, true)
            setMLastType(findViewById(ViewIds.nineKeyboardTab))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Focuses delete and, only while hideValue is set, calls moveCallback with true.
     */
    fun requestInputFocus() {
        findViewById<View>(ViewIds.deleteButton).requestFocus()
        if (hideValue) {
            moveCallback?.invoke(true)
        }
    }

    /**
     * Only key-down events are examined; anything not consumed below reaches the normal dispatch
     * at the end.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Right from the delete button or the right column of either pad is consumed and
            // passed to moveCallback(false) instead of moving focus inside this view. From the
            // full-keyboard tab the same happens, after the tab is marked selected.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (findViewById<FrameLayout>(ViewIds.deleteButton).hasFocus() ||
                    findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).hasAnyNumericFocus() ||
                    findViewById<KeyBoardOfAll>(ViewIds.allKeyboard).isRightColumnFocused()
                ) {
                    moveCallback?.invoke(false)
                    return true
                } else if (findViewById<TextView>(ViewIds.allKeyboardTab).hasFocus()) {
                    updateTypeBackground(allKeyboardType, true)
                    moveCallback?.invoke(false)
                    return true
                }
            }
            // Leaving a tab upward marks it selected again, undoing the deselection done when it
            // got focus. Up from clear or delete is consumed, so focus stays on them.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (findViewById<TextView>(ViewIds.nineKeyboardTab).hasFocus()) {
                    updateTypeBackground(nineKeyboardType, true)
                } else if (findViewById<TextView>(ViewIds.allKeyboardTab).hasFocus()) {
                    updateTypeBackground(allKeyboardType, true)
                }
                if (findViewById<View>(ViewIds.clearButton).hasFocus() ||
                    findViewById<View>(ViewIds.deleteButton).hasFocus()
                ) {
                    return true
                }
            }
            // FocusFinder predicts where down would go; if that is either tab, focus goes to the
            // last chosen tab instead, so moving down cannot switch the pad through onFocusChange.
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                val nextView = FocusFinder.getInstance().findNextFocus(this, findFocus(), View.FOCUS_DOWN)
                if (nextView != null && (nextView.id == R.id.btn_nine || nextView.id == R.id.btn_all)) {
                    if (lastTypeView != null) {
                        lastTypeView!!.requestFocus()
                        return true
                    } else {
                        Log.e("KeyBoardView", "on keyDown mLastType is null")
                    }
                }
            }
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (findViewById<TextView>(ViewIds.nineKeyboardTab).hasFocus()) {
                } else if (findViewById<TextView>(ViewIds.allKeyboardTab).hasFocus()) {
                }
            }
            // Children see back first. If none consumes it and delete isn't focused, focus jumps
            // to delete and the key is consumed; otherwise the children's result is returned as
            // is.
            if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_ESCAPE) {
                val ret = super.dispatchKeyEvent(event)
                if (!ret) {
                    if (!findViewById<FrameLayout>(ViewIds.deleteButton).hasFocus()) {
                        findViewById<FrameLayout>(ViewIds.deleteButton).requestFocus()
                        return true
                    }
                }
                return ret
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Asks the visible pad for its default focus; if neither pad is visible or the request fails,
     * the delete button takes focus.
     */
    fun focusKeyboard() {
        var requestFocus = false
        when {
            findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).visibility == View.VISIBLE -> {
                requestFocus = findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).requestDefaultFocus()
            }
            findViewById<KeyBoardOfAll>(ViewIds.allKeyboard).visibility == View.VISIBLE -> {
                requestFocus = findViewById<KeyBoardOfAll>(ViewIds.allKeyboard).requestDefaultFocus()
            }
        }

        if (!requestFocus) {
            findViewById<View>(ViewIds.deleteButton).requestFocus()
        }
    }

    fun setPanelVisibility(
        visNine: Int, visword: Int, visall: Int
    ) {
        findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).visibility = visNine
        findViewById<KeyBoardOfAll>(ViewIds.allKeyboard).visibility = visall
    }

    /**
     * Sets one tab's selected state and indicator, leaving the other tab untouched; any other type
     * string changes nothing.
     */
    fun updateTypeBackground(type: String, vis: Boolean) {
        Log.i("KeyBoardView", "showTypeBackGround, type: $type, vis: $vis")
        when (type) {
            nineKeyboardType -> {
                findViewById<TextView>(ViewIds.nineKeyboardTab).isSelected = vis
                findViewById<ImageView>(ViewIds.nineTabIndicator).visibility =
                    if (vis) View.VISIBLE else View.GONE
            }
            allKeyboardType -> {
                findViewById<TextView>(ViewIds.allKeyboardTab).isSelected = vis
                findViewById<ImageView>(ViewIds.allTabIndicator).visibility =
                    if (vis) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Runs on every attach, so the saved or configured type is applied each time the view returns.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restoreKeyboardType()
    }

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        when (view.id) {
            // Clears the buffer, syncs the nine-key pad's copy and reports an empty string; the
            // hint is restored even if the buffer was already empty.
            R.id.btn_clear -> {
                if (inputBuilder.isNotEmpty()) {
                    inputBuilder.delete(0, inputBuilder.length)
                    findViewById<TextView>(ViewIds.inputText).text = inputBuilder.toString()
                    findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).setCurrentText(inputBuilder)
                    keyValueCallback?.onInput(inputBuilder.toString())
                }
                findViewById<TextView>(ViewIds.inputText).setHint(R.string.search_keyboard_input)
            }
            // Drops the last character, so "AB" becomes "A" and "A" is reported; the hint returns
            // once the buffer is empty.
            R.id.btn_delete -> {
                if (inputBuilder.isNotEmpty()) {
                    inputBuilder.deleteCharAt(inputBuilder.length - 1)
                    findViewById<TextView>(ViewIds.inputText).text = inputBuilder.toString()
                    findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).setCurrentText(inputBuilder)
                    keyValueCallback?.onInput(inputBuilder.toString())
                }
                if (inputBuilder.isEmpty()) {
                    findViewById<TextView>(ViewIds.inputText).setHint(R.string.search_keyboard_input)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Focus alone switches pads: landing on a tab shows its pad, hides the other, saves
            // the type and records the tab. The tab's own selected mark and indicator are cleared
            // until focus leaves it upward or, for the full keyboard, to the right.
            when (view.id) {
                R.id.btn_all -> {
                    setPanelVisibility(View.GONE, View.GONE, View.VISIBLE)
                    updateTypeBackground(allKeyboardType, false)
                    PrefsUtils.putPreference(context, "KEYBOARD_TYPE", allKeyboardType)
                    setMLastType(findViewById(ViewIds.allKeyboardTab))
                }
                R.id.btn_nine -> {
                    setPanelVisibility(View.VISIBLE, View.GONE, View.GONE)
                    findViewById<KeyBoardOfNine>(ViewIds.nineKeyboard).setCurrentText(inputBuilder)
                    updateTypeBackground(nineKeyboardType, false)
                    PrefsUtils.putPreference(context, "KEYBOARD_TYPE", nineKeyboardType)
                    setMLastType(findViewById(ViewIds.nineKeyboardTab))
                }
                // Focused clear and delete buttons take the focused text color and a selected
                // icon; losing focus restores the plain color and state.
                R.id.btn_clear -> {
                    findViewById<TextView>(ViewIds.clearLabel).setTextColor(
                        ResourcesCompat.getColor(resources, R.color.search_text_keyboard_focused, null)
                    )
                    PopupFocusHelper.applyFocusState(findViewById(ViewIds.clearIcon), true)
                    findViewById<ImageView>(ViewIds.clearIcon).isSelected = true
                }
                R.id.btn_delete -> {
                    findViewById<TextView>(ViewIds.deleteLabel).setTextColor(
                        ResourcesCompat.getColor(resources, R.color.search_text_keyboard_focused, null)
                    )
                    PopupFocusHelper.applyFocusState(findViewById(ViewIds.deleteIcon), true)
                    findViewById<ImageView>(ViewIds.deleteIcon).isSelected = true
                }
            }
        } else {
            when (view.id) {
                R.id.btn_clear -> {
                    findViewById<TextView>(ViewIds.clearLabel).setTextColor(
                        ResourcesCompat.getColor(resources, R.color.search_text_primary_80, null)
                    )
                    findViewById<ImageView>(ViewIds.clearIcon).isSelected = false
                    PopupFocusHelper.applyFocusState(findViewById(ViewIds.clearIcon), false)
                }
                R.id.btn_delete -> {
                    findViewById<TextView>(ViewIds.deleteLabel).setTextColor(
                        ResourcesCompat.getColor(resources, R.color.search_text_primary_80, null)
                    )
                    findViewById<ImageView>(ViewIds.deleteIcon).isSelected = false
                    PopupFocusHelper.applyFocusState(findViewById(ViewIds.deleteIcon), false)
                }
            }
        }
    }

    fun setKeyValueCallBack(callBack: KeyValueCallback) {
        keyValueCallback = callBack
    }

    fun setMoveCallBack(callback: (hide: Boolean) -> Unit) {
        moveCallback = callback
    }

    /**
     * Receives the full buffer after each append, clear or delete.
     */
    interface KeyValueCallback {
        fun onInput(value: String)
    }
}
