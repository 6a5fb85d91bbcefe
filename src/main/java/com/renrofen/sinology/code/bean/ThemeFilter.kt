package com.renrofen.sinology.code.bean

/** PageBean's themeFilter object; no caller reads any of its keys. */
class ThemeFilter
