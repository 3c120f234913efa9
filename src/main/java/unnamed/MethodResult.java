/*
 * The reply sink of one call: success, error with a code, or not implemented.
 */
package unnamed;

/**
 * 方法通道的回复，每次调用只回复一次。
 */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
