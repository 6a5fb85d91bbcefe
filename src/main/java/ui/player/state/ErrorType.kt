/*
 * Lists player error and end states, from network and timeout failures to trial end and
 * completion.
 */
package ui.player.state

enum class ErrorType {
    NOR_ERROR,
    NET_ERROR,
    PAY_VIEW,
    TRY_SEE_END,
    TIME_OUT,
    ALL_COMPLETION,
    ;
}
