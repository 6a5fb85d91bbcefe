/*
 * One node in a doubly linked chain of public parameters. Each node holds one target name and its
 * values. findNode walks parent links to find a node, and getValue walks child links to find a
 * value.
 */
package app.report

class SensorPub(val targetName: String?, val name :String?,vararg values: SensorLib.TrackParam ) {
    val values = hashMapOf<String,Any?>()
    var parent:SensorPub? = null
    var child:SensorPub? = null

    init {
        for (track in values) {
            SensorLog.debug(logTag,"appendPub key:${track.key} value:${track.value}")
            // A null value is stored as an empty string, so getValue's containsKey matches it and
            // the lookup stops there.
            this.values[track.key] = track.value ?: ""
        }
    }

    private val logTag:String get() = "SensorDataLib-Public-$name"

    fun appendPublic(vararg values:SensorLib.TrackParam){
        for (track in values) {
            SensorLog.debug(logTag,"appendPub key:${track.key} value:${track.value}")
            this.values[track.key] = track.value ?: ""
        }
    }

    /**
     * Unlinks the first node, from this one toward the child end, whose targetName matches. The
     * removed node keeps its own links, and false means no node matched.
     */
    fun removeNode(target: String?):Boolean{
        if (targetName == target) {
            parent?.child = child
            child?.parent = parent
            return true
        }else {
            return child?.removeNode(target) == true
        }
    }

    fun findNode(target: String?):SensorPub?{
        // A node with a null targetName ends the search with null, even when target is null.
        if (targetName == null) {
            return null
        }
        if (targetName == target) {
            return this
        }else {
            return parent?.findNode(target)
        }
    }

    fun getValue(target: String,param: String):Any?{
        // A node's own values are skipped for its own target. For example, getValue("A", "title")
        // on node A returns "title" from the first child node that holds it.
        if (targetName != target && values.containsKey(param)) {
            SensorLog.debug(logTag,"return : param=$param value=${this}")
            return values[param]
        }
        return child?.getValue(target, param)
    }

    /**
     * Follows parent links up to the topmost node.
     */
    val root:SensorPub get() = parent?.root ?: this

    override fun toString(): String {
        return "SensorPub-${name}(key=$targetName, data=$values)"
    }
}
