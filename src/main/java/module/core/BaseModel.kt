/*
 * Abstract base for model implementations, holding a concurrent key-value map.
 */
package module.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Model实现类的基类
 */
abstract class BaseModel{
    protected var map = ConcurrentHashMap<Any,Any>()
}
