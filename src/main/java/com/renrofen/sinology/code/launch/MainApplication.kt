package com.renrofen.sinology.code.launch

import com.tencent.tinker.loader.app.TinkerApplication

/**
 * MainApplication partner with ApplicationLink。
 * DELEGATE_CLASS_NAME 真正逻辑处理
 * LOADER_CLASS_NAME 补丁加载类
 */
class MainApplication : TinkerApplication(
        15,
        "com.renrofen.sinology.code.launch.ApplicationLink",
        "com.tencent.tinker.loader.TinkerLoader",
        false
)
