/*
 * Fills fields that Gson left null after reading JSON into Kotlin classes. create accepts only
 * classes annotated with kotlin.Metadata and wraps the next adapter Gson would have used; for
 * other types it returns null, so Gson picks its usual adapter. The wrapper reads with that
 * delegate, then sets each null declared field to a default chosen by the field's type.
 */
package app.net.auth

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Gson 处理：当空安全的属性的某些字段，服务端未返回，则会赋值为null，导致应用空指针错误
 */
class KotlinAdapterFactory : TypeAdapterFactory {
    private class NullFillingAdapter<T>(private val delegate: TypeAdapter<T>, private val rawType: Class<*>) : TypeAdapter<T>() {
        override fun write(writer: JsonWriter, value: T) {
            delegate.write(writer, value)
        }

        override fun read(reader: JsonReader): T? {
            // A JSON null gives null without touching fields. Only fields declared on rawType
            // itself are visited, not inherited ones, and fields of types not listed in the when
            // are set back to null.
            val value = delegate.read(reader) ?: return null

            rawType.declaredFields.forEach { field ->
                field.isAccessible = true
                if (field.get(value) == null) {
                    val fieldType = field.type
                    val defaultValue = when {
                        fieldType == String::class.java -> ""
                        fieldType == Int::class.javaObjectType -> 0
                        fieldType == Long::class.javaPrimitiveType -> 0L
                        fieldType == Float::class.javaPrimitiveType -> 0f
                        fieldType == Double::class.javaPrimitiveType -> 0
                        fieldType == Boolean::class.javaPrimitiveType -> false
                        else -> null
                    }
                    field[value] = defaultValue
                }
            }
            return value
        }
    }

    fun isKotlinClass(clazz: Class<*>): Boolean {
        return clazz.declaredAnnotations.any { it.annotationClass.qualifiedName == "kotlin.Metadata" }
    }

    override fun <T: Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // getDelegateAdapter skips this factory, so the delegate never wraps itself.
        val delegate = gson.getDelegateAdapter(this, type)
        val rawType = type.rawType as Class<T>

        return if (!isKotlinClass(type.rawType)) {
            null
        } else NullFillingAdapter(delegate, rawType)
    }
}
