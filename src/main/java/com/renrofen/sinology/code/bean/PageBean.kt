/*
 * Describes one page as mostly string settings, such as title, logo and background, plus an
 * optional Pages list and a ThemeFilter.
 */
package com.renrofen.sinology.code.bean

/**
 * The isAd, isExtension and isNav flags and errorCode are strings here, so callers compare text
 * rather than booleans or numbers.
 */
data class PageBean(
    val background: String,
    val classify: String,
    val data: List<Pages>?,
    val description: String,
    val errorCode: String,
    val errorMessage: String,
    val isAd: String,
    val isExtension: String,
    val isNav: String,
    val logo: String,
    val menuStyle: String,
    val pagePurpose: String,
    val pageTitle: String,
    val subTitle: String,
    val templateZT: String,
    val themeFilter: ThemeFilter
)
