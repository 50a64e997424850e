// Stand-in for the WebView support library's boundary interfaces.
package org.chromium.support_lib_boundary

import java.lang.reflect.InvocationHandler

/**
 * Holds only these three, whereas the support library's interface also declares createWebView and
 * controller getters.
 */
interface WebViewProviderFactoryBoundaryInterface {
	val supportedFeatures: Array<String>
	val webkitToCompatConverter: InvocationHandler
	val statics: InvocationHandler
}

interface StaticsBoundaryInterface

interface WebkitToCompatConverterBoundaryInterface
