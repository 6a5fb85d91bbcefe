package app.filter.callback

interface FilterCallback {
    fun onSelect(type:String?)
    fun onClear()
    /**
     * Receives the whole parameter map; an entry without a key or value is not sent.
     */
    fun onParamsChanged(params:HashMap<String?, String?>)
}
