// Stand-in for the WebView support library's boundary helper: turns an invocation handler into an interface.
package h6

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object a_2 {
	fun f(type: Class<*>, handler: InvocationHandler): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)
}
