/*
 * Inflates each subclass's view binding by reflection: the binding class is read from the runtime
 * class's generic superclass, and its static inflate(LayoutInflater, ViewGroup, Boolean) is
 * invoked. The result is stored in binding, and its root becomes the fragment view.
 */
package com.renrofen.sinology.ui.special.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * fragment基类
 */
open class BaseFragment<T : ViewBinding> : Fragment() {
    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //在这里统一做数据绑定和binding获取操作
        val type = javaClass.genericSuperclass as ParameterizedType
        // The runtime class's direct superclass must carry the concrete binding class as its first
        // type argument, otherwise this cast throws.
        val clz = type.actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = clz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
            .invoke(null, layoutInflater, container, false) as T
        return binding.root
    }
}
