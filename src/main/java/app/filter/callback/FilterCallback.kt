package app.filter.callback

interface FilterCallback {
    fun onSelect(type:String)
    fun onClear()
    /**
     * Receives the whole parameter map, with string keys and values.
     */
    fun onParamsChanged(params:HashMap<String, String>)
}
