// Stand-in for the Flutter embedding's method call: its method name (or view) and arguments.
package q2;

import java.util.HashMap;
import java.util.Map;

public class e0_2 {
	public static HashMap<String, Integer> h;
	public final Object f;
	private final Map<String, Object> arguments;

	public e0_2(Object f, Map<String, Object> arguments) {
		this.f = f;
		this.arguments = arguments;
	}

	public Object y(String key) {
		return arguments.get(key);
	}

	public void q(o5.e_2 collector) {
		collector.b(f);
	}
}
