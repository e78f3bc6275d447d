// Stand-in for Easemob's chat SDK (2.x): the error its contact calls throw.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
