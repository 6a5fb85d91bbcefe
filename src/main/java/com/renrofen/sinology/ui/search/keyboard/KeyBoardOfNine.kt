/*
 * Implements a nine-key pad for remote-control search input: each of the nine pad keys opens a
 * popup whose sub-buttons offer that key's digit and letters, and choosing a sub-button appends
 * one character to a local buffer and passes it to the registered callback. The popup view, its
 * buttons and the pad keys are all wired in init, with this class as both click and focus
 * listener. The local buffer only mirrors the owner's text for display in the popup, so the owner
 * must push its text back through setCurrentText after clearing or deleting. Input stops at 30
 * characters.
 */
package com.renrofen.sinology.ui.search.keyboard

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.renrofen.sinology.R

import app.resources.ViewIds
import ui.effect.AnimationUtils2
import ui.popup.BasePopupWindow

@NBSInstrumented
class KeyBoardOfNine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Copy of the typed text shown in the popup; it grows only through appendKey and is replaced
     * wholesale by setCurrentText.
     */
    private val inputText: StringBuilder = StringBuilder()
    private lateinit var subView: View
    private lateinit var popupWindow: BasePopupWindow

    private lateinit var sub1Button: Button
    private lateinit var sub2Button: Button
    private lateinit var sub3Button: Button
    private lateinit var sub4Button: Button
    private lateinit var sub5Button: Button

    private lateinit var spaceButton: Button

    private lateinit var inputTextView: TextView

    /**
     * Receives each single appended character; while it is null, characters are still buffered but
     * go nowhere else.
     */
    private var valueCallback: ((String) -> Unit)? = null

     init {
        LayoutInflater.from(context).inflate(R.layout.layout_ninekey_board, this)
        setClipChildren(false)
        setClipToPadding(false)
        subView = LayoutInflater.from(context).inflate(R.layout.layout_search_sub, null)
        subView!!.background = this.resources.let {
            ResourcesCompat.getDrawable(
                it,
                R.drawable.search_num_bg,
                null
            )
        }
        popupWindow = BasePopupWindow(
            subView!!,
            this.resources.getDimensionPixelSize(R.dimen.width_640px),
            ViewGroup.LayoutParams.MATCH_PARENT, true
        )
        popupWindow.setBackgroundDrawable(BitmapDrawable())

         findViewById<ItemKeyView>(ViewIds.key1).setOnClickListener(this)
         findViewById<ItemKeyView>(ViewIds.key2).setOnClickListener(this)
         findViewById<ItemKeyView>(ViewIds.key3).setOnClickListener(this)
         findViewById<ItemKeyView>(ViewIds.key4).setOnClickListener(this)
         findViewById<ItemKeyView>(ViewIds.key5).setOnClickListener(this)
         findViewById<ItemKeyView>(ViewIds.key6).setOnClickListener(this)
         findViewById<ItemKeyView>(ViewIds.key7).setOnClickListener(this)
         findViewById<ItemKeyView>(ViewIds.key8).setOnClickListener(this)
         findViewById<ItemKeyView>(ViewIds.key9).setOnClickListener(this)

        sub1Button = subView!!.findViewById(R.id.sub_btn_1)
        sub1Button.onFocusChangeListener = this
        sub1Button.setOnClickListener(this)
        sub2Button = subView!!.findViewById(R.id.sub_btn_2)
        sub2Button.onFocusChangeListener = this
        sub2Button.setOnClickListener(this)
        sub3Button = subView!!.findViewById(R.id.sub_btn_3)
        sub3Button.onFocusChangeListener = this
        sub3Button.setOnClickListener(this)
        sub4Button = subView!!.findViewById(R.id.sub_btn_4)
        sub4Button.onFocusChangeListener = this
        sub4Button.setOnClickListener(this)
        sub5Button = subView!!.findViewById(R.id.sub_btn_5)
        sub5Button.onFocusChangeListener = this
        sub5Button.setOnClickListener(this)

        spaceButton = subView!!.findViewById(R.id.sub_btn_space)
        spaceButton.onFocusChangeListener = this
        spaceButton.setOnClickListener(this)


        inputTextView = subView!!.findViewById(R.id.sub_txt_input)
    }

    /**
     * Closes the popup first, so each opening yields at most one character; the buffer and
     * callback then get the button's text, or a single space for the space button.
     */
    fun appendKey(button: Button) {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }

        // The limit is checked before appending: at 30 characters the next one is refused.
        if (inputText.length >= 30) {
            Toast.makeText(context, R.string.search_keyboard_input_length_MAX, Toast.LENGTH_SHORT)
                .show()
            return
        }
        if (button.id == R.id.sub_btn_space) {
            inputText.append(" ")
        } else {
            inputText.append(button.text)
        }
        // The callback receives the same character appended above.
        valueCallback?.invoke(if (button.id == R.id.sub_btn_space) " " else button.text.toString())
    }

    /**
     * Posts appendKey to run 100 ms later on the handler of the calling thread's looper, so the
     * popup stays open that long.
     */
    fun appendKeyDelayed(button: Button) {
        Handler().postDelayed({
            appendKey(button)
        }, 100L)
    }

    /**
     * Pad keys open the popup with their characters and sub-buttons append; only the first
     * sub-button appends at once, while the others and space go through the 100 ms delay.
     */
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        when (view.id) {
            // Key 1 offers "1" in the first slot and "0" in the third; the second, fourth and
            // fifth slots are hidden, and space is shown because the fourth is null.
            R.id.btn_1 -> showPopup("1", null, "0", null, null, view)
            R.id.btn_2 -> showPopup("2", "A", "B", "C", null, view)
            R.id.btn_3 -> showPopup("3", "D", "E", "F", null, view)
            R.id.btn_4 -> showPopup("4", "G", "H", "I", null, view)
            R.id.btn_5 -> showPopup("5", "J", "K", "L", null, view)
            R.id.btn_6 -> showPopup("6", "M", "N", "O", null, view)
            // Keys 7 and 9 carry four letters, so all five slots show and the space button is
            // hidden.
            R.id.btn_7 -> showPopup("7", "P", "Q", "R", "S", view)
            R.id.btn_8 -> showPopup("8", "T", "U", "V", null, view)
            R.id.btn_9 -> showPopup("9", "W", "X", "Y", "Z", view)
            R.id.sub_btn_1 -> appendKey(sub1Button)
            R.id.sub_btn_2 -> appendKeyDelayed(sub2Button)
            R.id.sub_btn_3 -> appendKeyDelayed(sub3Button)
            R.id.sub_btn_4 -> appendKeyDelayed(sub4Button)
            R.id.sub_btn_5 -> appendKeyDelayed(sub5Button)
            R.id.sub_btn_space -> appendKeyDelayed(spaceButton)

        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Places the popup at the window's top-left and refreshes the typed text. Slots 1 and 3 are
     * set directly and never hidden here, and every caller in onClick passes them non-null. Slots
     * 2, 4 and 5 are hidden when their text is null, and space is offered only when slot 4 is
     * null.
     */
    fun showPopup(
        button1: String?,
        button2: String?,
        button3: String?,
        button4: String?,
        button5: String?,
        view: View
    ) {
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        subView!!.requestFocus()
        inputTextView.text = inputText.toString()

        sub1Button.text = button1
        sub3Button.text = button3
        setButtonText(sub2Button, button2)
        setButtonText(sub4Button, button4)
        setButtonText(sub5Button, button5)

        if (button4 == null) {
            spaceButton.visibility = View.VISIBLE
        } else {
            spaceButton.visibility = View.GONE
        }
    }

    fun setButtonText(button: Button, text: String?) {
        if (text == null) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.text = text
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            AnimationUtils2.scaleUp(view)
        } else {
            AnimationUtils2.scaleDown(view)
        }
    }

    /**
     * Replaces the buffer's contents rather than the object, so the passed builder is copied and
     * its later edits are not seen here.
     */
    fun setCurrentText(currentText: StringBuilder) {
        inputText.delete(0, inputText.length)
        inputText.append(currentText)
    }

    fun setValueCallBack(callback: (String) -> Unit) {
        valueCallback = callback
    }

    fun requestDefaultFocus():Boolean {
        return findViewById<ItemKeyView>(ViewIds.key5).requestFocus()
    }

     /**
      * Focus on any of key3, key6 or key9 counts; KeyBoardView uses a true result to send D-pad
      * right out of the pad.
      */
     fun hasAnyNumericFocus(): Boolean {
        return findViewById<ItemKeyView>(ViewIds.key3).hasFocus() ||
                findViewById<ItemKeyView>(ViewIds.key6).hasFocus() ||
                findViewById<ItemKeyView>(ViewIds.key9).hasFocus()
    }
}
