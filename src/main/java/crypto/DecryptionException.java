/*
 * Checked exception that wraps the cause of a failed decryption.
 */
package crypto;

public class DecryptionException extends Exception {
    public DecryptionException(Throwable cause) {
        super(cause);
    }
}
