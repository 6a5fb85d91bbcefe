/*
 * Model interface for pages; it adds no members to Model.
 */
package module.core

interface PageModel:Model
