/*
 * Holds an immutable success flag together with a message about an operation's outcome.
 */
package app.device

class OperationResult(val isSuccess: Boolean,val msg: String)
