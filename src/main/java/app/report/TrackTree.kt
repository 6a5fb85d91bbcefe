/*
 * Keeps SensorPub page nodes reachable from a single root, and links each new node above root.root
 * through the child and parent fields. findNode and put search from root, while removeNode and
 * getParam start at root.root. dumpTree logs the chain by following parent links from root.
 */
package app.report

object TrackTree {

    var root: SensorPub? = null

    /**
     * 创建新节点
     */
    fun addNode(pageName: String, pageTitle: String?) {
        val newNode =
            SensorPub(pageName, pageTitle, SensorLib.TrackParam(pageName, ""))
        // If root is null, the new node is linked to nothing and is not kept.
        val rootNodeCurrentParent = root?.root
        newNode.child = rootNodeCurrentParent
        rootNodeCurrentParent?.parent = newNode
    }

    fun removeNode(pageName: String?) {
        root?.root?.removeNode(pageName)
        dumpTree("destroy")
    }

    /**
     * 查找节点
     */
    fun findNode(key: String): SensorPub? {
        return root?.findNode(key)
    }

    fun getParam(nodeName: String, key: String): Any? {
        val node = root?.root
        if (node != null) {
            return node.getValue(nodeName, key)
        }
        return null
    }

    fun dumpTree(action: String?) {
        val temp = root
        if (temp != null) {
            val sb = StringBuilder()
            var pub: SensorPub? = temp
            sb.append(pub.toString())

            while (pub?.parent != null) {
                pub = pub.parent
                sb.append(" <-> ").append(pub.toString())
            }

            SensorLog.instance.debug("SensorDataLib-Pub-$action", sb.toString())
        }
    }

    fun put(key: String?, value: String?, vararg params: SensorLib.TrackParam) {
        var find = false

        if (root != null) {
            val node = root!!.findNode(key)
            if (node != null) {
                node.appendPublic(*params)
                find = true
            } else {
                val rootNode = root!!.root
                val newNode =
                    SensorPub(key, value, *params.copyOf())
                newNode.child = rootNode
                rootNode?.parent = newNode
                find = true
            }
            dumpTree("put")
        }

        // With no root, the key "root" makes the root itself. Any other key first makes a default
        // root named root and then repeats put, which then adds the node through the branch above.
        if (!find) {
            if (key == "root") {
                root = SensorPub(key, value, *params.copyOf())
            } else {
                root =
                    SensorPub("root", "root", SensorLib.TrackParam("root", ""))
                put(key, value, *params.copyOf())
            }
            dumpTree("put")
        }
    }

}
