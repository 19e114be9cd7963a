package unnamed;

/**
 * Lets the owner's handleScheduledRun be posted as a Runnable. It holds a strong reference to the
 * owner.
 */
class HandlerRunnable implements Runnable {
    final ListLoader owner;

    HandlerRunnable(ListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handleScheduledRun();
    }
}
