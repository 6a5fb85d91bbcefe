/*
 * A settings row with either one button or a pair of mutually exclusive options, chosen by
 * buttonType (1 for the pair, anything else for the single button). The constructor reads the XML
 * attributes, may widen the pair, then applyButtonType sets visibility and pushes title,
 * description, texts and check state into the inflated binding. Each child reports clicks and
 * focus back to this view. onClick forwards them to the ItemListener and moves the check mark,
 * while onFocusChange zooms the focused child.
 */
package com.renrofen.sinology.ui.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.cache.zoomIn
import app.cache.zoomOut
import com.renrofen.sinology.R
import com.renrofen.sinology.databinding.UserSettingsItemBinding
import com.renrofen.tvlog.Log

/**
 * 用户设置页 item 公用 view
 * 包含两钟样式,根据 [buttonType] 取值:1 双按钮; 0 单按钮(默认)
 * @property itemListener item 内部按钮点击回调事件
 * @property enabled item 是否可操作
 */
class UserSettingsItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener, View.OnFocusChangeListener {
    private var title: String? = ""
    private var desc: String? = ""
    private var buttonText: String? = ""
    private var openText: String? = ""
    private var closeText: String? = ""
    private var enabled: Boolean = true
    private var itemListener: ItemListener? = null
    /**
     * The layout is inflated straight into this view, with attachToRoot set to true, so the
     * binding wraps this view's own children.
     */
    private var binding: UserSettingsItemBinding = UserSettingsItemBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.user_settings_item, this, true)
    )
    private var buttonType: Int = 0x0
    private var checked: Boolean = false
    private var wideLayout: Boolean = false

    init {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.UserSettingsItemView,
                defStyle,
                0
            )
            try {
                with(typedArray) {
                    // Each attribute is read by its fixed index in the UserSettingsItemView
                    // styleable, so these numbers must stay in step with the attribute order of
                    // that declaration.
                    buttonType = getInteger(3, 0x0)
                    // getString gives null when the attribute is not set, so setTitle, setDesc and
                    // setTexts later fall back to their null handling.
                    title = getString(7)
                    desc = getString(4)
                    buttonText = getString(0)
                    openText = getString(1)
                    closeText = getString(2)
                    checked = getBoolean(8, false)
                    wideLayout = getBoolean(6, false)
                    enabled = getBoolean(5, true)
                    // In the wide layout both options get the 320px by 100px dimens and are
                    // centred vertically. They are chained left to right: the title, then the
                    // first option, then the second.
                    if (wideLayout) {
                        with(binding) {
                            val firstLayoutParams = groupItemFirst.layoutParams as? LayoutParams
                            firstLayoutParams?.apply {
                                width = groupItemFirst.resources.getDimensionPixelOffset(R.dimen.width_320px)
                                height = groupItemFirst.resources.getDimensionPixelOffset(R.dimen.height_100px)
                                bottomToBottom = LayoutParams.PARENT_ID
                                topToTop = LayoutParams.PARENT_ID
                                leftToRight = itemTitle.id
                            }
                            // The params are assigned back because editing them in place does not
                            // trigger a new layout pass.
                            groupItemFirst.layoutParams = firstLayoutParams
                            val secondLayoutParams = groupItemSecond.layoutParams as? LayoutParams
                            secondLayoutParams?.apply {
                                width = groupItemSecond.resources.getDimensionPixelOffset(R.dimen.width_320px)
                                height = groupItemSecond.resources.getDimensionPixelOffset(R.dimen.height_100px)
                                bottomToBottom = LayoutParams.PARENT_ID
                                topToTop = LayoutParams.PARENT_ID
                                leftToRight = groupItemFirst.id
                            }
                            groupItemSecond.layoutParams = secondLayoutParams
                        }
                    }

                }

            } catch (e: Exception) {
                // pass it for init view
            } finally {
                typedArray.recycle()
            }
        }
        Log.d("UserSettingsItemView", "UserSettingsItemView init, button_type: $buttonType")
        // Children may draw outside their bounds, so the zoom from onFocusChange is not clipped by
        // this row or its padding.
        clipChildren = false
        clipToPadding = false
        applyButtonType(buttonType)

        bindListeners()
    }

    private fun applyButtonType(type: Int) {
        // With type 1 the single button is hidden and both options are shown; any other value,
        // including the default 0, shows only the single button.
        if (type == 0x1) {
            /**
             * this is a toggle button, no button visible and group item visible
             */
            with(binding) {
                itemBtn.visibility = View.GONE
                groupItemFirst.visibility = View.VISIBLE
                groupItemSecond.visibility = View.VISIBLE
            }
        } else {
            with(binding) {
                groupItemFirst.visibility = View.GONE
                groupItemSecond.visibility = View.GONE
                itemBtn.visibility = View.VISIBLE
            }
        }

        // This runs after the attributes are read, so the XML values for checked, title,
        // description and texts are the first ones shown.
        updateCheck(checked)
        setTitle(title)
        setDesc(desc)
        setTexts(buttonText, openText, closeText)
    }

    /**
     * 根据 checked 适配双选按钮选中状态
     * @param checked forward status to group item
     */
    private fun updateCheck(checked: Boolean) {
        with(binding) {
            // The check marks are exclusive: for example, checked = true shows the first option's
            // mark and hides the second's, and false does the reverse.
            itemFirstCheck.visibility = if (checked) View.VISIBLE else View.GONE
            itemSecondCheck.visibility = if (checked) View.GONE else View.VISIBLE
        }
    }

    private fun bindListeners() {
        with(binding) {
            itemBtn.setOnClickListener(this@UserSettingsItemView)
            groupItemFirst.setOnClickListener(this@UserSettingsItemView)
            groupItemSecond.setOnClickListener(this@UserSettingsItemView)
            itemBtn.setOnFocusChangeListener(this@UserSettingsItemView)
            groupItemFirst.setOnFocusChangeListener(this@UserSettingsItemView)
            groupItemSecond.setOnFocusChangeListener(this@UserSettingsItemView)
        }
    }

    /**
     * 外部调用, 请求默认获取焦点
     */
    fun requestInitialFocus() {
        // Focus goes to the first option in the paired style and to the single button otherwise,
        // matching what applyButtonType made visible.
        if (buttonType == 0x1) {
            binding.groupItemFirst.requestFocus()
        } else {
            binding.itemBtn.requestFocus()
        }
    }

    /**
     * 刷新选中状态
     */
    fun setChecked(checked: Boolean) {
        // Only the check marks change here; the checked field read at init keeps its value.
        updateCheck(checked)
    }

    /**
     * 设置按钮的文本内容
     * @param text button text content
     * @param open open text
     * @param close close text
     */
    fun setTexts(text: CharSequence? = "", open: CharSequence? = "", close: CharSequence? = "") {
        with(binding) {
            // A null argument falls back to the default string resource, but an empty string is
            // shown as empty.
            itemBtn.text = text ?: resources.getString(R.string.settings_page_item_content_def)
            itemFirstTv.text = open ?: resources.getString(R.string.settings_page_item_open)
            itemSecondTv.text = close ?: resources.getString(R.string.settings_page_item_close)
        }
    }

    /**
     * 设置 item 副标题文案
     * @param content subtitle
     */
    fun setDesc(content: String? = "") {
        // A null or blank subtitle hides the description row, so it takes no space.
        binding.itemDesc.visibility = if (!content.isNullOrBlank()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.itemDesc.text = content ?: ""
    }

    /**
     * 设置 item 主标题
     * @param title title
     */
    fun setTitle(title: String?) {
        // A null or blank title leaves the current title text unchanged instead of clearing it.
        if (!title.isNullOrBlank()) {
            binding.itemTitle.text = title
        }
    }

    override fun onClick(view: View?) {
        // A disabled item still passes the click on to the listener, with valid set to false, so
        // the caller decides how to respond.
        if (!enabled) {
            // 无效点击处理: 此 item 不可用
            Log.w("UserSettingsItemView", "Item: $title is unavailable.")
        }
        when (view?.id ?: -1) {
            R.id.item_btn -> itemListener?.onItemButtonClick(
                view = this,
                valid = enabled
            )
            // The first option reports code 100 and the second reports 101. The check mark moves
            // only when the item is enabled.
            R.id.group_item_first -> {
                itemListener?.onGroupItemClick(
                    view = this,
                    code = 100,
                    valid = enabled
                )
                if (enabled) updateCheck(true)
            }
            R.id.group_item_second -> {
                itemListener?.onGroupItemClick(
                    view = this,
                    code = 101,
                    valid = enabled
                )
                if (enabled) updateCheck(false)
            }
        }
    }

    override fun onFocusChange(view: View?, focused: Boolean) {
        if (focused) {
            // bringToFront makes the focused child draw above its siblings while it is zoomed.
            view?.bringToFront()
            view?.zoomIn()
        } else {
            view?.zoomOut()
        }
    }

    /**
     * 暴露内部事件
     */
    fun setOnItemListener(listener: ItemListener) {
        this.itemListener = listener
    }

    /**
     * 设置 item 可操作状态
     * @param isEnable
     */
    fun setSettingEnabled(isEnable: Boolean) {
        this.enabled = isEnable
    }

    interface ItemListener {
        /**
         * 单按钮 item 点击事件回调
         * @param view item
         */
        fun onItemButtonClick(view: View, valid: Boolean)

        /**
         * 双选点击事件回调
         * @param view item
         */
        fun onGroupItemClick(view: View, code: Int, valid: Boolean)
    }
}
