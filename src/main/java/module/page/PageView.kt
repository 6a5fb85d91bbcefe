/*
 * Marker view interface for pages.
 */
package module.page

import module.core.ModelView

interface PageView:ModelView
