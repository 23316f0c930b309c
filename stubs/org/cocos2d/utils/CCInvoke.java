// Stand-in for the cocos2d-android engine, which draws nothing: calls selectors (public methods
// named by a string) by reflection, rethrowing what the called method throws.
package org.cocos2d.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CCInvoke {
	private CCInvoke() {
	}

	/** The public method of that name taking nargs arguments. */
	public static Method find(Class<?> c, String name, int nargs) {
		for (Method m : c.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == nargs)
				return m;
		}
		throw new IllegalArgumentException("No public method " + name + " with " + nargs + " argument(s) in " + c.getName());
	}

	public static Object call(Method m, Object receiver, Object... args) {
		try {
			return m.invoke(receiver, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static Object call(Object receiver, String name, Object... args) {
		return call(find(receiver.getClass(), name, args.length), receiver, args);
	}
}
