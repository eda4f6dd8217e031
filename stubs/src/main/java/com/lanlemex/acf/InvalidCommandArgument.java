// Stand-in for the command framework (relocated under com.lanlemex.acf), written from this project's callers.
package com.lanlemex.acf;

public class InvalidCommandArgument extends RuntimeException {
    private final MessageKeys messageKey;

    public InvalidCommandArgument(MessageKeys messageKey) {
        super(messageKey.name());
        this.messageKey = messageKey;
    }

    public MessageKeys getMessageKey() {
        return messageKey;
    }
}
