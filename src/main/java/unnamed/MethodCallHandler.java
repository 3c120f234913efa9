/*
 * One channel's handler, given each call and the result object to reply through.
 */
package unnamed;

/**
 * 一个方法通道的处理器。
 */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
