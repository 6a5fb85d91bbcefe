/*
 * Action codes whose string value equals each constant's own name.
 */
package app.user.presenter

enum class ActionType(val action: String) {
    RE("RE"),
    RE_MG("RE_MG"),
    PAY("PAY")
}
