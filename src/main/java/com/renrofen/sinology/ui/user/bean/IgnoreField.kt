package com.renrofen.sinology.ui.user.bean

/**
 * 忽略字段
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.ANNOTATION_CLASS)
@Retention(value = AnnotationRetention.RUNTIME)
annotation class IgnoreField
