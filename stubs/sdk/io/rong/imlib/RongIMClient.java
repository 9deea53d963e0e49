package io.rong.imlib;

/**
 * Stand-in for RongCloud's IMLib client (2.x): only the callback and status types the app names.
 * The work itself is done by the in-memory io.rong.imkit.RongIM.
 */
public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN
    }

    public static abstract class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {

        /** The token is not one the IM server handed out. */
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }
}
