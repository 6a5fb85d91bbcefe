/*
 * Forwards model requests to ModelFactory's cached lookup, unchanged.
 */
package module.core

object ModelProvider {

    fun <T> obtainModel(type: String): T? {
        return ModelFactory.obtainCachedModel<T>(type)
    }
}
