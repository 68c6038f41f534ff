/*
 * Wraps a receiver, a payload and a mode so that one delivery can be queued as a Runnable and run
 * later. Calling run hands the payload to the receiver, and mode 0 and every other mode take the
 * same path.
 */
package app.deferred;

import receivers.Receiver;

import payloads.Payload;

public final class DeferredAction implements Runnable {
    public final int mode;

    public DeferredAction(Receiver arg, Payload arg2, int mode) { this.mode = mode; this.target = arg; this.argument = arg2; }

    public final Receiver target;
    public final Payload argument;

    @Override
    public final void run() {
        int mode = this.mode;

        Payload arg = this.argument;
        Receiver arg2 = this.target;

        switch (mode) {
            case 0:
                arg2.receive(arg);
                break;

            default:
                arg2.receive(arg);
                break;
        }
    }
}
