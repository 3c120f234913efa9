/*
 * One call's method name and arguments. argument reads an entry only when the arguments are a Map,
 * so a list or scalar argument gives null for every key.
 */
package unnamed;

import java.util.Map;

/**
 * 方法通道上的一次调用：方法名与参数。
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** One entry of a map argument; null when the entry or the map is absent. */
    public Object argument(String key) {
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}
