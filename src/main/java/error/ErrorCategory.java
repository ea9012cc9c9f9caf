package error;

/**
 * Where an SDK error came from.
 */
public enum ErrorCategory {
    Sdk, Http, Server, Oauth;

    private static final ErrorCategory[] VALUES = values();

    public static ErrorCategory[] cachedValues() {
        return VALUES;
    }
}
