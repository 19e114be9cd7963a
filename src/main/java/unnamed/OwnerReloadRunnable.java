package unnamed;

class OwnerReloadRunnable implements Runnable {

    final ListLoader owner;

    OwnerReloadRunnable(ListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reloads the current key with no message, starting at page 0.
        this.owner.load(this.owner.state.key, null, -1, 0);
    }
}
