/*
 * Checked exception that wraps the cause of a failed encryption.
 */
package crypto;

public class EncryptionException extends Exception {
    public EncryptionException(Throwable cause) {
        super(cause);
    }
}
