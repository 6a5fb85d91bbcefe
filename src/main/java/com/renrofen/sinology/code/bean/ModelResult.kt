package com.renrofen.sinology.code.bean

/** The CMS envelope {errorCode, errorMessage, data}: the same class as NavInfoResult. */
typealias ModelResult<T> = NavInfoResult<T>
