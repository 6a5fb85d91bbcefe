/*
 * Holds the view and tracks the models it creates through ModelProvider, adding a non-null model
 * to models only if it is not already present.
 */
package module.core

import android.content.Context

/**
 * @Description model相关的操作
 */
open class ModelHolder<V : ModelView>(context: Context, val view: V) {

    val models = arrayListOf<Model>()

    fun <T : Model> createModel(type: String): T? {
        val obtainModel = ModelProvider.obtainModel<T>(type)
        obtainModel?.let {
            if (!models.contains(obtainModel))
                models.add(obtainModel)
        }
        return obtainModel
    }
}
