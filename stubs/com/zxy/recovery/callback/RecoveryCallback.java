// Stand-in for the refused com.zxy:recovery library: told about a crash.
package com.zxy.recovery.callback;

public interface RecoveryCallback {

    void stackTrace(String stackTrace);

    void cause(String cause);

    void exception(String throwExceptionType, String throwClassName, String throwMethodName, int throwLineNumber);

    void throwable(Throwable throwable);
}
