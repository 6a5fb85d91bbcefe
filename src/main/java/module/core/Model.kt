/*
 * Marker interface for models; it declares no members.
 */
package module.core

interface Model{

}
