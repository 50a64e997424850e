/*
 * Three accessors a WebView provider adapter must answer: supported feature names, then converter
 * and statics objects typed as support-library boundary interfaces.
 */
package app.platform

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

// The WebView provider factory that ApiHandler adapts.
interface l_2 {
	fun b(): Array<String>

	fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface

	fun getStatics(): StaticsBoundaryInterface
}
