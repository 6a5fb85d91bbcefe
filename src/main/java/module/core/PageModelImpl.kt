/*
 * Page model built by ModelFactory for the type "Page".
 */
package module.core

class PageModelImpl:BaseModel(),PageModel
