/*
 * Implementers supply a single non-null string that names the source, and the interface requires
 * nothing else.
 */
package app.report

/**
 * 提供来源的展示名
 */
interface NamedSource {
    fun getSourceName(): String
}
