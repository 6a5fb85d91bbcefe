/*
 * Lists the three kinds of content item: program, person and link.
 */
package app.content.model

enum class ContentKind {
    PROGRAM, PERSON, LINK
}
