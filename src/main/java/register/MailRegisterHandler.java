/*
 * Mail sign-up in the register package; all behavior comes from RegisterHandler.
 */
package register;

import handler.RegisterHandler;

public class MailRegisterHandler extends RegisterHandler {
}
